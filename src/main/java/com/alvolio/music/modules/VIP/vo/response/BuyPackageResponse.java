/*
 * Answer to opening a package; data.vip_id is stored into the login info.
 */
package com.alvolio.music.modules.VIP.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

public class BuyPackageResponse extends CallbackBaseResponse {
    public Data data;

    public static class Data {
        public String vip_id;
    }
}
