/*
 * Builds the query for a single profile-field change and sends it to the save-student-info
 * endpoint through BaseModel.get. The change type picks which parameter name carries the new
 * value, except for grade and semester, which are both split out of one combined value.
 */
package com.alvolio.music.modules.personal.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.constants.ModifyInfoConstants;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.personal.vo.request.ModifyInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ModifyInfoModelImpl extends BaseModel implements IModifyInfoModel {
    @Override
    public void modify(ModifyInfo modifyInfo, TransactionListener transactionListener) {
        // Insertion order is kept, so the query always starts with id and type, followed by the
        // changed field.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("id", String.valueOf(modifyInfo.id));
        params.put("type", String.valueOf(modifyInfo.type));

        String key = null;
        Map<String, String> map = new HashMap<>();
        switch (modifyInfo.type) {
            case ModifyInfoConstants.MODIFY_NAME:
                key = "name";
                break;
            case ModifyInfoConstants.MODIFY_SEX:
                key = "sex";
                break;
            case ModifyInfoConstants.MODIFY_HEAD:
                key = "head_img";
                break;
            case ModifyInfoConstants.MODIFY_SCHOOL:
                key = "school_id";
                break;
            case ModifyInfoConstants.MODIFY_STUDENT_NO:
                key = "student_no";
                break;
            case ModifyInfoConstants.MODIFY_TERM_SEMESTER:
                // The value must hold both parts as "grade:semester", e.g. "3:1" gives grade 3 and
                // semester 1; without a colon the [1] index throws.
                params.put("grade", modifyInfo.key.split(":")[0]);
                params.put("semester", modifyInfo.key.split(":")[1]);
                break;
            case ModifyInfoConstants.MODIFY_TEACHER:
                key = "admin_id";
                break;
        }

        // A type matching no case leaves key null, so only id and type (plus nothing else) are
        // sent.
        if (key != null) params.put(key, modifyInfo.key);
        //修改个人信息
        get(URLs.SAVESTUDENTINFO, params, transactionListener);
    }
}
