package com.alvolio.music.modules.personal.presenter;

import com.alvolio.music.modules.personal.vo.request.SchoolRequest;

public interface IModifySchoolPresenter {

    /** null loads the recommended schools */
    void loadSchoolByCondition(SchoolRequest schoolRequest);
}
