/*
 * Detail of one discussion as the server returns it. The discussion's own fields, flags and size
 * included, arrive as strings in data. Each entry of user is one member, with an int uid and sex
 * plus a name, head image, remark and del flag.
 */
package com.alvolio.music.modules.im.vo.response;

import com.alvolio.music.base.BaseResponse;

import java.util.List;

public class GetDiscussionDetailResponse extends BaseResponse {
    public DataBean data;

    public static class DataBean {
        public String id;
        public String uid;
        public String topic;
        public String head;
        public String create_time;
        public String update_time;
        public String del;
        public String is_open;
        public String is_classroom;
        public String size;
        public List<UserBean> user;

        public static class UserBean {
            public int uid;
            public int sex;
            public String name;
            public String head_img;
            public String markname;
            public String del;
        }
    }
}
