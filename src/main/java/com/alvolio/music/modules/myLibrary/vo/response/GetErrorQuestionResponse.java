/*
 * Server reply for the error-question list. The fragment treats an inherited code of 0 as success
 * and appends data to its list.
 */
package com.alvolio.music.modules.myLibrary.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;

import java.util.List;

public class GetErrorQuestionResponse extends CallbackBaseResponse {

    public List<PracticeBean> data;

    public GetErrorQuestionResponse(List<PracticeBean> data) {
        this.data = data;
    }

    public GetErrorQuestionResponse() {
    }


}
