/*
 * Models the parent-side login data reply: data holds self, the parent's own profile with every
 * value as a string, and children, the list of ChildBean entries tied to that parent.
 */
package com.alvolio.music.modules.login.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.parents.bean.ChildBean;

import java.util.List;

/**
 * @Description  家长端 获取登录必要数据
 */



public class ParentGetLoginDataResponse extends CallbackBaseResponse {

    public DataBean data;


    public static class DataBean {

        public SelfBean self;
        public List<ChildBean> children;

        public static class SelfBean {

            public String head_img;
            public String sex;
            public String create_time;
            public String id;
            public String name;
            public String mobile;
        }

    }

}
