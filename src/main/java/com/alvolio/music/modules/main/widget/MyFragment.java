/*
 * Shows a student's home page counts and three red markers, backed by one DesktopRedBean row per
 * user in a local database. initData opens redDb and paints the cached row. onResume and
 * OnMyTabClickEvent each build a fresh presenter and request data, and getHomePageDataCallback
 * writes the returned counts into the row and onto the text views. Clicking rl_kaoshi, rl_zuoye or
 * rl_lianxi hides that row's marker, zeroes its flag in the database, posts CheckRecordEvent and
 * opens the next screen. UDPEvent and ReadEvent re-read the row and repaint it. Every other use of
 * redDb assumes initData has already run.
 */
package com.alvolio.music.modules.main.widget;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.CheckRecordEvent;
import com.alvolio.music.event.OnMyTabClickEvent;
import com.alvolio.music.event.ReadEvent;
import com.alvolio.music.event.UDPEvent;
import com.alvolio.music.modules.main.beans.DesktopRedBean;
import com.alvolio.music.modules.main.beans.HomePageBean;
import com.alvolio.music.modules.main.presenter.GetHomePageDataPresenterImpl;
import com.alvolio.music.modules.main.view.IGetHomePageDataView;
import com.alvolio.music.modules.main.vo.response.GetHomePageDataResponse;
import com.alvolio.music.modules.myHomeWork.widget.HomeWorkRecordActivity;
import com.alvolio.music.modules.myLibrary.widget.CollectionActivity;
import com.alvolio.music.modules.myLibrary.widget.LibraryActivity;
import com.alvolio.music.modules.performance.widget.RevisionPerformanceActivity;
import com.alvolio.music.modules.simulation.widget.ExamBillActivity;

public class MyFragment extends StudentBaseFragment implements IGetHomePageDataView {
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refresh_layout;
    /**
     * Replaced by a new instance on each onResume and each tab click event. It stays null until
     * the first of these, which is why the refresh listener checks it.
     */
    GetHomePageDataPresenterImpl getHomePageDataPresenter;
    @Bind(R.id.text_homework)
    TextView text_homework;//作业
    @Bind(R.id.text_lianxi)
    TextView text_lianxi;//练习
    @Bind(R.id.text_kaoshi)
    TextView text_kaoshi;//考试
    @Bind(R.id.text_shoucang)
    TextView text_shoucang;//收藏
    @Bind(R.id.text_cuoti)
    TextView text_cuoti;//错题
    @Bind(R.id.rl_paiming)
    RelativeLayout rl_paiming;
    @Bind(R.id.rl_cuoti)
    RelativeLayout rl_cuoti;
    @Bind(R.id.rl_shoucang)
    RelativeLayout rl_shoucang;
    @Bind(R.id.rl_kaoshi)
    RelativeLayout rl_kaoshi;
    @Bind(R.id.rl_zuoye)
    RelativeLayout rl_zuoye;
    @Bind(R.id.rl_lianxi)
    RelativeLayout rl_lianxi;
    @Bind(R.id.ll_ll)
    LinearLayout ll_ll;

