/*
 * Declares the callbacks for the parent unbind-student request, which AccountManagerActivity
 * implements: one receives the parsed response, the other an int status code.
 */
package com.alvolio.music.modules.parents.modules.mine.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.modules.mine.response.ParentUnBindStudentResponse;

public interface IParentUnBindStudentView extends IBaseView
{

    void getParentUnBindStudentCallback(ParentUnBindStudentResponse parentUnBindStudentResponse);

    void getParentUnBindStudentErrorCallback(int statusCode);

}
