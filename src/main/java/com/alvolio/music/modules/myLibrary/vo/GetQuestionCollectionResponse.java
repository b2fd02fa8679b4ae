package com.alvolio.music.modules.myLibrary.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;

import java.util.List;

/**
 * One page of collected questions; added to the list only when code is 0.
 */
public class GetQuestionCollectionResponse extends CallbackBaseResponse {

    public List<PracticeBean> data;
}
