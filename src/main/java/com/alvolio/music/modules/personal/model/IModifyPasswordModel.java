/*
 * Model contract for a student's password change; the result goes to the listener.
 */
package com.alvolio.music.modules.personal.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.vo.request.ModifyPasswordRequest;

public interface IModifyPasswordModel {

    void modify(ModifyPasswordRequest request, TransactionListener transactionListener);
}
