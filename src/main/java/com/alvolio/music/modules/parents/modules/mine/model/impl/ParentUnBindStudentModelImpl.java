/*
 * Sends an unbind-student request by passing the PARENTUNBINDSTUDENT endpoint, the request and the
 * caller's listener to the inherited get helper. This class only chooses the endpoint.
 */
package com.alvolio.music.modules.parents.modules.mine.model.impl;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.mine.model.IParentUnBindStudentModel;
import com.alvolio.music.modules.parents.modules.mine.request.ParentUnBindStudentRequest;

/**
 * className：ParentUnBindStudentModelImpl
 */
public class ParentUnBindStudentModelImpl extends BaseModel implements IParentUnBindStudentModel {
    /**
     * The view goes to the BaseModel constructor, because the get helper used below belongs to
     * that parent class.
     */
    public ParentUnBindStudentModelImpl(IBaseView iBaseView) {
        super(iBaseView);
    }

    @Override
    public void parentUnBindStudent(ParentUnBindStudentRequest request, TransactionListener accountManagerTransactionListener) {
        get(URLs.P_URLS.PARENTUNBINDSTUDENT, request,accountManagerTransactionListener);
    }
}
