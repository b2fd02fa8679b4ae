/*
 * Loads the current user's friends whose state is "0" from the IM database into memory, then
 * filters that list on every change in the search box and shows the matches. Friends are matched
 * on their display name and their pinyin fields. Tapping a match opens ChatDemoActivity with the
 * friend's id, avatar, names and gender. initView and initEvent both use searchFriendAdapter,
 * which only initData creates, so initData has to run before them. Any DeleteFriendEvent closes
 * the screen.
 */
package com.alvolio.music.modules.im.widget;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.event.DeleteFriendEvent;
import com.alvolio.music.modules.im.adapter.SearchFriendAdapter;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.utils.StatusBarCompat;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友搜索Activity
 */
public class SearchFriendActivity extends StudentBaseActivity {

    @Bind(R.id.search)
    SearchView search;
    @Bind(R.id.recyclerView_add_friend)
    EasyRecyclerView recyclerView_add_friend;
    /**
     * Created in initData; stays null until then.
     */
    private SearchFriendAdapter searchFriendAdapter;
    private DbUtils friendDB;
    /**
     * Starts as an empty list, so filterData can iterate even if the database query throws.
     */
    private List<FriendsBean> friendsBeanList = new ArrayList<FriendsBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setFitsSystemWindows(false);
        StatusBarCompat.setStatusBarColor(this, StatusBarCompat.COLOR_STATUS_BAR_COLOR);
    }

    @Override
    protected void initView() {
        super.initView();
        // Opens the search box already expanded instead of as a collapsed icon.
        search.onActionViewExpanded();
        recyclerView_add_friend.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_add_friend.setItemAnimator(new DefaultItemAnimator());
        recyclerView_add_friend.setAdapter(searchFriendAdapter);
    }

    @Override
    protected void initEvent() {
        searchFriendAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String fid = searchFriendAdapter.getItem(position).getFriend_id();
                // The display name prefers the mark name. An empty mark name falls back to the
                // friend name.
                String f_name = StringUtils.isEmpty(searchFriendAdapter.getItem(position).getMark_name()) ? searchFriendAdapter.
                        getItem(position).getFriend_name() : searchFriendAdapter.getItem(position).getMark_name();
                String levelString = searchFriendAdapter.getItem(position).getSchool();
                String f_head_url = searchFriendAdapter.getItem(position).getUrl();
                String gender = searchFriendAdapter.getItem(position).getGender();
                String vip_id = searchFriendAdapter.getItem(position).getVip_id();
                String level = searchFriendAdapter.getItem(position).getGrade();
                Bundle bundle = new Bundle();
                // The friend id is stored as a number, while both the plain friend name and the
                // mark name go in under separate keys.
                bundle.putInt("fid", StringUtils.parseInt(fid));
                bundle.putString("img_head", f_head_url);
                bundle.putString("fname", searchFriendAdapter.getItem(position).getFriend_name());
                bundle.putString("mark_name", searchFriendAdapter.getItem(position).getMark_name());
                bundle.putString("f_sex", gender);
                toActivity(ChatDemoActivity.class, bundle);
            }
        });
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returns false so SearchView's default submit handling still runs; filtering
                // already happened on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke re-filters the whole in-memory list on the UI thread.
                filterData(newText);
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        friendDB = DBUtil.initIM_DB(this);
        try {
            // Selects the rows whose UserID equals the current user id, as a string, and whose
            // state is "0". On a DbException the list keeps its previous value.
            friendsBeanList = friendDB.findAll(Selector.from(FriendsBean.class).where("UserID", "=", AppContext.getUserId() + "").and("state", "=", "0"));
            if (friendsBeanList == null) {
                // A null result becomes an empty list so filterData can iterate it.
                friendsBeanList = new ArrayList<FriendsBean>();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        searchFriendAdapter = new SearchFriendAdapter(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_search_friend);
    }

    @Override
    public void initPresenter() {

    }

    @Subscribe
    public void subscribeDeleteFriendEvent(DeleteFriendEvent deleteFriendEvent) {
        // Any delete-friend event closes this search screen.
        finish();
    }

    /**
     * @param filterStr 根据输入内容过滤好友数据
     */
    private void filterData(String filterStr) {
        // For an empty query this list stays empty, so clearing the box empties the results
        // instead of showing every friend.
        List<FriendsBean> filterDateList = new ArrayList<FriendsBean>();

        if (!TextUtils.isEmpty(filterStr)) {
            filterDateList.clear();
            for (FriendsBean sortModel : friendsBeanList) {
                String name = StringUtils.isEmpty(sortModel.getMark_name()) ? sortModel.getFriend_name() : sortModel.getMark_name();
                if (name == null) {
                    // Skips friends that have neither a mark name nor a friend name.
                    continue;
                }
                String allPinyin = sortModel.getAllPinyin();// 拼音
                String firstPinyin = sortModel.getFirstPinyin();// 首字母
                // A friend matches if the display name contains the query exactly as typed, or if
                // allPinyin contains the query as typed or lowercased, or if firstPinyin starts
                // with either form. The startsWith checks on allPinyin are already covered by the
                // contains checks. For example, the query "ZS" matches a firstPinyin of "zs"
                // through the lowercased form.
                if (name.indexOf(filterStr.toString()) != -1 || allPinyin.startsWith(filterStr.toString()) ||
                        allPinyin.startsWith(filterStr.toString().toLowerCase()) || allPinyin.contains(filterStr.toString().toLowerCase())
                        || allPinyin.contains(filterStr.toString()) || firstPinyin.startsWith(filterStr.toString()) ||
                        firstPinyin.startsWith(filterStr.toString().toLowerCase())) {
                    filterDateList.add(sortModel);
                }
            }

        }
        // Replaces the adapter's content rather than appending to it.
        searchFriendAdapter.clear();
        searchFriendAdapter.addAll(filterDateList);
    }
}
