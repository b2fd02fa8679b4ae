package com.alvolio.music.modules.simulation.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * The papers the logged-in student has done; paper_id asks for one paper's class ranking.
 */
public class GetExamBillRequest extends BaseRequest {
    public int paper_id;
}
