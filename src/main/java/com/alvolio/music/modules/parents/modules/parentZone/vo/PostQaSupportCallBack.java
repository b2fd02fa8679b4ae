package com.alvolio.music.modules.parents.modules.parentZone.vo;

import com.alvolio.music.base.CallbackBaseResponse;

/**
 * Answer to a like toggle (ParentAddSupport): data.supported is 1 when the item is now liked,
 * 0 when the like was taken back.
 */
public class PostQaSupportCallBack extends CallbackBaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int supported;

        public int getSupported() {
            return supported;
        }
    }
}
