package com.alvolio.music.modules.performance.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;

import java.util.ArrayList;

/**
 * Flat list of analysed questions (error, single or all).
 */
public class PracticeErrorQuestionAnalyzeResponse extends CallbackBaseResponse {
    public ArrayList<PracticeBean> data;
}
