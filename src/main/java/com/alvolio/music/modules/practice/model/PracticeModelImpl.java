package com.alvolio.music.modules.practice.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.practice.vo.request.LoadPracticesRequest;
import com.alvolio.music.modules.practice.vo.request.LoadSpecifiedPracticeRequest;

/**
 * Quick start (QUESTIONPRACTICE, several types at once) and one chosen type (GETSPECIALQUESTION).
 * The conf of a quick start is JSON, which GET would send unencoded (OkHttpNetCenter), so it goes
 * as a form.
 */
public class PracticeModelImpl extends BaseModel implements IPracticeModel {

    @Override
    public void loadPractices(LoadPracticesRequest loadPracticesRequest, TransactionListener transactionListener) {
        post(URLs.QUESTIONPRACTICE, loadPracticesRequest, transactionListener);
    }

    @Override
    public void loadSpecifiedPractice(LoadSpecifiedPracticeRequest loadSpecifiedPracticeRequest, TransactionListener transactionListener) {
        get(URLs.GETSPECIALQUESTION, loadSpecifiedPracticeRequest, transactionListener);
    }
}
