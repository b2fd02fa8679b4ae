/*
 * A search screen for question topics. The first request, sent with empty keywords and page 0,
 * fills the hot list with up to five topics. Each later submit clears the results and asks the
 * presenter again, and the reply is appended to the result list. Submitted queries are stored per
 * user in a local history table, and the newest ten are shown. Submitting shows the recycler view
 * and hides the scroll view holding the hot and history lists; clearing the query reverses this.
 * initPresenter and initData must run before initView and initEvent, which use the presenter,
 * request and adapters they create.
 */
package com.alvolio.music.modules.parents.modules.parentZone.weight;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.MyListView;
import com.alvolio.music.modules.parents.modules.parentZone.adapter.HotSearchAdapter;
import com.alvolio.music.modules.parents.modules.parentZone.adapter.HotSearchHisAdapter;
import com.alvolio.music.modules.parents.modules.parentZone.adapter.TopicAdapter;
import com.alvolio.music.modules.parents.modules.parentZone.bean.HotSearchHisBean;
import com.alvolio.music.modules.parents.modules.parentZone.bean.TopicBean;
import com.alvolio.music.modules.parents.modules.parentZone.persenter.GetTopicTitlePersenter;
import com.alvolio.music.modules.parents.modules.parentZone.view.IGetTopicTitleView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetTopciTitleRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetTopicTitleResponse;
import com.alvolio.music.utils.StatusBarCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SearchQuestionActivity extends ParentBaseActivity  implements IGetTopicTitleView {

    @Bind(R.id.search)
    SearchView search;
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @Bind(R.id.list_hot_search)
    MyListView list_hot_search;
    @Bind(R.id.list_search_his)
    MyListView list_search_his;
    @Bind(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Both are created in initPresenter. The same request object is reused for every search, with
     * page and keywords overwritten before each call.
     */
    GetTopicTitlePersenter presenter;
    GetTopciTitleRequest request;
    /**
     * Initial values for the first request, whose reply the callback treats as the hot-topic list.
     */
    String keywords = "";
    int page = 0;

    /**
     * topicBeanList accumulates search results, hotSearchBeanList holds at most five hot topics,
     * and hotSearchHisBeanList holds the history rows last read from the database.
     */
    List<TopicBean> topicBeanList;
    List<TopicBean> hotSearchBeanList;
    List<HotSearchHisBean> hotSearchHisBeanList;

    TopicAdapter adapter;
    HotSearchAdapter hotSearchAdapter;
    HotSearchHisAdapter hotSearchHisAdapter;

    DbUtils dbUtils;

    /**
     * The current user id as text. History rows are filtered and keyed by it, so each user id sees
     * only its own searches.
     */
    String p_id;

    /**
     * True until the first response arrives. That response fills the hot list; every later one
     * goes to the search results.
     */
    boolean firstSearch = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setFitsSystemWindows(false);
        StatusBarCompat.setStatusBarColor(SearchQuestionActivity.this, StatusBarCompat.COLOR_STATUS_BAR_COLOR);
    }

    @Override
    protected void initView() {
        super.initView();
        // Expands the SearchView so the input field is open on entry rather than showing only the
        // icon.
        search.onActionViewExpanded();
        // The adapters are created in initData, which must have run first or these calls would get
        // null.
        list_hot_search.setAdapter(hotSearchAdapter);
        list_search_his.setAdapter(hotSearchHisAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);
        //将数据库的历史数据读取出来
        updateHisDB();

    }

    @Override
    protected void initEvent() {
        list_hot_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Opens the detail screen for the tapped hot topic, passing its id under "qa_id".
                bundle.putString("qa_id",hotSearchBeanList.get(position).getId());
                toActivity(QADetailActivity.class, bundle);
            }
        });
        list_search_his.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a history entry runs it again. It puts the text in the box without
                // submitting (false), switches to the results view and requests page 0. The
                // history table is not touched, so the entry keeps its old time.
                String query = hotSearchHisBeanList.get(position).content;
                search.setQuery(query, false);
                recyclerView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                // Results are cleared before the request because the callback appends to
                // topicBeanList.
                topicBeanList.clear();
                request.page = 0;
                request.keywords = query;
                presenter.getTopciTitle(request);


            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("qa_id",topicBeanList.get(position).getId());
                toActivity(QADetailActivity.class, bundle);
            }
        });
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty query only shows a toast; nothing is searched or saved.
                if (com.alvolio.music.utils.StringUtils.isEmpty(query)) {
                    showToast("请输入搜索内容");
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    topicBeanList.clear();
                    request.page = 0;
                    request.keywords = query;
                    presenter.getTopciTitle(request);

                    HotSearchHisBean hotSearchHisBean = new HotSearchHisBean();
                    hotSearchHisBean.content = query;
                    hotSearchHisBean.creat_time = System.currentTimeMillis()+"";
                    hotSearchHisBean.p_id =p_id;
                    // The id joins the user id and the timestamp; for example, user 12 at time
                    // 1000 gives "12_1000".
                    hotSearchHisBean.id = p_id+"_"+hotSearchHisBean.creat_time;
                    try {
                        // If this user already searched the same text, only that row's time is
                        // refreshed. The history therefore keeps one row per text, and that row
                        // moves to the top after sorting.
                        HotSearchHisBean old_hotSearchHisBean = dbUtils.findFirst(Selector.from(HotSearchHisBean.class).where("content","=",query).and("p_id","=",p_id));
                        if(old_hotSearchHisBean!=null){
                            old_hotSearchHisBean.creat_time = hotSearchHisBean.creat_time;
                            dbUtils.saveOrUpdate(old_hotSearchHisBean);
                        }else{
                            dbUtils.saveOrUpdate(hotSearchHisBean);
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }

                    // Reloads the history so the query just saved appears first.
                    updateHisDB();
                }

                // Returning false leaves SearchView to run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the box switches back to the hot and history lists. Non-empty text
                // changes nothing until it is submitted.
                if (com.alvolio.music.utils.StringUtils.isEmpty(newText)) {
                    recyclerView.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
    }

    /**
     * Reads all history rows for p_id, sorts them newest first and shows at most ten; for example,
     * 13 rows show the first ten after sorting. The field holds the full sorted list, and its
     * first ten entries match the shown rows, so click positions index into it correctly.
     */
    private void updateHisDB() {
        try {
            hotSearchHisBeanList = dbUtils.findAll(Selector.from(HotSearchHisBean.class).where("p_id","=",p_id));
            Collections.sort(this.hotSearchHisBeanList,new HisVOComparator());
            if(hotSearchHisBeanList.size()>10){
                hotSearchHisAdapter.updateList(hotSearchHisBeanList.subList(0,10));
            }else{
                hotSearchHisAdapter.updateList(hotSearchHisBeanList);
            }

        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // dbUtils and p_id must be set here before initView calls updateHisDB.
        dbUtils = DBUtil.initHisDb(this);
        p_id = AppContext.getUserId()+"";
        adapter = new TopicAdapter(this,0);
        topicBeanList = new ArrayList<>();
        hotSearchBeanList = new ArrayList<>();
        hotSearchAdapter = new HotSearchAdapter(hotSearchBeanList,this);

        hotSearchHisBeanList = new ArrayList<>();
        hotSearchHisAdapter = new HotSearchHisAdapter(hotSearchHisBeanList,this);
        // This first request carries the empty keywords and page 0 from initPresenter. Its reply
        // fills the hot list because firstSearch is still true.
        presenter.getTopciTitle(request);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_search_question);
    }

    @Override
    public void initPresenter() {
        // The request starts at page 0 with empty keywords, which initData sends as the hot-topic
        // query.
        request = new GetTopciTitleRequest(page,keywords);
        presenter = new GetTopicTitlePersenter(this);
    }

    @Override
    public void getTopicTitleCallBack(GetTopicTitleResponse response) {
        // A null response is ignored. For example, a first reply with 8 topics puts the first 5 in
        // the hot list, and one with 3 puts all 3.
        if (response != null) {
            if(firstSearch){
                firstSearch = false;
                if(response.data!=null&&response.data.size()>0){
                    if(response.data.size()<=5){
                        hotSearchBeanList.addAll(response.data);
                    }else{
                        hotSearchBeanList.addAll(response.data.subList(0,5));
                    }
                    hotSearchAdapter.notifyDataSetChanged();
                }
            }else{
                // New results are appended, then the adapter is refilled with the whole list. With
                // no data, the adapter is refilled with whatever topicBeanList holds, which is
                // empty right after a submit, so the list shows empty.
                if(response.data!=null&&response.data.size()>0){
                    topicBeanList.addAll(response.data);
                    adapter.clear();
                    adapter.addAll(topicBeanList);
                }else{
                    adapter.clear();
                    adapter.addAll(topicBeanList);
                }
            }
        }
    }

    /**
     * Errors are ignored, and the views keep their current content.
     */
    @Override
    public void getTopicTitleError() {
    }

    /**
     * Orders history newest first by comparing creat_time strings in reverse. For example,
     * compare(lhs "3", rhs "5") returns "5".compareTo("3") > 0, so "3" sorts after "5". String
     * order matches numeric order only when both strings have the same number of digits.
     */
    class HisVOComparator implements Comparator<HotSearchHisBean> {

        @Override
        public int compare(HotSearchHisBean lhs, HotSearchHisBean rhs) {
            if (lhs != null && rhs != null) {
                return rhs.creat_time.compareTo(lhs.creat_time);
            } else {
                return -1;
            }
        }

    }

}
