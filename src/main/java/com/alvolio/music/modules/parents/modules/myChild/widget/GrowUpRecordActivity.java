/*
 * Shows the current child's archive entries as a paged timeline with month headers. initPresenter
 * creates the shared request object, and initData fills in the student id, creates the adapter and
 * registers the refresh listener. initView attaches the adapter with load-more and no-more
 * footers. onRefresh resets the paging state to the start, and onLoadMore points last_id at the
 * last loaded entry. Replies arrive in getArchivesCallBack, which maps each entry, appends it to
 * grawUpRecordBeanList and redraws the whole list, or in getArchivesCallBackError. The first
 * resume schedules the initial refresh.
 */
package com.alvolio.music.modules.parents.modules.myChild.widget;

import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.modules.parents.bean.ChildBean;
import com.alvolio.music.modules.parents.modules.myChild.adapter.GrawUpRecordAdapter;
import com.alvolio.music.modules.parents.modules.myChild.bean.GrawUpRecordBean;
import com.alvolio.music.modules.parents.modules.myChild.view.GetArchivesView;
import com.alvolio.music.modules.parents.modules.myChild.vo.GetStudentArchivesRequest;
import com.alvolio.music.modules.parents.modules.myChild.vo.StudentArchivesResponse;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GrowUpRecordActivity extends StudentBaseActivity implements GetArchivesView,RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    GrawUpRecordAdapter adapter;

    /**
     * A single request object is reused for every page; its last_id is 0 after a refresh and the
     * last loaded id after a load-more.
     */
    GetStudentArchivesRequest request;
    /**
     * Holds all entries loaded since the last refresh. Each reply appends to it and the adapter is
     * rebuilt from it.
     */
    List<GrawUpRecordBean> grawUpRecordBeanList = new ArrayList<>();
    /**
     * Stays true until the first onResume has scheduled a load; because it is public, other code
     * can set it back to true to reload on the next resume.
     */
    public boolean needRefresh = true;
    /**
     * Set to true by onLoadMore and to false by onRefresh; it decides whether an empty or missing
     * page stops the load-more footer.
     */
    public boolean isLoad = false;

    @Override
    protected void initData() {
        super.initData();


        ChildBean childBean = AppContext.getInstance().getCurrStudent();
        // request is created in initPresenter, so that method must have run before this line or it
        // throws a NullPointerException.
        request.m_student_id = StringUtils.parseInt(childBean.m_student_id);

        adapter = new GrawUpRecordAdapter(this);
        recyclerView.setRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(needRefresh){
            recyclerView.setRefreshing(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.startRefresh();
                    onRefresh();
                }
            }, 500);
            needRefresh = false;
        }
    }


    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimaryLight, R.color.colorAccent);
        recyclerView.setAdapter(adapter);
        // The load-more footer calls back into onLoadMore on this activity; setNoMore supplies the
        // layout for the no-more footer.
        adapter.setMore(R.layout.view_more_gray, this);
        adapter.setNoMore(R.layout.view_nomore_gray);
    }


    @Override
    protected void initEvent() {

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_grow_up_record);
    }

    @Override
    public void initPresenter() {
        request = new GetStudentArchivesRequest();
    }


    @Override
    public void getArchivesCallBack(StudentArchivesResponse response) {
        recyclerView.setRefreshing(false);
        if (response.code == 0) {
            if (response != null && response.getData() != null) {
                List<StudentArchivesResponse.DataBean.ListBean> archivesList = response.getData().getList();
                // An empty page during load-more stops the footer. An empty page after a refresh
                // goes on to the redraw below.
                if (isLoad && archivesList.size() <= 0) {
                    adapter.stopMore();
                    Log.e("isLoad", "stopMore");
                } else {
                    for (StudentArchivesResponse.DataBean.ListBean listBean : archivesList) {
                        GrawUpRecordBean grawUpRecordBean = new GrawUpRecordBean();
                        mapToRecordBean(listBean, grawUpRecordBean);
                        grawUpRecordBeanList.add(grawUpRecordBean);
                    }
                    // The adapter is cleared and refilled from the full accumulated list instead
                    // of being appended to, so the month flags below are recomputed across page
                    // boundaries.
                    adapter.clear();
                    int size = grawUpRecordBeanList.size();
                    if (size > 0) {
                        grawUpRecordBeanList.get(0).showMonth = true;
                    }
                    // A month header is shown on the first entry and on each entry whose month
                    // differs from the one before it. For months 3月, 3月, 2月 the flags are true,
                    // false, true.
                    if (size > 1) {
                        for (int i = 1; i < size; i++) {
                            GrawUpRecordBean nextBean = grawUpRecordBeanList.get(i);
                            GrawUpRecordBean bean = grawUpRecordBeanList.get(i - 1);
                            if (nextBean.month.equals(bean.month)) {
                                nextBean.showMonth = false;
                            } else {
                                nextBean.showMonth = true;
                            }
                        }

                    }
                    adapter.addAll(grawUpRecordBeanList);
                }
            } else {
                // Missing data during load-more also stops the footer; after a refresh it changes
                // nothing.
                if (isLoad) {
                    adapter.stopMore();
                    Log.e("isLoad", "stopMore");
                }
            }
        } else {
            showToast(response.msg);
        }
    }

    @Override
    public void getArchivesCallBackError() {
        recyclerView.setRefreshing(false);
        // The empty view is shown 500 ms later and only if nothing has been loaded; existing rows
        // are kept.
        if (adapter.getCount() == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.showEmpty();
                }
            }, 500);

        }
        if (isLoad) {
            adapter.stopMore();
            Log.e("isLoad", "stopMore");
        }
    }

    /**
     * Copies one server entry into a display bean, parsing sub_type and type to ints, and derives
     * its image list, date, hour and month label.
     */
    private void mapToRecordBean(StudentArchivesResponse.DataBean.ListBean listBean,GrawUpRecordBean grawUpRecordBean) {
        grawUpRecordBean.sub_type = StringUtils.parseInt(listBean.getSub_type());
        grawUpRecordBean.type = StringUtils.parseInt(listBean.getType());
        grawUpRecordBean.image = listBean.getImg();
        grawUpRecordBean.id = listBean.getId();
        grawUpRecordBean.school_id = listBean.getSchool_id();
        grawUpRecordBean.student_id = listBean.getStudent_id();
        grawUpRecordBean.year = listBean.getYear();
        grawUpRecordBean.content = listBean.getContents();
        grawUpRecordBean.create_time = listBean.getCreate_time();
        grawUpRecordBean.semester = listBean.getSemester();
        grawUpRecordBean.image_list = new ArrayList<>();
        // The literal string "null" counts as no image, like an empty value. Otherwise the
        // comma-separated value becomes one list item per part.
        if (!StringUtils.isEmpty(grawUpRecordBean.image) && !grawUpRecordBean.image.equals("null")) {
            String[] image_list = grawUpRecordBean.image.split(",");
            for (String s : image_list) {
                grawUpRecordBean.image_list.add(s);
            }
        }

        // create_time is in seconds and is scaled to milliseconds. Long.parseLong throws
        // NumberFormatException for a non-numeric value, and the formatted text must contain a
        // space to split into date and hour.
        String[] strings = CommonUtils.parseDateTime5(Long.parseLong(grawUpRecordBean.create_time) * 1000L).split(" ");
        grawUpRecordBean.date = strings[0];
        grawUpRecordBean.hour = strings[1];

        // The part of the date before the first "/" is used as the month. A leading zero is
        // dropped, so "03" becomes "3月", because the substring keeps only the one character after
        // the zero.
        String[] datas = grawUpRecordBean.date.split("/");
        String month = datas[0];
        if(month.startsWith("0")){
            grawUpRecordBean.month = month.substring(1,2) + "月";
        } else {
            grawUpRecordBean.month = month + "月";
        }

    }

    @Override
    public void onLoadMore() {
        isLoad = true;
        if (grawUpRecordBeanList.size() > 0) {
            Log.e("isLoad", "");
            // The id of the last entry in the list becomes last_id, so with entry ids 12, 9, 5 it
            // becomes 5. With no entries last_id keeps its value.
            request.last_id = StringUtils.parseInt(grawUpRecordBeanList.get(grawUpRecordBeanList.size() - 1).id);
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging to the first page: last_id becomes 0, load-more mode is turned off, and
        // the accumulated entries are dropped so the next reply starts a fresh list.
        isLoad = false;
        request.last_id = 0;
        grawUpRecordBeanList.clear();
    }


}
