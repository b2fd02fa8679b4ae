/*
 * Sends a search-schools-by-name request to the PARENTGETSCHOOLLISTBYNAME endpoint through the
 * inherited get helper. The caller's listener receives the result.
 */
package com.alvolio.music.modules.parents.modules.mine.model.impl;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.mine.model.ISearchSchoolModel;
import com.alvolio.music.modules.parents.modules.mine.request.SearchSchoolRequest;

/**
 * className：SearchSchoolModelImpl
 */
public class SearchSchoolModelImpl extends BaseModel implements ISearchSchoolModel {


    @Override
    public void parentGetSchoolListByName(SearchSchoolRequest request, TransactionListener accountManagerTransactionListener) {
        get(URLs.P_URLS.PARENTGETSCHOOLLISTBYNAME, request,accountManagerTransactionListener);
    }
}
