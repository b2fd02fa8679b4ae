package com.alvolio.music.modules.personal.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.personal.vo.request.ModifyPasswordRequest;

/**
 * 修改密码 (student side): the stored credentials of the request header prove the old password.
 */
public class ModifyPasswordModelImpl extends BaseModel implements IModifyPasswordModel {

    @Override
    public void modify(ModifyPasswordRequest request, TransactionListener transactionListener) {
        post(URLs.RESET_PASSWORD, request, transactionListener);
    }
}
