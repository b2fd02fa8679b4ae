package com.alvolio.music.base;

/**
 * 家长Fragment基类: knows whether it is paused, for callbacks that may arrive after onPause.
 */
public abstract class ParentBaseFragment extends BaseFragment {

    protected boolean isPaused;

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }
}
