/*
 * Model contract for loading one school's configuration.
 */
package com.alvolio.music.modules.personal.model;

import com.alvolio.music.common.net.TransactionListener;

public interface IGetCfgModel {

    void getCfg(int school_id, TransactionListener transactionListener);
}
