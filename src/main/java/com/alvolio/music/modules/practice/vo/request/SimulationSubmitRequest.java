package com.alvolio.music.modules.practice.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * Answers of a simulation exam, same result format as a practice.
 */
public class SimulationSubmitRequest extends BaseRequest {
    public int uid;
    public int paper_id;
    public String result;

    public SimulationSubmitRequest(int uid, int paper_id, String result) {
        this.uid = uid;
        this.paper_id = paper_id;
        this.result = result;
    }
}
