/*
 * Shows a child's growth records filtered by values from the launching intent, as one list with no
 * paging. initData reads the filters and, after a delay, starts a refresh; onRefresh writes them
 * into the shared request and passes it to the presenter. The presenter answers through
 * getArchivesCallBack, which maps each server item and replaces the list, or through
 * getArchivesCallBackError.
 */
package com.alvolio.music.modules.parents.modules.myChild.widget;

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
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseActivity;
import com.alvolio.music.modules.parents.bean.ChildBean;
import com.alvolio.music.modules.parents.modules.myChild.adapter.GrowUpNewAdapter;
import com.alvolio.music.modules.parents.modules.myChild.bean.GrowUpNewBean;
import com.alvolio.music.modules.parents.modules.myChild.presenter.GetStudentArchivesPresenterImpl;
import com.alvolio.music.modules.parents.modules.myChild.view.GetNewArchivesView;
import com.alvolio.music.modules.parents.modules.myChild.vo.ChildArchiversInfoRequest;
import com.alvolio.music.modules.parents.modules.myChild.vo.ChildArchiversInfoResponse;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GrowUpRecordFliterResultActivity extends ParentBaseActivity implements GetNewArchivesView,RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener  {
    /**
     * Filter strings read from intent extras in initData.
     */
    private String sub_type,academic_type,tag_type,type3,sTime,eTime;
    /**
     * Mirrors the items shown by the adapter, so the error callback can tell whether anything is
     * on screen.
     */
    ArrayList<GrowUpNewBean> growUpNewBeans;
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @Bind(R.id.rl_filter)
    RelativeLayout rl_filter;

    GrowUpNewAdapter adapter;
    ChildBean childBean;

    private String record_type;

    /**
     * Created in initPresenter and reused by every refresh, so initPresenter must run before
     * onRefresh; each refresh overwrites the same request's fields.
     */
    GetStudentArchivesPresenterImpl presenter;
    ChildArchiversInfoRequest request;


    @Override
    protected void initEvent() {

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
        super.initData();
        // AppContext must already hold a current student, because onRefresh and mapToLoacalBean
        // read its IDs with no null check.
        childBean = AppContext.getInstance().getCurrStudent();
        // The adapter is created here but attached in initView, which relies on it already
        // existing.
        adapter = new GrowUpNewAdapter(this);
        growUpNewBeans = new ArrayList<>();
        record_type = getIntent().getStringExtra("record_type");
        sub_type = getIntent().getStringExtra("sub_type");
        academic_type = getIntent().getStringExtra("academic_type");
        tag_type = getIntent().getStringExtra("tag_type");
        type3 = getIntent().getStringExtra("type3");
        sTime = getIntent().getStringExtra("sTime");
        eTime = getIntent().getStringExtra("eTime");

        recyclerView.setRefreshing(false);
        startRefreshWithAnimation();
    }
    private Handler handler = new Handler();
    public void startRefreshWithAnimation() {
        // After 500 ms, startRefresh shows the refresh indicator and onRefresh sends the first
        // request; nothing is fetched before then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.startRefresh();
                onRefresh();
            }
        }, 500);
    }

    @Override
    protected void initView() {
        super.initView();
        rl_filter.setVisibility(View.GONE);
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimaryLight, R.color.colorAccent);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
        adapter.setMore(R.layout.view_more_gray, this);
        adapter.setNoMore(R.layout.view_nomore_gray);
    }

    @Override
    public void getArchivesCallBack(ChildArchiversInfoResponse response) {
        recyclerView.setRefreshing(false);
        // A non-zero code only shows the server's message and leaves the current list untouched.
        if (response.code == 0) {
            List<GrowUpNewBean> tempData = new ArrayList<>();

            // Every item is mapped into a temporary list first, so the shown list is replaced only
            // after all conversions succeed.
            for (ChildArchiversInfoResponse.DataBean.ListBean listBean : response.getData().getList()) {
                GrowUpNewBean growUpNewBean = mapToLoacalBean(listBean);
                tempData.add(growUpNewBean);
            }
            // Each response replaces the earlier results; the adapter and the mirror list are
            // cleared together so they stay in step.
            adapter.clear();
            growUpNewBeans.clear();
            if (tempData.size() <= 0) {
                recyclerView.showEmpty();

            } else {
                growUpNewBeans.addAll(tempData);
                adapter.addAll(tempData);
                adapter.stopMore();

            }

        } else {
            showToast(response.msg);
        }

    }

    @Override
    public void getArchivesCallBackError() {
        recyclerView.setRefreshing(false);
        // A failed refresh keeps earlier items on screen and falls back to the empty view only
        // when nothing was loaded.
        if (growUpNewBeans.isEmpty()) {
            recyclerView.showEmpty();
        }
        showToast("网络异常");

    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        // The request is rebuilt on every refresh, and last_time is reset to 0 each time, so each
        // refresh sends the same query.
        request.school_id = StringUtils.parseInt(childBean.school_id);
        request.student_id = StringUtils.parseInt(childBean.student_id);
        request.last_time = 0;
        request.rt_type = StringUtils.parseInt(record_type);
        request.e_type = StringUtils.parseInt(academic_type);
        request.sub_type = StringUtils.parseInt(sub_type);
        request.tag_id = StringUtils.parseInt(tag_type);
        request.type3 = StringUtils.parseInt(type3);

        presenter.getStudentArchivesScore(request);
    }



    /**
     * Converts one server item into the bean that GrowUpNewAdapter displays. Fields are copied one
     * to one, and the image list and question counts are flattened into display strings.
     */
    private GrowUpNewBean mapToLoacalBean(ChildArchiversInfoResponse.DataBean.ListBean listBean) {
        GrowUpNewBean growUpNewBean = new GrowUpNewBean();

        // Key made from user, student, record type and record ID: uid 5, student 7, rt_type 2 and
        // record 30 give "5_7_2_30".
        growUpNewBean.id = mLoginInfo.uid + "_" + childBean.student_id + "_" + listBean.getRt_type() + "_" + listBean.getId();
        growUpNewBean.uid = mLoginInfo.uid + "_" + childBean.student_id;
        growUpNewBean.record_id = listBean.getId();
        growUpNewBean.rt_type = listBean.getRt_type();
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
        // The cast drops any fractional part, so an accuracy of 87.9 is stored as 87.
        growUpNewBean.accuracy = (int)listBean.getAccuracy();
        growUpNewBean.level = listBean.getLevel();
        growUpNewBean.review_question_num = listBean.getReview_question_num();
        growUpNewBean.title = listBean.getTitle();
        growUpNewBean.activity_id = listBean.getActivity_id();
        growUpNewBean.admin_id = listBean.getAdmin_id();



        // Images are joined with commas and the trailing comma is cut off, so ["a.jpg","b.jpg"]
        // becomes "a.jpg,b.jpg". A null or empty list leaves img_arr unset.
        if (listBean.getImg_arr()!=null && listBean.getImg_arr().size()>0){
            StringBuilder stringBuilder = new StringBuilder();
            for (String s:listBean.getImg_arr()){
                stringBuilder.append(s).append(",");
            }
            growUpNewBean.img_arr = stringBuilder.toString().substring(0,stringBuilder.toString().length()-1);
        }

        // Builds a comma-separated summary of question counts by type key; a null or empty map
        // leaves question_num unset.
        if (listBean.getQuestion_num()!=null && listBean.getQuestion_num().size()>0){
            StringBuilder stringBuilderNum = new StringBuilder();
            int num =0;
            for (Map.Entry<String, Integer> stringIntegerEntry : listBean.getQuestion_num().entrySet()) {

                String key = stringIntegerEntry.getKey();
                int value = stringIntegerEntry.getValue();

                // Case labels are string constants such as "1". Keys 1 and 2 are summed, keys 3,
                // 8, 10 and 11 each add a labelled entry in map iteration order, and any other key
                // is ignored.
                switch (key){
                    case 1+"":
                    case 2+"":
                        num = num +value;
                        break;
                    case 3+"":
                        stringBuilderNum.append("演唱题：").append(value+"题").append(",");
                        break;
                    case 8+"":
                        stringBuilderNum.append("节奏题：").append(value+"题").append(",");
                        break;
                    case 10+"":
                        stringBuilderNum.append("判断题：").append(value+"题").append(",");
                        break;
                    case 11+"":
                        stringBuilderNum.append("连线题：").append(value+"题").append(",");
                        break;
                }

            }

            // The summed count for keys 1 and 2 comes last, so {"1":2,"2":3,"8":1} gives the key 8
            // entry with 1, then the summed entry with 5.
            if (num>0){
                stringBuilderNum.append("选择题：").append(num+"题").append(",");
            }
            // If only unrecognised keys were present, the builder is empty and question_num stays
            // unset; this also avoids calling substring with an end of -1.
            if (!StringUtils.isEmpty(stringBuilderNum.toString())) {
                growUpNewBean.question_num = stringBuilderNum.toString().substring(0, stringBuilderNum.toString().length() - 1);
            }
        }

        return growUpNewBean;

    }
}
