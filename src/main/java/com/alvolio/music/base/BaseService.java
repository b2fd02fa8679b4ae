package com.alvolio.music.base;

import android.app.Service;
import android.widget.Toast;

import com.alvolio.music.event.BusProvider;

/**
 * Service base. Services serve as presenter views too: they post events and may toast, while
 * progress has no window to show in and is left out.
 */
public abstract class BaseService extends Service implements IBaseView {

    protected String TAG = getClass().getSimpleName();
    private Toast mToast;

    @Override
    public <T extends BaseEvent> void sendEvent(T event) {
        BusProvider.getBusInstance().post(event);
    }

    @Override
    public void close() {
        stopSelf();
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void showProgress(String message) {
    }

    @Override
    public void showProgress(boolean isShow) {
    }

    @Override
    public void showProgress(boolean isShow, String message) {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showToast(int strId) {
        showToast(getString(strId));
    }

    @Override
    public void showToast(String content) {
        cancelToast();
        mToast = Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT);
        mToast.show();
    }

    @Override
    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}
