/*
 * Model that asks URLs.GETCFG for the configuration of one school, with the school id as the only
 * parameter; GetCfgPresenterImpl calls it.
 */
package com.alvolio.music.modules.personal.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetCfgModelImpl extends BaseModel implements IGetCfgModel {

    @Override
    public void getCfg(int school_id, TransactionListener transactionListener) {
        Map<String, String> params = new LinkedHashMap<>();
        // The id is sent as text; for example, 12 becomes "12".
        params.put("school_id", String.valueOf(school_id));
        get(URLs.GETCFG, params, transactionListener);
    }
}