    /**
     * These three marker views are shown only while the matching flag in the stored row is above
     * zero; see setRedData.
     */
    @Bind(R.id.text_red_homework)
    TextView text_red_homework;//作业
    @Bind(R.id.text_red_practice)
    TextView text_red_practice;//练习
    @Bind(R.id.text_red_exam)
    TextView text_red_exam;//考试
    /**
     * Opened in initData. Every read and write uses the key AppContext.getUserId() + "", so each
     * user id maps to exactly one row.
     */
    DbUtils redDb;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initEvent() {
        // Pull-to-refresh is enabled only when the scroll view is at its top. With getScrollY() at
        // 0 a downward swipe refreshes. At 120 the refresh layout is disabled, so the same swipe
        // scrolls the content back up instead.
        if (scrollView != null) {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (refresh_layout != null)
                        refresh_layout.setEnabled(scrollView.getScrollY() == 0);
                }
            });
        }
        ll_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The spinner started here is stopped by getHomePageDataCallback or getHomePageDataError.
        // If the presenter is still null, nothing stops it.
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (getHomePageDataPresenter != null)
                    getHomePageDataPresenter.getHomePageData();
            }
        });
        //排名
        rl_paiming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(ExamBillActivity.class);
            }
        });
        //错题本
        rl_cuoti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(LibraryActivity.class);
            }
        });
        rl_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(CollectionActivity.class);
            }
        });
        // The three tab handlers below follow the same order. First the marker is hidden. Then the
        // flag is cleared in the stored row, the CheckRecordEvent is posted, and finally the next
        // screen opens.
        rl_kaoshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The marker is hidden before the database work, so it disappears even if the
                // lookup or the save throws.
                text_red_exam.setVisibility(View.INVISIBLE);

                try {
                    // findById returns null when this user has no row yet. In that case nothing is
                    // saved, and only the view change takes effect.
                    DesktopRedBean desktopRedBean = redDb.findById(DesktopRedBean.class, AppContext.getUserId() + "");
                    if (desktopRedBean != null) {
                        desktopRedBean.setExamRed(0);
                        try {
                            redDb.saveOrUpdate(desktopRedBean);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }

                BusProvider.getBusInstance().post(new CheckRecordEvent());
                Bundle bundle = new Bundle();
                // The "type" extra selects what RevisionPerformanceActivity shows. This row passes
                // 1005, and rl_lianxi passes 1004.
                bundle.putInt("type", 1005);//1005常规测评，1004日常练习
                toActivity(RevisionPerformanceActivity.class, bundle);
            }
        });
        rl_zuoye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_red_homework.setVisibility(View.INVISIBLE);

                try {
                    DesktopRedBean desktopRedBean = redDb.findById(DesktopRedBean.class, AppContext.getUserId() + "");
                    if (desktopRedBean != null) {
                        // This writes the field directly, while the other two handlers use
                        // setters; the effect on the saved row is the same.
                        desktopRedBean.homeworkRecordRed = 0;
                        try {
                            redDb.saveOrUpdate(desktopRedBean);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }

                BusProvider.getBusInstance().post(new CheckRecordEvent());
                toActivity(HomeWorkRecordActivity.class);
            }
        });
        rl_lianxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_red_practice.setVisibility(View.INVISIBLE);

                try {
                    DesktopRedBean desktopRedBean = redDb.findById(DesktopRedBean.class, AppContext.getUserId() + "");
                    if (desktopRedBean != null) {
                        desktopRedBean.setPracticeRed(0);
                        try {
                            redDb.saveOrUpdate(desktopRedBean);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }

                BusProvider.getBusInstance().post(new CheckRecordEvent());
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1004);//1005常规测评，1004日常练习
                toActivity(RevisionPerformanceActivity.class, bundle);
            }
        });
    }


    @Override
    public void initData() {
        // The database must be opened here before any click handler, event or callback touches
        // redDb. If the row is missing, the text views keep their layout defaults until the
        // network data arrives.
        redDb = DBUtil.initHave_DESKTOPRED_DB(mActivity);

        try {
            DesktopRedBean desktopRedBean = redDb.findById(DesktopRedBean.class, AppContext.getUserId() + "");
            if (desktopRedBean != null) {
                setRedData(desktopRedBean);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the five count views from the cached row, adding a "次" or "题" suffix. Each marker is
     * shown only when its flag is above zero. For example, a practiceRed of 2 shows
     * text_red_practice, while 0 or a negative value hides it. INVISIBLE keeps the marker's space
     * in the layout.
     */
    private void setRedData(DesktopRedBean desktopRedBean) {


        text_homework.setText(desktopRedBean.homeworkRecordNum + "次");

        text_cuoti.setText(desktopRedBean.errorNum + "题");
        text_shoucang.setText(desktopRedBean.collectNum + "题");
        text_lianxi.setText(desktopRedBean.practiceNum + "次");
        text_kaoshi.setText(desktopRedBean.examNum + "次");

        //小红点
        if (desktopRedBean.practiceRed > 0) {//练习
            text_red_practice.setVisibility(View.VISIBLE);
        } else {
            text_red_practice.setVisibility(View.INVISIBLE);
        }

        if (desktopRedBean.homeworkRecordRed > 0) {//作业
            text_red_homework.setVisibility(View.VISIBLE);
        } else {
            text_red_homework.setVisibility(View.INVISIBLE);
        }

        if (desktopRedBean.examRed > 0) {//考试
            text_red_exam.setVisibility(View.VISIBLE);
        } else {
            text_red_exam.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A new presenter is built on every resume, so data is re-fetched each time the fragment
        // returns to the foreground.
        getHomePageDataPresenter = new GetHomePageDataPresenterImpl(this);
        getHomePageDataPresenter.getHomePageData();
    }

    @Subscribe
    public void subscribeMyTabClickEvent(OnMyTabClickEvent onMyTabClickEvent) {
        getHomePageDataPresenter = new GetHomePageDataPresenterImpl(this);
        getHomePageDataPresenter.getHomePageData();
    }

    @Override
    public void initView() {
        // Sets the color of the pull-to-refresh spinner.
        refresh_layout.setColorSchemeResources(R.color.progress_blue);
    }

    /**
     * Repaints the counts and markers from the stored row only; no network request is made.
     */
    @Subscribe
    public void subscribeUdbEvent(UDPEvent udpEvent) {
        try {
            DesktopRedBean desktopRedBean = redDb.findById(DesktopRedBean.class, AppContext.getUserId() + "");
            if (desktopRedBean != null) {
                setRedData(desktopRedBean);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * The spinner is stopped first, so it ends even when the response is null or has no data.
     */
    @Override
    public void getHomePageDataCallback(GetHomePageDataResponse getHomePageDataResponse) {
        refresh_layout.setRefreshing(false);
        if (getHomePageDataResponse != null) {
            try {
                // When no row exists yet, a new bean keyed by the user id is built, and
                // setRecordNum saves it through saveOrUpdate, which inserts it. The view updates
                // below still run if this lookup throws.
                DesktopRedBean desktopRedBean = redDb.findById(DesktopRedBean.class, AppContext.getUserId() + "");
                if (desktopRedBean != null) {
                    setRecordNum(getHomePageDataResponse, desktopRedBean);
                } else {
                    DesktopRedBean desktopRedBean1 = new DesktopRedBean();
                    desktopRedBean1.id = AppContext.getUserId() + "";
                    setRecordNum(getHomePageDataResponse, desktopRedBean1);

                }
            } catch (DbException e) {
                e.printStackTrace();
            }

            // The views are filled from the response itself, not from the saved row, so they
            // update even when the database step failed. When data is null, neither the row nor
            // the views change.
            if (getHomePageDataResponse.data != null) {

                text_homework.setText(getHomePageDataResponse.data.done_homework_num + "次");

                text_cuoti.setText(getHomePageDataResponse.data.err_question_num + "题");
                text_shoucang.setText(getHomePageDataResponse.data.favorite_question_num + "题");
                text_lianxi.setText(getHomePageDataResponse.data.practice_num + "次");
                text_kaoshi.setText(getHomePageDataResponse.data.exam_num + "次");
            }
        }
    }

    /**
     * Copies only the five counts into the bean, so the red flags already stored in an existing
     * row are kept. When data is null, nothing is copied and nothing is saved.
     */
    private void setRecordNum(GetHomePageDataResponse getHomePageDataResponse, DesktopRedBean desktopRedBean) {
        if (getHomePageDataResponse.data != null) {
            desktopRedBean.homeworkRecordNum = getHomePageDataResponse.data.done_homework_num;
            desktopRedBean.errorNum = getHomePageDataResponse.data.err_question_num;
            desktopRedBean.collectNum = getHomePageDataResponse.data.favorite_question_num;
            desktopRedBean.practiceNum = getHomePageDataResponse.data.practice_num;
            desktopRedBean.examNum = getHomePageDataResponse.data.exam_num;

            try {
                redDb.saveOrUpdate(desktopRedBean);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On failure only the spinner stops; the views keep the values they showed before.
     */
    @Override
    public void getHomePageDataError() {
        refresh_layout.setRefreshing(false);
    }

    @Override
    public void loadHomePageFromDBCallback(HomePageBean homePageBean) {

    }

    @Override
    public void insertHomePageIntoDBCallback() {

    }


    /**
     * Handled the same way as UDPEvent: the stored row is re-read and repainted, with no fetch.
     */
    @Subscribe
    public void subscribeReadEvent(ReadEvent readEvent) {
        try {
            DesktopRedBean desktopRedBean = redDb.findById(DesktopRedBean.class, AppContext.getUserId() + "");
            if (desktopRedBean != null) {
                setRedData(desktopRedBean);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
