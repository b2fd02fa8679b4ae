package com.alvolio.music.modules.myLibrary.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * 错题本: one page of the student's wrong answers of one stype (1 music, 2 painting).
 */
public class GetErrorQeustionRequest extends BaseRequest {
    public int page;
    public int student_id;
    public int stype;
}
