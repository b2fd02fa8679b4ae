/*
 * Shows a fixed-height dialog with up to two lists of analysis items, fed from entries 1 and 2 of
 * data.questions. newInstance puts the response data into the arguments, and initData builds an
 * adapter for each entry that is present. initView attaches the adapters or hides the sections
 * that have none, and initEvent routes item clicks back to this fragment. A clicked item is turned
 * into one index across both lists and passed to the hosting TestingActivity, and then the dialog
 * closes.
 */
package com.alvolio.music.common.views;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.interfaces.OnGridItemClickListener;
import com.alvolio.music.modules.performance.adapter.PerformanceAnalysisPaintingRecycleAdapter;
import com.alvolio.music.modules.performance.adapter.PerformanceAnalysisRecycleAdapter;
import com.alvolio.music.modules.performance.beans.PracticeAnalysisBean;
import com.alvolio.music.modules.performance.vo.response.PerformanceAnalysisResponse;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.utils.DisplayUtil;

public class DialogScantroFragment extends BaseFragment implements OnGridItemClickListener<PracticeAnalysisBean> {



    @Bind(R.id.recyclerView)
    MyEasyRecycleView recyclerView;
    @Bind(R.id.recyclerView_painting)
    MyEasyRecycleView recyclerView_painting;
    @Bind(R.id.fl_music)
    View fl_music;
    @Bind(R.id.fl_painting)
    View fl_painting;

    PerformanceAnalysisRecycleAdapter adapter_music;
    PerformanceAnalysisPaintingRecycleAdapter adapter_painting;

    /**
     * Parcelable response read from the arguments; it is null until initData runs.
     */
    PerformanceAnalysisResponse.Data data;

    public static DialogScantroFragment newInstance(PerformanceAnalysisResponse.Data data) {

        Bundle args = new Bundle();
        args.putParcelable("data", data);
        DialogScantroFragment fragment = new DialogScantroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //设置背景为透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        Window win = getDialog().getWindow();
        win.getDecorView().setPadding((int) getResources().getDimension(R.dimen.space_15), 0, (int) getResources().getDimension(R.dimen.space_15), 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Unlike the confirm dialogs, the height is fixed at 270 dp converted to pixels rather
        // than wrapping content.
        lp.height = DisplayUtil.dp2px(getContext(), 270);
        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_scantro;
    }

    @Override
    public void initEvent() {

        // An adapter stays null when its question entry is missing, so only the adapters that
        // exist get the listener.
        if (adapter_music != null) {
            adapter_music.setOnGridItemClickListener(this);
        }
        if (adapter_painting != null) {
            adapter_painting.setOnGridItemClickListener(this);
        }

    }

    @Override
    public void initData() {
        // Requires the "data" argument set by newInstance; a null data or questions throws
        // NullPointerException here.
        data = getArguments().getParcelable("data");
        if (data.questions.get(1) != null) {
            adapter_music = new PerformanceAnalysisRecycleAdapter(mActivity, data.questions.get(1));
        }
        if (data.questions.get(2) != null) {
            adapter_painting = new PerformanceAnalysisPaintingRecycleAdapter(mActivity, data.questions.get(2));
        }

    }

    @Override
    public void initView() {
        if (adapter_music != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter_music);
        } else {
            recyclerView.setVisibility(View.GONE);
            fl_music.setVisibility(View.GONE);
        }
        if (adapter_painting != null) {
            recyclerView_painting.setLayoutManager(new LinearLayoutManager(mActivity));
            recyclerView_painting.setItemAnimator(new DefaultItemAnimator());
            // Painting items are numbered after the music items: with 5 music items the painting
            // list starts at 5, and at 0 when there is no music list.
            adapter_painting.setStartIndex(adapter_music == null ? 0 : adapter_music.getInnerItemCount());
            recyclerView_painting.setAdapter(adapter_painting);
        } else {
            recyclerView_painting.setVisibility(View.GONE);
            fl_painting.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGridItemClick(PracticeAnalysisBean practiceAnalysisBean, int position) {
        ((TestingActivity) mActivity).onClickDialogScantron(adapter_painting != null && adapter_music != null ? practiceAnalysisBean.stype == 1 ? position : position + adapter_music.getInnerItemCount() : position);
        dismiss();
    }
}
