/*
 * Loads schools for the school picker. Both the recommended list and the search results reach the
 * same listener, so the caller parses both with one response type.
 */
package com.alvolio.music.modules.personal.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.personal.vo.request.SchoolRequest;

import java.util.LinkedHashMap;

public class ModifySchoolModelImpl extends BaseModel implements IModifySchoolModel {

    /**
     * No condition asks for the recommended schools; a condition searches by name.
     */
    @Override
    public void loadSchoolByCondition(SchoolRequest schoolRequest, TransactionListener transactionListener) {
        // The recommend endpoint gets an empty parameter map; the search sends the request's own
        // fields.
        if (schoolRequest == null) {
            get(URLs.SCHOOL_RECOMMEND, new LinkedHashMap<String, String>(), transactionListener);
        } else {
            get(URLs.SCHOOL_SEARCH, schoolRequest, transactionListener);
        }
    }
}
