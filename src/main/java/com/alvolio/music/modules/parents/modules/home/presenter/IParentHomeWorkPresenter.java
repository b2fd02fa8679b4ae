/*
 * Declares one operation that starts a homework fetch for a given request.
 */
package com.alvolio.music.modules.parents.modules.home.presenter;

import com.alvolio.music.modules.parents.modules.home.request.ParentHomeWorkRequest;

public interface IParentHomeWorkPresenter {
    void getParentHomeWork(ParentHomeWorkRequest request);
}
