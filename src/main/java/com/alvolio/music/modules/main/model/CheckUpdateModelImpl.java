package com.alvolio.music.modules.main.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;

import java.util.LinkedHashMap;

/**
 * GETs the given update url as it is (no parameters added).
 */
public class CheckUpdateModelImpl extends BaseModel implements ICheckUpdateModel {

    @Override
    public void checkUpdate(String url, TransactionListener transactionListener) {
        get(url, new LinkedHashMap<String, String>(), transactionListener);
    }
}
