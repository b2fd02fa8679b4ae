/*
 * Model contract for loading schools, either recommended or found by search.
 */
package com.alvolio.music.modules.personal.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.vo.request.SchoolRequest;

public interface IModifySchoolModel {

    void loadSchoolByCondition(SchoolRequest schoolRequest, TransactionListener transactionListener);
}
