/*
 * Shared base for fragments that are embedded in a screen or shown as dialogs. Each one implements
 * IBaseView for presenters. Progress goes through the host BaseActivity, while toasts and events
 * are handled here. mActivity is set only when the host is a BaseActivity; with any other host,
 * the progress calls do nothing.
 */
package com.alvolio.music.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alvolio.music.common.constants.G;
import com.alvolio.music.event.BusProvider;

/**
 * Fragment base, also used as a dialog. onCreateView inflates getLayoutId() into rootView, binds
 * the views, then runs initData, initView and initEvent. The fragment is on the otto bus from
 * onCreate to onDestroy.
 */
public abstract class BaseFragment extends DialogFragment implements IBaseView {

    /**
     * Simple name of the runtime subclass.
     */
    protected String TAG = getClass().getSimpleName();
    protected View rootView;
    protected BaseActivity mActivity;
    private Toast mToast;

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initView();

    public abstract void initEvent();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a BaseActivity leaves mActivity null.
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getBusInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot false, the fragment manager adds the view to the container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // The fragment has no content view of its own, so the views are bound against rootView.
        ButterKnife.bind(this, rootView);
        // Runs each time the view is recreated, for example when the fragment returns from the
        // back stack, so these methods must cope with being run again.
        initData();
        initView();
        initEvent();
        return rootView;
    }

    /** Unbinds after onDestroy, where screens still use their views (YzmFragment's timer). */
    @Override
    public void onDetach() {
        super.onDetach();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy.
        BusProvider.getBusInstance().unregister(this);
        super.onDestroy();
    }

    public void toActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /** The bundle travels as the extra "bundle" */
    public void toActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra(G.BUNDLE, bundle);
        startActivity(intent);
    }

    /** Closes the dialog, or the screen of an embedded fragment */
    @Override
    public void close() {
        // getShowsDialog is true when the fragment is shown as a dialog; in that case only the
        // dialog closes, and the host screen stays open.
        if (getShowsDialog()) {
            dismissAllowingStateLoss();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    // The progress dialog is the host screen's

    @Override
    public void showProgress() {
        showProgress(true, null);
    }

    @Override
    public void showProgress(String message) {
        showProgress(true, message);
    }

    @Override
    public void showProgress(boolean isShow) {
        showProgress(isShow, null);
    }

    @Override
    public void showProgress(boolean isShow, String message) {
        // Without a BaseActivity host, the call is dropped.
        if (mActivity != null) {
            mActivity.showProgress(isShow, message);
        }
    }

    @Override
    public void hideProgress() {
        if (mActivity != null) {
            mActivity.hideProgress();
        }
    }

    @Override
    public void showToast(int strId) {
        // getContext is null when the fragment is not attached, and then the toast is skipped.
        if (getContext() != null) {
            showToast(getContext().getString(strId));
        }
    }

    @Override
    public void showToast(String content) {
        if (getContext() == null) {
            return;
        }
        cancelToast();
        // The application context keeps the toast from holding on to the host.
        mToast = Toast.makeText(getContext().getApplicationContext(), content, Toast.LENGTH_SHORT);
        mToast.show();
    }

    @Override
    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    @Override
    public <T extends BaseEvent> void sendEvent(T event) {
        BusProvider.getBusInstance().post(event);
    }
}
