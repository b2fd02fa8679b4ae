/*
 * Declares what a screen offers its callers: closing itself, showing or hiding a progress dialog
 * with optional text or a visibility flag, showing or cancelling toasts, and sending BaseEvent
 * subtypes.
 */
package com.alvolio.music.base;

public interface IBaseView
{
    /**关闭*/
    void close();
    /**显示progress对话框*/
    void showProgress();
    /**显示带有文字内容的progress对话框*/
    void showProgress(String message);
    /**是否显示progress对话框*/
    void showProgress(boolean isShow);
    /**带有文字内容的显示progress对话框*/
    void showProgress(boolean isShow, String message);
    /**隐藏progress对话框*/
    void hideProgress();
    /**显示内容为对应资源id的Toast**/
    void showToast(int strId);
    /**显示内容为参数的Toast**/
    void showToast(String content);

    /**取消所有Toast*/
    void cancelToast();

    /** send event */
    <T extends BaseEvent> void sendEvent(T event);
}
