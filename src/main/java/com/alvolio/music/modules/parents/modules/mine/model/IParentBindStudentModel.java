/*
 * Contract for sending a parent-binds-student request. The method returns nothing, so the outcome
 * comes back through the given TransactionListener.
 */
package com.alvolio.music.modules.parents.modules.mine.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.mine.request.ParentBindStudentRequest;

/**
 * className：IParentBindStudentModel
 */
public interface IParentBindStudentModel {
    void parentBindStudent(ParentBindStudentRequest request, TransactionListener accountManagerTransactionListener);
}
