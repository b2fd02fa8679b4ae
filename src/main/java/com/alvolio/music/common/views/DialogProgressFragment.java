/*
 * Shows a NumberProgressBar and turns progress reported as current and max values into a
 * percentage. initView looks the bar up in rootView by id, and initEvent registers this fragment
 * as the bar's listener. Both onProgressChange overloads end in the long version, which sets the
 * bar.
 */
package com.alvolio.music.common.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.daimajia.numberprogressbar.OnProgressBarListener;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;

public class DialogProgressFragment extends BaseFragment implements OnProgressBarListener {
    NumberProgressBar npb_download_progress;
    private OnDoneListener mOnDoneListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_fragment_progress;
    }

    @Override
    public void initEvent() {
        npb_download_progress.setOnProgressBarListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The bar field stays null until this lookup runs, so progress updates must come after
        // initView.
        npb_download_progress = (NumberProgressBar) rootView.findViewById(R.id.npb_download_progress);
    }

    @Override
    public void onProgressChange(int current, int max) {
        // Widening to long before calling the other overload makes the percentage math run in long
        // arithmetic.
        onProgressChange((long) current, (long) max);
    }

    public void onProgressChange(long current, long max) {
        // Multiplies before dividing so integer division keeps precision: current 3 of max 8 gives
        // 300 / 8 = 37. max must be nonzero, or the division throws ArithmeticException.
        npb_download_progress.setProgress((int) (100 * current / max));
    }

    public interface OnDoneListener {
        void onDone();
    }

    public void setOnDoneListener(OnDoneListener onDoneListener) {
        mOnDoneListener = onDoneListener;
    }
}
