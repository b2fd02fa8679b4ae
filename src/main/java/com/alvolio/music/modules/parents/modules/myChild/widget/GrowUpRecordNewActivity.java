/*
 * Shows a child's growth-record timeline that is kept in a local database and synced from the
 * server in steps. A refresh sends the saved sync time for the current user and student. A
 * successful reply is upserted, its deletions are applied and the new sync time is saved on a
 * background task, and then the first page is reread from the database. Loading more reads older
 * pages of 20 rows from the database only, and a network error shows the cached first page. The
 * growUpNewBeans list mirrors the adapter and is used to work out where the next page starts.
 */
package com.alvolio.music.modules.parents.modules.myChild.widget;

import android.os.AsyncTask;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseActivity;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.parents.bean.ChildBean;
import com.alvolio.music.modules.parents.modules.myChild.adapter.GrowUpNewAdapter;
import com.alvolio.music.modules.parents.modules.myChild.bean.GrowUpNewBean;
import com.alvolio.music.modules.parents.modules.myChild.bean.GrowUpTimeBean;
import com.alvolio.music.modules.parents.modules.myChild.presenter.GetStudentArchivesPresenterImpl;
import com.alvolio.music.modules.parents.modules.myChild.view.GetNewArchivesView;
import com.alvolio.music.modules.parents.modules.myChild.vo.ChildArchiversInfoRequest;
import com.alvolio.music.modules.parents.modules.myChild.vo.ChildArchiversInfoResponse;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GrowUpRecordNewActivity extends ParentBaseActivity implements GetNewArchivesView, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The three view fields are assigned by the generated binder and set back to null by its
     * unbind.
     */
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @Bind(R.id.rl_filter)
    RelativeLayout rl_filter;
    GrowUpNewAdapter adapter;
    private Handler handler = new Handler();
    /**
     * The request is created once in initPresenter and is overwritten by each onRefresh before it
     * is sent.
     */
    ChildArchiversInfoRequest request;
    GetStudentArchivesPresenterImpl presenter;
    ChildBean childBean;
    DbUtils dbUtils;
    /**
     * Holds the last sync time under the same "uid_studentId" key that is used as the owner of
     * each record row. A new bean starts at time 0, so the first refresh asks for everything.
     */
    GrowUpTimeBean growUpTimeBean;

    @Override
    protected void initEvent() {
        rl_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.getCountByUmeng(GrowUpRecordNewActivity.this, UMengType.GOTO_GROW_ARCHIVES_FILTER_ACTIVITY);
                toActivity(FliterRecordActivity.class);
            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_grow_up_record_new);
    }

    @Override
    public void initPresenter() {
        presenter = new GetStudentArchivesPresenterImpl(this);
        request = new ChildArchiversInfoRequest();
    }

    @Override
    protected void initData() {
        // This also creates the adapter that initView attaches, so initView needs initData to have
        // run first.
        super.initData();
        childBean = AppContext.getInstance().getCurrStudent();
        adapter = new GrowUpNewAdapter(this);
        growUpNewBeans = new ArrayList<>();
        dbUtils = DBUtil.initArchiversDb(this);
        try {
            // The key joins the login uid and the student id, so with uid 7 and student 42 it is
            // "7_42", and each child of each account keeps its own sync time.
            growUpTimeBean = dbUtils.findById(GrowUpTimeBean.class, mLoginInfo.uid + "_" + childBean.student_id);
            if (growUpTimeBean == null) {
                growUpTimeBean = new GrowUpTimeBean();
                growUpTimeBean.id = mLoginInfo.uid + "_" + childBean.student_id;
                growUpTimeBean.time = 0;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }


        // Clears any refresh indicator and then schedules a refresh that shows the spinner itself.
        recyclerView.setRefreshing(false);
        startRefreshWithAnimation();
    }

    /**
     * 加上动画
     */
    public void startRefreshWithAnimation() {
        //延时500ms执行
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Shows the refreshing indicator and then sends the request directly through
                // onRefresh.
                recyclerView.startRefresh();
                onRefresh();
            }
        }, 500);
    }

    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimaryLight, R.color.colorAccent);
        // The adapter is created in initData, so it already exists here.
        recyclerView.setAdapterWithProgress(adapter);

        recyclerView.setRefreshListener(this);
        // Registers this activity as the load-more listener, so onLoadMore runs when the footer
        // comes into view.
        adapter.setMore(R.layout.view_more_gray, this);
        // The no-more footer appears once onLoadMore calls stopMore.
        adapter.setNoMore(R.layout.view_nomore_gray);
    }


    @Override
    public void getArchivesCallBack(final ChildArchiversInfoResponse response) {
        recyclerView.setRefreshing(false);
        // Code 0 is treated as success and the database work is handed to a background task. On
        // any other code only the message is shown, and the list stays as it is.
        if (response.code == 0) {
            new DbUtilAsy(response).execute();
        } else {
            showToast(response.msg);
        }
    }

    /**
     * The new_delete map goes from rt_type to a list of record ids. Each delete matches both
     * columns, because row ids combine the type with the record id. For example, the entry "2" →
     * ["15","16"] removes two rows of type 2. Null or empty id lists are skipped.
     */
    private void deleteFromDB(ChildArchiversInfoResponse response) throws DbException {
        for (Map.Entry<String, ArrayList<String>> rtDelete : response.getData().getNew_delete().entrySet()) {
            String rt_type = rtDelete.getKey();
            if (rtDelete.getValue() != null && rtDelete.getValue().size() > 0) {
                for (String id : rtDelete.getValue()) {
                    dbUtils.delete(GrowUpNewBean.class, WhereBuilder.b("rt_type", "=", rt_type).and("record_id", "=", id));
                }
            }
        }
    }

    /**
     * Runs the writes and the first-page read in doInBackground, then fills the views in
     * onPostExecute on the main thread. localData carries the result from the one step to the
     * other.
     */
    public class DbUtilAsy extends AsyncTask<String, String, String> {
        private ChildArchiversInfoResponse response;
        private List<GrowUpNewBean> localData;

        public DbUtilAsy(ChildArchiversInfoResponse response) {
            this.response = response;
        }

        @Override
        protected String doInBackground(String... params) {
            List<GrowUpNewBean> tempData = new ArrayList<>();
            // Every list item is mapped before any write, so saveOrUpdateAll gets the whole batch
            // in one call.
            for (ChildArchiversInfoResponse.DataBean.ListBean listBean : response.getData().getList()) {
                GrowUpNewBean growUpNewBean = mapToLoacalBean(listBean);
                tempData.add(growUpNewBean);
            }

            try {
                // The steps run in order: upsert the records, apply the deletes, then save the
                // sync time. A record listed both as new and deleted therefore ends up removed. A
                // DbException skips the remaining steps, so the sync time is not advanced.
                dbUtils.saveOrUpdateAll(tempData);
                deleteFromDB(response);
                // Saving this time means the next onRefresh sends it as last_time.
                growUpTimeBean.time = StringUtils.parseLong(response.getData().getTime());
                dbUtils.saveOrUpdate(growUpTimeBean);

                if (mLoginInfo != null) {
                    // The current time in milliseconds is the upper bound and the skip is 0, which
                    // gives the newest page of up to 20 rows.
                    localData = getBeanFromDB(mLoginInfo.uid + "_" + childBean.student_id, System.currentTimeMillis(), 0);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Both lists are cleared together so growUpNewBeans keeps matching the adapter.
            // localData stays null after a DbException or when there is no login, and either case
            // shows the empty view.
            adapter.clear();
            growUpNewBeans.clear();
            if (localData != null && localData.size() > 0) {
                growUpNewBeans.addAll(localData);
                adapter.addAll(localData);
            } else {
                recyclerView.showEmpty();
            }
        }
    }

    /**
     * This list mirrors the adapter contents and is read by onLoadMore to find the oldest time
     * shown.
     */
    ArrayList<GrowUpNewBean> growUpNewBeans;

    /**
     * The uid argument is the composite "uid_studentId" owner key. It returns at most 20 rows with
     * time strictly earlier than the given time, newest first, after skipping the first skip of
     * them. On DbException the empty list is returned.
     */
    public List<GrowUpNewBean> getBeanFromDB(String uid, long time, int skip) {
        List<GrowUpNewBean> growUpNewBeans = new ArrayList<>();
        try {
            // Rows that share a time are ordered by id, so the offset that onLoadMore uses for
            // equal times skips the same rows on every query.
            growUpNewBeans = dbUtils.findAll(Selector.from(GrowUpNewBean.class)
                            .where("uid", "=", uid)
                            .and("time", "<", time)
                            .limit(20)
                            .offset(skip)
                            .orderBy("time", true)
                            .orderBy("id")
            );
        } catch (DbException e) {
            e.printStackTrace();
        }
        return growUpNewBeans;
    }

    @Override
    public void getArchivesCallBackError() {
        // The error path clears the list and rebuilds the first page from the cache. Without a
        // login the list is cleared and nothing is shown, not even the toast.
        recyclerView.setRefreshing(false);
        adapter.clear();
        growUpNewBeans.clear();
        if (mLoginInfo != null) {
            List<GrowUpNewBean> localData = getBeanFromDB(mLoginInfo.uid + "_" + childBean.student_id,  System.currentTimeMillis(), 0);
            if (localData.size() <= 0) {
                recyclerView.showEmpty();
            } else {
                growUpNewBeans.addAll(localData);
                adapter.addAll(localData);
            }

            showToast("网络异常");
        }
    }

    /**
     * This is a separate handler for the delayed load-more work, run on the same thread as the
     * other handler.
     */
    Handler timeHandle = new Handler();

    @Override
    public void onLoadMore() {
        timeHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With an empty list, time and sameTime stay 0, so the query asks for rows earlier
                // than 1 with no skip.
                long time = 0;
                int sameTime = 0;
                if (growUpNewBeans != null && growUpNewBeans.size() > 0) {
                    // Rows are newest first, so the last item is the oldest one shown. The next
                    // page starts at its time, skipping the rows with that time already shown.
                    time = growUpNewBeans.get(growUpNewBeans.size() - 1).time;
                    for (GrowUpNewBean bean : growUpNewBeans) {
                        if (bean.time == time) {
                            sameTime++;
                        }
                    }
                }
                if (mLoginInfo != null) {
                    // For example, if the last two rows shown both have time 500, the query
                    // fetches rows with time below 501 and skips 2. This starts right after the
                    // two rows with time 500 that are already on screen and still keeps any
                    // further rows with that time.
                    List<GrowUpNewBean> localData = getBeanFromDB(mLoginInfo.uid + "_" + childBean.student_id, time + 1, sameTime);
                    if (localData.size() > 0) {
                        growUpNewBeans.addAll(localData);
                        adapter.addAll(localData);
                    } else {
                        // stopMore switches the footer to the no-more layout registered in
                        // initView.
                        adapter.stopMore();
                    }
                }
            }
        }, 500);
    }


    @Override
    public void onRefresh() {
        // The school and student ids come from the current child. The four type and tag filters
        // are reset to 0 on every refresh.
        request.school_id = StringUtils.parseInt(childBean.school_id);
        request.student_id = StringUtils.parseInt(childBean.student_id);
        // last_time carries the saved sync time, which is 0 on the first sync.
        request.last_time = (int) growUpTimeBean.time;
        request.rt_type = 0;
        request.e_type = 0;
        request.sub_type = 0;
        request.tag_id = 0;
        presenter.getStudentArchivesScore(request);
    }


    /**
     * Builds one database row from a server item. The id "uid_studentId_rtType_recordId" (for
     * example "7_42_2_15") makes saveOrUpdateAll replace an existing copy of the same record, and
     * uid holds the owner key that getBeanFromDB filters on.
     */
    private GrowUpNewBean mapToLoacalBean(ChildArchiversInfoResponse.DataBean.ListBean listBean) {
        GrowUpNewBean growUpNewBean = new GrowUpNewBean();
        growUpNewBean.id = mLoginInfo.uid + "_" + childBean.student_id + "_" + listBean.getRt_type() + "_" + listBean.getId();
        growUpNewBean.uid = mLoginInfo.uid + "_" + childBean.student_id;
        growUpNewBean.record_id = listBean.getId();
        growUpNewBean.rt_type = listBean.getRt_type();
        // The parsed create_time becomes the numeric time that the queries sort and page by.
        growUpNewBean.time = StringUtils.parseLong(listBean.getCreate_time());
        growUpNewBean.stype = listBean.getStype();
        growUpNewBean.type = listBean.getType();
        growUpNewBean.tag_name = listBean.getTag_name();
        growUpNewBean.create_time = listBean.getCreate_time();
        growUpNewBean.class_time = listBean.getClass_time();
        growUpNewBean.video = listBean.getVideo();
        growUpNewBean.contents = listBean.getContents();
        growUpNewBean.state = listBean.getState();
        growUpNewBean.teacher_name = listBean.getTeacher_name();
        growUpNewBean.course = listBean.getCourse();
        growUpNewBean.score = listBean.getScore();
        growUpNewBean.total_score = listBean.getTotal_score();
        growUpNewBean.exam_type = listBean.getExam_type();
        growUpNewBean.exam_name = listBean.getExam_name();
        growUpNewBean.name = listBean.getName();
        growUpNewBean.homework_total_score = listBean.getHomework_total_score();
        // The cast to int drops any fraction of the accuracy.
        growUpNewBean.accuracy = (int) listBean.getAccuracy();
        growUpNewBean.level = listBean.getLevel();
        growUpNewBean.review_question_num = listBean.getReview_question_num();
        growUpNewBean.title = listBean.getTitle();
        growUpNewBean.activity_id = listBean.getActivity_id();
        growUpNewBean.admin_id = listBean.getAdmin_id();
        // The image list is joined with commas and the trailing comma is cut off, so ["a","b"]
        // becomes "a,b". A null or empty list leaves img_arr unset.
        if (listBean.getImg_arr() != null && listBean.getImg_arr().size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String img : listBean.getImg_arr()) {
                stringBuilder.append(img).append(",");
            }
            growUpNewBean.img_arr = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
        }
        // Builds a summary of question counts. Keys "1" and "2" are added into one total that is
        // written last, each other listed key adds its own labelled count, and any unlisted key is
        // ignored. For example, {"1":2,"2":3,"8":4} gives the key-8 entry with 4 and then the
        // combined entry with 5.
        if (listBean.getQuestion_num() != null && listBean.getQuestion_num().size() > 0) {
            StringBuilder stringBuilderNum = new StringBuilder();
            int num = 0;
            for (Map.Entry<String, Integer> tag_name : listBean.getQuestion_num().entrySet()) {
                String key = tag_name.getKey();
                int value = tag_name.getValue();
                switch (key) {
                    case "1":
                    case "2":
                        num += value;
                        break;
                    case "3":
                        stringBuilderNum.append("演唱题：").append(value + "题").append(",");
                        break;
                    case "8":
                        stringBuilderNum.append("节奏题：").append(value + "题").append(",");
                        break;
                    case "10":
                        stringBuilderNum.append("判断题：").append(value + "题").append(",");
                        break;
                    case "11":
                        stringBuilderNum.append("连线题：").append(value + "题").append(",");
                        break;
                    case "12":
                        stringBuilderNum.append("表现题：").append(value + "题").append(",");
                        break;
                    case "13":
                        stringBuilderNum.append("排序题：").append(value + "题").append(",");
                        break;
                    case "14":
                        stringBuilderNum.append("拼图题：").append(value + "题").append(",");
                        break;
                    case "15":
                        stringBuilderNum.append("点线题：").append(value + "题").append(",");
                        break;
                    case "16":
                        stringBuilderNum.append("填色题：").append(value + "题").append(",");
                        break;
                    case "17":
                        stringBuilderNum.append("配色题：").append(value + "题").append(",");
                        break;
                }
            }
            if (num > 0) {
                stringBuilderNum.append("选择题：").append(num + "题").append(",");
            }

            // Removes the trailing comma. If only unlisted keys were present, the builder is empty
            // and question_num stays unset.
            if (!StringUtils.isEmpty(stringBuilderNum.toString())) {
                growUpNewBean.question_num = stringBuilderNum.toString().substring(0, stringBuilderNum.toString().length() - 1);
            }
        }
        return growUpNewBean;
    }
}
