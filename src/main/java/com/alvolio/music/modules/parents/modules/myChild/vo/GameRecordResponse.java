/*
 * Response wrapper that adds a list of GameRecordBean entries, in data, to the
 * CallbackBaseResponse fields.
 */
package com.alvolio.music.modules.parents.modules.myChild.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.parents.modules.myChild.bean.GameRecordBean;

import java.util.List;

public class GameRecordResponse extends CallbackBaseResponse{
    public  List<GameRecordBean> data;
}
