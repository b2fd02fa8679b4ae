/*
 * Shows the PK game list in a pull-to-refresh list and opens the matching game screen when an item
 * is tapped and storage permissions are granted. onActivityCreated triggers onRefresh, which
 * reuses one GetPkGameListRequest reset to page 1 and hands it to the presenter. The presenter
 * answers through getPkGameListCallback or getPkGameListError. The callback reads that same
 * request's page to decide between replacing and appending adapter items. initEvent uses the
 * adapter created in initData, so initData has to run first.
 */
package com.alvolio.music.modules.main.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.views.LongClickImageView;
import com.alvolio.music.modules.main.adapter.PkAdapter;
import com.alvolio.music.modules.main.beans.PkBean;
import com.alvolio.music.modules.main.presenter.IPkPresenter;
import com.alvolio.music.modules.main.presenter.PkPresenterImpl;
import com.alvolio.music.modules.main.view.IPkView;
import com.alvolio.music.modules.main.vo.request.GetPkGameListRequest;
import com.alvolio.music.modules.main.vo.response.GetPkGameListResponse;
import com.alvolio.music.modules.pk.widget.ChooseSongPianoKeyActivity;
import com.alvolio.music.modules.pk.widget.GuessWordTreeActivity;
import com.alvolio.music.utils.StringUtils;

public class SimulationFragment extends StudentBaseFragment implements IPkView, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.recyclerView_pk)
    EasyRecyclerView recyclerView_pk;
    @Bind(R.id.iv_no_data)
    LongClickImageView iv_no_data;
    private PkAdapter adapter;
    private IPkPresenter iPkPresenter;
    /**
     * Shared by onRefresh, which sends it, and getPkGameListCallback, which reads its page to
     * interpret the reply. It is created on the first refresh.
     */
    private GetPkGameListRequest getPkGameListRequest;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads the first page as soon as the host activity exists.
        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_simulation;
    }

    @Override
    public void initEvent() {
        recyclerView_pk.setRefreshListener(this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                // The tapped position is used to read the adapter item only after permission is
                // granted.
                startActivityForPromisstion(position);
            }
        });
        // Long-pressing the no-data image shows the list again and hides the image.
        iv_no_data.setLongClickListener(new LongClickImageView.LongClickListener() {
            @Override
            public void longClick() {
                recyclerView_pk.setVisibility(View.VISIBLE);
                iv_no_data.setVisibility(View.GONE);
            }
        });
    }

    public void startActivityForPromisstion(final int position) {
        // Perform the task which needs READ_EXTERNAL_STORAGE permission and/or WRITE_EXTERNAL_STORAGE permission
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(mActivity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                // Do the task that requires a permission.
                PkBean pkBean = adapter.getItem(position);
                // Dispatch is by the item's uniqueu_code. The first code opens
                // ChooseSongPianoKeyActivity with the item's id parsed to int as "gid", the second
                // opens GuessWordTreeActivity with no extras, and any other code does nothing.
                if ("xingzhigame_qinjian".equals(pkBean.uniqueu_code)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("gid", StringUtils.parseInt(pkBean.id));
                    toActivity(ChooseSongPianoKeyActivity.class, bundle);
                } else if ("xingzhigame_tianzi".equals(pkBean.uniqueu_code)) {
                    toActivity(GuessWordTreeActivity.class);
                }

            }

            @Override
            public void onDenied(String permission) {
                Toast.makeText(mActivity, "没有读写文件权限,请到设置->应用管理 添加本应用的相关权限", Toast.LENGTH_SHORT).show();

            }
        });


    }

    @Override
    public void initData() {

        adapter = new PkAdapter(mActivity);
        iPkPresenter = new PkPresenterImpl(this);
    }

    @Override
    public void initView() {
        recyclerView_pk.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView_pk.setItemAnimator(new DefaultItemAnimator());
        recyclerView_pk.setAdapterWithProgress(adapter);
    }

    @Override
    public void getPkGameListCallback(GetPkGameListResponse getPkGameListResponse) {
        // On success (code 0), page 1 replaces the list and later pages append to it. On failure,
        // page 1 shows the empty view and the server message, while a later page adds a null item.
        if (getPkGameListRequest.page == 1) {
            if (getPkGameListResponse.code == 0) {
                adapter.clear();
                adapter.addAll(getPkGameListResponse.data);
            } else {
                recyclerView_pk.showEmpty();
                showToast(getPkGameListResponse.msg);
            }

        } else {
            if (getPkGameListResponse.code == 0) {
                adapter.addAll(getPkGameListResponse.data);
            } else {
                adapter.add(null);
            }
        }
        // Covers a first page that came back successful but with no items, as well as a failed
        // one.
        if (adapter.getCount() == 0) {
            recyclerView_pk.showEmpty();
        }
    }

    @Override
    public void getPkGameListError() {
        // Only stops the refresh indicator; the list content is left as it was.
        recyclerView_pk.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Later refreshes reset page to 1 on the same object, so the callback treats the reply as
        // a fresh list.
        if (getPkGameListRequest == null) {
            getPkGameListRequest = new GetPkGameListRequest();
        } else {
            getPkGameListRequest.page = 1;
        }
        iPkPresenter.getPkGameList(getPkGameListRequest);
    }
}
