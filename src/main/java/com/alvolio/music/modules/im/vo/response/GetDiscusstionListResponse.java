/*
 * Answer to a discussion-list sync. data.time is the value to send as the next request's time.
 * list holds each changed discussion, with every field as a string except classroom_id, and its
 * members in user. Flags such as del and is_shield arrive as text, so any numeric use needs
 * parsing.
 */
package com.alvolio.music.modules.im.vo.response;

import com.alvolio.music.base.BaseResponse;

import java.util.List;

public class GetDiscusstionListResponse extends BaseResponse {
    public DataBean data;

    public static class DataBean {
        /** server time of this answer (seconds), the start of the next sync */
        public long time;
        public List<ListBean> list;

        public static class ListBean {
            public String id;
            public String uid;
            public String topic;
            public String size;
            public String head;
            public String del;
            public String is_shield;
            public String create_time;
            public String update_time;
            public int classroom_id;
            public List<UserBean> user;

            public static class UserBean {
                public int uid;
                public int sex;
                public String del;
                public String markname;
                public String head_img;
                public String name;
            }
        }
    }
}
