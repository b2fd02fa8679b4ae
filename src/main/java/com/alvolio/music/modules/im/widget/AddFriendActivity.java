/*
 * Searches students by a typed keyword and lists the hits. Tapping a hit opens
 * FriendInformationActivity with that student's profile fields in a bundle. initView and initEvent
 * use the adapter built in initData, and search uses the model made in initPresenter, so both must
 * exist before those steps run.
 */
package com.alvolio.music.modules.im.widget;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.im.beans.FriendsFromServerBean;
import com.alvolio.music.modules.im.holder.SimpleRowViewHolder;
import com.alvolio.music.modules.im.model.ChatNetModelImpl;
import com.alvolio.music.modules.im.presenter.ImTransactionListener;
import com.alvolio.music.modules.im.vo.GetFriendResponse;
import com.alvolio.music.modules.im.vo.request.SearchFriendRequest;
import com.alvolio.music.utils.JsonUtils;
import com.alvolio.music.utils.StringUtils;
import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Finds students by mobile or name (GET_ADD_FRIEND_LIST); a hit opens its profile, where the
 * request is sent.
 */
public class AddFriendActivity extends StudentBaseActivity {
    /**
     * Sends the search request; made in initPresenter.
     */
    private ChatNetModelImpl model;
    private EditText et_search;
    /**
     * Holds the current hits; each successful search replaces them.
     */
    private RecyclerArrayAdapter<FriendsFromServerBean.ListBean> adapter;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_add_friend);
    }

    @Override
    public void initPresenter() {
        model = new ChatNetModelImpl(this);
    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new RecyclerArrayAdapter<FriendsFromServerBean.ListBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new SimpleRowViewHolder<FriendsFromServerBean.ListBean>(parent, R.layout.item_im_row) {
                    @Override
                    public void setData(FriendsFromServerBean.ListBean data) {
                        // A row shows the hit's head image, gender, name and school name.
                        show(data.head_img, data.sex, data.name, data.school_name);
                    }
                };
            }
        };
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.toolbar_title)).setText("添加好友");
        et_search = (EditText) findViewById(R.id.et_search);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView_add_friend);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are dropped, so a keyword made only of spaces counts as
                // empty.
                search(et_search.getText().toString().trim());
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                FriendsFromServerBean.ListBean l = adapter.getItem(position);
                // The profile screen gets the hit's fields under the same keys
                // FriendSettingActivity reads for id, name, head, gender, school and grade.
                Bundle bundle = new Bundle();
                bundle.putString("fid", l.uid);
                bundle.putString("fname", l.name);
                bundle.putString("f_head_url", l.head_img);
                bundle.putString("gender", l.sex);
                bundle.putString("schoolName", l.school_name);
                bundle.putString("grade", l.grade);
                bundle.putString("vip_id", l.vip_id);
                toActivity(FriendInformationActivity.class, bundle);
            }
        });
    }

    private void search(String keyword) {
        // An empty keyword sends nothing and only asks for a mobile number or name.
        if (StringUtils.isEmpty(keyword)) {
            showToast("请输入手机号或姓名");
            return;
        }
        SearchFriendRequest request = new SearchFriendRequest();
        request.keyword = keyword;
        model.get(URLs.GET_ADD_FRIEND_LIST, request, new ImTransactionListener() {
            @Override
            public void onSuccess(String data) {
                GetFriendResponse response = JsonUtils.deserialize(data, GetFriendResponse.class);
                // Old hits are cleared first, so a search with no result leaves the list empty
                // rather than showing earlier hits.
                adapter.clear();
                if (response.data != null && response.data.getList() != null && !response.data.getList().isEmpty()) {
                    adapter.addAll(response.data.getList());
                } else {
                    showToast("没有找到该用户");
                }
            }

            @Override
            public void onFailure(NetWorkException e) {
                // On failure the earlier hits stay in the list.
                showToast("网络异常");
            }
        });
    }
}
