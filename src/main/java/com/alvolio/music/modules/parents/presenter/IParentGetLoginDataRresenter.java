/*
 * Contract for a presenter that requests a parent's login data and stores a list of bound
 * children.
 */
package com.alvolio.music.modules.parents.presenter;

import com.alvolio.music.modules.login.vo.request.ParentGetLoginDataRequest;
import com.alvolio.music.modules.parents.bean.ChildBean;

import java.util.List;

public interface IParentGetLoginDataRresenter {

    public void parentGetLoginDataResponse(ParentGetLoginDataRequest request);

    public void insertChildren(List<ChildBean> childBeanList);
}
