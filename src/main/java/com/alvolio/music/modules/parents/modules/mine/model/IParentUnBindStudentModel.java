/*
 * Contract for sending a parent-unbinds-student request. Nothing is returned, so the result
 * reaches the caller through the supplied TransactionListener.
 */
package com.alvolio.music.modules.parents.modules.mine.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.mine.request.ParentUnBindStudentRequest;

/**
 * className：IParentUnBindStudentModel
 */
public interface IParentUnBindStudentModel {
    void parentUnBindStudent(ParentUnBindStudentRequest request, TransactionListener accountManagerTransactionListener);
}
