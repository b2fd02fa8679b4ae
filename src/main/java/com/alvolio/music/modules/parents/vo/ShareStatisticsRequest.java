/*
 * Share statistics request; source defaults to 3 and client to 1, while type, id and uid start at
 * 0.
 */
package com.alvolio.music.modules.parents.vo;

import com.alvolio.music.base.BaseRequest;

public class ShareStatisticsRequest extends BaseRequest {

    public int type;
    public int source = 3;
    /**
     * 内容id
     */
    public int id;
    public int uid;
    public int client = 1;
}
