/*
 * Shows the signed-in user's friends as a pinyin-sorted list with a letter side bar, a sticky
 * section title and a header row for search and new-friend requests. onCreate starts two loads at
 * once: LoadFriendListTask reads this user's rows from the local IM database, and the presenter
 * asks the server for the full list. The server callback replaces SourceDateList, writes it back
 * to the database and re-sorts it. serverLoadCount links the two loads, so a database read that
 * finishes after a server reply is dropped. Otto events from other screens trigger reloads, badge
 * changes and mark-name refreshes, and SourceDateList is the list every handler reads and the
 * adapter displays.
 */
package com.alvolio.music.modules.im.widget;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.CircleTextView;
import com.alvolio.music.common.views.CompatibleSwipeRefreshLayout;
import com.alvolio.music.common.views.SideBar;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.HideNotificaationEvent;
import com.alvolio.music.event.ModifyMarkEvent;
import com.alvolio.music.event.NewFriendEvent;
import com.alvolio.music.event.functionEvent.CheckNewFriendEvent;
import com.alvolio.music.event.functionEvent.FriendRefreshEvent;
import com.alvolio.music.event.functionEvent.UpdateFriendListEvent;
import com.alvolio.music.modules.im.adapter.FriendListAdapter;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.FriendsFromServerBean;
import com.alvolio.music.modules.im.beans.HaveNewFriend;
import com.alvolio.music.modules.im.map.FriendServerToLocal;
import com.alvolio.music.modules.im.presenter.GetFriendListPresenter;
import com.alvolio.music.modules.im.presenter.GetFriendListPresenterImp;
import com.alvolio.music.modules.im.view.FriendView;
import com.alvolio.music.modules.im.vo.GetFriendRequest;
import com.alvolio.music.modules.im.vo.GetFriendResponse;
import com.alvolio.music.modules.main.beans.DesktopRedBean;
import com.alvolio.music.utils.CharacterParser;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.PinyinComparator;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendListFragment extends StudentBaseFragment implements SectionIndexer, FriendView {
    private CompatibleSwipeRefreshLayout swipeRefreshLayout;
    private ListView friendListView;

    private SideBar sideBar;
    private TextView dialog, title;
    private CircleTextView red_new_friend;
    private RelativeLayout rl_search_local_friend;
    private LinearLayout titleLayout;

    /**
     * Last value of firstVisibleItem - 1 seen in onScroll; starting at -1 makes the first scroll
     * past the header always set the title text.
     */
    private int lastFirstVisibleItem = -1;

    private FriendListAdapter adapter;
    private CharacterParser characterParser;
    private PinyinComparator comparator;
    private String uid;
    private List<FriendsBean> friendsBeanList = new ArrayList<>();

    private DbUtils imDB, have_new_friend_db, desktop_red_DB;
    private View headView;

    /**
     * Friends currently shown, sorted by PinyinComparator; the database paths replace this
     * reference rather than refilling it, so each change is pushed to the adapter with
     * updateListView.
     */
    private List<FriendsBean> SourceDateList = new ArrayList<>();
    /**
     * Counts server replies that carried data; LoadFriendListTask compares it with the value it
     * saw at creation to tell whether a server list arrived in the meantime.
     */
    private int serverLoadCount = 0;
    private GetFriendListPresenter getFriendListPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_friend_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        characterParser = CharacterParser.getInstance();
        comparator = new PinyinComparator();
        adapter = new FriendListAdapter(getActivity(), SourceDateList);
        // uid is read once here and keys every database lookup in this fragment, while server
        // requests re-read the uid from the login info.
        uid = AppContext.getInstance().getLoginInfoFromDb().uid;
        imDB = DBUtil.initIM_DB(getActivity());
        have_new_friend_db = DBUtil.initHave_Newfriend_Db(getActivity());
        desktop_red_DB = DBUtil.initHave_DESKTOPRED_DB(getActivity());
        //加载数据库花名册
        new LoadFriendListTask().execute();
        // The database task and the server request both start from onCreate; whichever finishes
        // first, serverLoadCount keeps a late database result from overwriting a server list.
        getFriendListPresenter = new GetFriendListPresenterImp(this);
        getDataFromServer();
    }

    /**
     * Requests the whole list by always sending timestamp 0; the uid string is parsed with
     * Integer.valueOf, so a non-numeric uid throws NumberFormatException. Results come back
     * through getFriendListCallBack or getFriendListError.
     */
    private void getDataFromServer() {
        GetFriendRequest getFriendRequest = new GetFriendRequest();
        getFriendRequest.uid = Integer.valueOf(AppContext.getInstance().getLoginInfoFromDb().uid);
        getFriendRequest.timestamp = 0;
        getFriendListPresenter.getFriendList(getFriendRequest);
    }

    @Override
    public void initEvent() {
        swipeRefreshLayout.setColorSchemeResources(R.color.progress_blue);
        swipeRefreshLayout.setViewGroup(friendListView);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromServer();
            }
        });

        rl_search_local_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(SearchFriendActivity.class);
            }
        });
        // Opening the new-friend screen clears the badge in three places: the red dot here, the
        // notification hidden via HideNotificaationEvent(3), and the stored HaveNewFriend count.
        // CheckNewFriendEvent then lets every subscriber, hideNewFriendView included, hide its
        // dot.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                red_new_friend.setVisibility(View.GONE);
                sendEvent(new HideNotificaationEvent(3));
                try {
                    HaveNewFriend haveNewFriend = have_new_friend_db.findById(HaveNewFriend.class, uid);
                    if (haveNewFriend == null) {
                        haveNewFriend = new HaveNewFriend();
                    }
                    haveNewFriend.id = uid;
                    // Must run before hasNewFriend is zeroed: setLunchRed subtracts the stored
                    // count from the launcher badge, so with the order swapped it would subtract 0
                    // and leave the badge too high.
                    setLunchRed(haveNewFriend);
                    haveNewFriend.hasNewFriend = 0;
                    if (have_new_friend_db == null) {
                        have_new_friend_db = DBUtil.initHave_Newfriend_Db(mActivity);
                    }
                    have_new_friend_db.saveOrUpdate(haveNewFriend);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                BusProvider.getBusInstance().post(new CheckNewFriendEvent());
                toActivity(NewFriendActivity.class);
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // position stays 0 if adapter is null, which scrolls to the top; a result of -1
                // leaves the list where it is.
                int position = 0;
                if (adapter != null) {
                    position = adapter.getPositionForSection(s.charAt(0));
                }
                if (position != -1) {
                    friendListView.setSelection(position);
                }
            }
        });
        friendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // ListView counts the header view as position 0, so friend n sits at position n +
                // 1, and the bounds check ignores taps on the header. Example: position 3 opens
                // SourceDateList.get(2).
                if (position - 1 >= 0 && position <= SourceDateList.size()) {
                    FriendsBean friendsBean = SourceDateList.get(position - 1);
                    String name = friendsBean.getFriend_name();
                    bundle.putInt("chatType", 30001);
                    bundle.putInt("fid", StringUtils.parseInt(friendsBean.getFriend_id()));
                    bundle.putString("img_head", friendsBean.getUrl());
                    bundle.putString("fname", name);
                    bundle.putString("mark_name", friendsBean.getMark_name());
                    bundle.putString("f_sex", friendsBean.getGender());
                    toActivity(ChatDemoActivity.class, bundle);
                }
            }
        });

        friendListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With two or fewer friends the sticky title is never updated.
                if (SourceDateList.size() > 2) {
                    if (firstVisibleItem > 0) {
                        titleLayout.setVisibility(View.VISIBLE);
                        // Subtracting 1 turns a ListView position into a SourceDateList index,
                        // because the header is position 0; firstVisibleItem 0 means the header is
                        // showing, and the title is hidden.
                        int i = firstVisibleItem - 1;
                        int section = getSectionForPosition(i);
                        int nextSection = getSectionForPosition(i + 1);
                        int nextSecPosition = getPositionForSection(nextSection);
                        // The margin is reset and the title reloaded only when the top friend
                        // changes; the text is the sort letters of the first friend in the top
                        // item's section.
                        if (i != lastFirstVisibleItem) {
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
                                    .getLayoutParams();
                            params.topMargin = 0;
                            titleLayout.setLayoutParams(params);
                            title.setText(SourceDateList.get(getPositionForSection(section)).getSortLetters());
                        }
                        // When the next section begins at the item below the top one, the title is
                        // pushed up by the overlap. Example: title height 40 and top child bottom
                        // 25 give topMargin -15; once bottom reaches 40 or more, the margin goes
                        // back to 0.
                        if (nextSecPosition == i + 1) {
                            View childView = view.getChildAt(0);
                            if (childView != null) {
                                int titleHeight = titleLayout.getHeight();
                                int bottom = childView.getBottom();
                                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
                                        .getLayoutParams();
                                if (bottom < titleHeight) {
                                    float pushedDistance = bottom - titleHeight;
                                    params.topMargin = (int) pushedDistance;
                                    titleLayout.setLayoutParams(params);
                                } else {
                                    if (params.topMargin != 0) {
                                        params.topMargin = 0;
                                        titleLayout.setLayoutParams(params);
                                    }
                                }
                            }
                        }
                        lastFirstVisibleItem = i;
                    } else {
                        titleLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Subtracts the stored new-friend count from friendRed and writes the sum of all five counters
     * to the launcher badge. Example: friendRed 3, hasNewFriend 2 and the other four counters at 1
     * each give friendRed 1 and a badge of 5. Nothing changes when no DesktopRedBean exists for
     * this uid, and database errors are only printed.
     */
    private void setLunchRed(HaveNewFriend haveNewFriend) {
        try {
            DesktopRedBean desktopRedBean = desktop_red_DB.findById(DesktopRedBean.class, uid);
            if (desktopRedBean != null) {
                desktopRedBean.friendRed -= haveNewFriend.hasNewFriend;
                int badgeCount = desktopRedBean.friendRed + desktopRedBean.messageRed + desktopRedBean.examRed + desktopRedBean.practiceRed + desktopRedBean.homeworkRed;
                CommonUtils.setLunchRed(badgeCount, mActivity);
                desktop_red_DB.saveOrUpdate(desktopRedBean);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        swipeRefreshLayout = (CompatibleSwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
        headView = LayoutInflater.from(mActivity).inflate(R.layout.friend_list_head_view, null);
        red_new_friend = (CircleTextView) headView.findViewById(R.id.red_new_friend);
        rl_search_local_friend = (RelativeLayout) headView.findViewById(R.id.rl_search_local_friend);
        // The red dot is shown only when the stored count for this user is positive; a missing row
        // or a database error leaves it hidden.
        int has_new_friend = 0;
        try {
            HaveNewFriend haveNewFriend = have_new_friend_db.findById(HaveNewFriend.class, Integer.valueOf(uid));
            if (haveNewFriend != null) {
                has_new_friend = haveNewFriend.hasNewFriend;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (has_new_friend > 0) {
            red_new_friend.setVisibility(View.VISIBLE);
        } else {
            red_new_friend.setVisibility(View.GONE);
        }
        titleLayout = (LinearLayout) rootView.findViewById(R.id.title_layout);
        friendListView = (ListView) rootView.findViewById(R.id.friendListView);
        sideBar = (SideBar) rootView.findViewById(R.id.sidrbar);
        dialog = (TextView) rootView.findViewById(R.id.dialog);
        title = (TextView) rootView.findViewById(R.id.title_layout_catalog);
        // On older Android versions addHeaderView has to come before setAdapter; this header is
        // why list positions are shifted by one elsewhere.
        friendListView.addHeaderView(headView);
        friendListView.setAdapter(adapter);
        sideBar.setTextView(dialog);
    }

    @Subscribe
    public void hideNewFriendView(CheckNewFriendEvent event) {
        red_new_friend.setVisibility(View.GONE);
    }

    @Subscribe
    public void showNewFriendView(NewFriendEvent event) {
        if (event.type == 0) {
            red_new_friend.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void updateFriendList(UpdateFriendListEvent event) {
        if (event.updateType == 1) {
            if (getFriendListPresenter == null) {
                getFriendListPresenter = new GetFriendListPresenterImp(this);
            }
            GetFriendRequest getFriendRequest = new GetFriendRequest();
            String school_id = AppContext.getInstance().getLoginInfoFromDb().school_id;
            if (!StringUtils.isEmpty(school_id)) {
                getFriendRequest.uid = Integer.valueOf(AppContext.getInstance().getLoginInfoFromDb().uid);
                getFriendRequest.timestamp = 0;
                getFriendListPresenter.getFriendList(getFriendRequest);
            } else {
                showToast("没有学校");
            }
        } else if (event.updateType == 2) {
            SourceDateList.clear();
            try {
                SourceDateList = imDB.findAll(Selector.from(FriendsBean.class).where("UserID", "=", uid));
                Collections.sort(SourceDateList, comparator);
                adapter.updateListView(SourceDateList);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < SourceDateList.size(); i++) {
            String sortStr = SourceDateList.get(i).getSortLetters();
            char firstChar = sortStr.isEmpty() ? '#' : sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        String sortStr = SourceDateList.get(position).getSortLetters();
        return sortStr.isEmpty() ? '#' : sortStr.charAt(0);
    }


    /**
     * Queries this user's friends whose state column is "0" off the main thread, then applies them
     * on the main thread in onPostExecute.
     */
    class LoadFriendListTask extends AsyncTask<String, String, String> {
        /**
         * Captured on the main thread when the task is created; if a server reply bumps
         * serverLoadCount before onPostExecute, the database rows are older than the list on
         * screen and are discarded.
         */
        private final int startServerLoadCount = serverLoadCount;
        private List<FriendsBean> rows;

        @Override
        protected String doInBackground(String... strings) {
            try {
                rows = imDB.findAll(Selector.from(FriendsBean.class).where("UserID", "=", uid)
                        .and("state", "=", "0"));
            } catch (DbException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (serverLoadCount != startServerLoadCount) {
                return;
            }
            // If the query failed, rows stays null and the current list is only re-sorted and
            // redisplayed.
            if (rows != null) {
                SourceDateList = rows;
            }
            Collections.sort(SourceDateList, comparator);
            adapter.updateListView(SourceDateList);
        }
    }

    @Override
    public void getFriendListCallBack(GetFriendResponse response) {
        swipeRefreshLayout.setRefreshing(false);
        FriendsFromServerBean fromServerBean = response.data;
        if (fromServerBean != null) {
            List<FriendsFromServerBean.ListBean> listBeen = fromServerBean.getList();
            serverLoadCount++;
            SourceDateList.clear();
            FriendServerToLocal friendServerToLocal = new FriendServerToLocal(mActivity);
            friendServerToLocal.moreTomore(listBeen, SourceDateList);
            try {
                // Saved before sorting; a database failure is only printed, and the list is still
                // shown.
                imDB.saveOrUpdateAll(SourceDateList);
            } catch (DbException e) {
                e.printStackTrace();
            }
            Collections.sort(SourceDateList, comparator);
            adapter.updateListView(SourceDateList);
            BusProvider.getBusInstance().post(new FriendRefreshEvent());
        }
    }

    @Override
    public void getFriendListError() {
        swipeRefreshLayout.setRefreshing(false);
        showToast("网络异常");
    }

    @Subscribe
    public void subscribeModifyMarkEvent(ModifyMarkEvent event) {
        SourceDateList.clear();
        adapter.updateListView(SourceDateList);
        new LoadFriendListTask().execute();
    }
}
