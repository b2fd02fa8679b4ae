package com.alvolio.music.modules.myLibrary.vo;

import com.alvolio.music.base.BaseRequest;

/**
 * 我的收藏: one page of the student's collected questions of one stype (1 music, 2 painting).
 */
public class GetQuestionCollectionRequest extends BaseRequest {
    public int page;
    public int student_id;
    public int stype;
}
