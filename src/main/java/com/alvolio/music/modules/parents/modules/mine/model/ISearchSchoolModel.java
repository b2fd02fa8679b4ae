/*
 * Contract for looking up schools by name. Nothing is returned, so the matching list comes back
 * through the supplied TransactionListener.
 */
package com.alvolio.music.modules.parents.modules.mine.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.mine.request.SearchSchoolRequest;

/**
 * className：ISearchSchoolModel
 * Description：搜索学校
 */
public interface ISearchSchoolModel {
    void parentGetSchoolListByName(SearchSchoolRequest request, TransactionListener accountManagerTransactionListener);
}
