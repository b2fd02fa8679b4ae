package com.alvolio.music.modules.myHomeWork.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.myHomeWork.bean.HomeWorkRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of homework: {code, msg, data: {list: [...], correct_rate, cnt, question_total}}.
 */
public class GetMyTaskResponse extends CallbackBaseResponse {
    public DataBean data;

    public static class DataBean {
        public List<HomeWorkRecordBean> list = new ArrayList<HomeWorkRecordBean>();
        /** summary of the period (record screen, first page): accuracy %, homework count, questions done */
        public String correct_rate;
        public String cnt;
        public String question_total;
    }
}
