package com.alvolio.music.modules.simulation.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 考试资源 (GETPACKAGEPAPERDETAIL): a paper's questions by subject, then by question type.
 */
public class LoadPracticeBeanResponse extends CallbackBaseResponse {
    public int paper_id;
    public LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> questions;
}
