package com.alvolio.music.modules.personal.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

import java.util.LinkedHashMap;

/**
 * 配置: the settings of the student's school; teacher_arr is teacher id -> teacher name, in
 * server order.
 */
public class GetCfgResponse extends CallbackBaseResponse {

    public Data data;

    public static class Data {
        public LinkedHashMap<String, String> teacher_arr;
    }
}
