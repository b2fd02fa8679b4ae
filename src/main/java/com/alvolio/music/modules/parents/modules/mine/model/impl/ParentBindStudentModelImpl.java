/*
 * Sends a bind-student request by passing the PARENTBINDSTUDENT endpoint, the request and the
 * caller's listener to the inherited get helper. Turning the request into parameters and calling
 * back the listener are left to that helper.
 */
package com.alvolio.music.modules.parents.modules.mine.model.impl;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.mine.model.IParentBindStudentModel;
import com.alvolio.music.modules.parents.modules.mine.request.ParentBindStudentRequest;

/**
 * className：ParentBindStudentModelImpl
 */
public class ParentBindStudentModelImpl extends BaseModel implements IParentBindStudentModel {


    /**
     * The view is handed to BaseModel, the parent class whose get helper serves every request from
     * this model.
     */
    public ParentBindStudentModelImpl(IBaseView iBaseView) {
        super(iBaseView);
    }

    @Override
    public void parentBindStudent(ParentBindStudentRequest request, TransactionListener accountManagerTransactionListener) {
        get(URLs.P_URLS.PARENTBINDSTUDENT, request,accountManagerTransactionListener);
    }
}
