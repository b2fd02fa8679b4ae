/*
 * Model contract for changing one student's info; the result goes to the listener.
 */
package com.alvolio.music.modules.personal.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.vo.request.ModifyInfo;

/**
 * 修改学生信息Model
 */
public interface IModifyInfoModel {
    void modify(ModifyInfo modifyInfo, TransactionListener transactionListener);
}
