/*
 * Shows the school and nationwide rankings for one question in two tabs, and lets the user share a
 * screenshot of the screen. initPresenter creates the presenter, and initData relies on it when it
 * requests the ranking data for the question id taken from the launching intent.
 * getAnalysisBillCallBack turns both ranking lists into PK ranking beans and builds one fragment
 * per list. It then wires them into the view pager and tabs, and shows the option row and divider.
 * Sharing is a relay: the click posts a delayed job that names a file and starts SaveBitmap on a
 * worker thread with the activity's handler. When that handler receives a message, it hides the
 * progress indicator and shares the named file.
 */
package com.alvolio.music.modules.pk.widget;

import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.task.SaveBitmap;
import com.alvolio.music.common.views.WrapContentHeightViewPager;
import com.alvolio.music.modules.pk.bean.AnalysisBillBean;
import com.alvolio.music.modules.pk.bean.PKBillboradBean;
import com.alvolio.music.modules.pk.presenter.AnalysisBillPresenterImp;
import com.alvolio.music.modules.pk.view.IAnalysisBillView;
import com.alvolio.music.modules.pk.vo.GetAnalysisBillRequest;
import com.alvolio.music.modules.pk.vo.GetAnalysisBillResponse;
import com.alvolio.music.utils.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class BillboardActivity extends StudentBaseActivity implements IAnalysisBillView, View.OnClickListener {


    @Bind(R.id.tabs)
    public TabLayout tabs;

    @Bind(R.id.viewPager)
    public WrapContentHeightViewPager viewPager;
    @Bind(R.id.line_view)
    View line_view;
    @Bind(R.id.option_LL)
    LinearLayout option_LL;

    @Bind(R.id.tv_share)
    TextView tv_share;


    private PkBillboardFragmentAdapter adapter;
    /**
     * Holds the ranking fragments in tab order; the callback appends the school fragment first and
     * the nationwide fragment second.
     */
    private List<PKBillboardFragment> fragmentList = new ArrayList<>();

    private PKBillboradBean pkBillboradBeanList;

    private AnalysisBillPresenterImp analysisBillPresenterImp;
    private GetAnalysisBillRequest getPKBillboradRequest;


    private AnalysisBillBean analysisBillBean;
    private String fileName;

    @Override
    protected void initEvent() {
        // When the login uid is the string "0", sharing stays disabled; any other uid enables it.
        if ("0".equals(mLoginInfo.uid)) {
            tv_share.setEnabled(false);
        } else {
            tv_share.setEnabled(true);
        }
        tv_share.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        super.initData();
        getPKBillboradRequest = new GetAnalysisBillRequest();
        // Precondition: the intent must carry a bundle extra "bundle" whose "id" string is a
        // decimal integer, otherwise this line or the parse below throws.
        String questionId = getIntent().getBundleExtra("bundle").getString("id");
        getPKBillboradRequest.question_id = Integer.valueOf(questionId);
        // Uses the presenter set in initPresenter; its result arrives later in
        // getAnalysisBillCallBack.
        analysisBillPresenterImp.getAnalysisBillModeData(getPKBillboradRequest);

    }


    @Override
    protected void initContentView() {
        setContentView(R.layout.content_billboard);
    }

    @Override
    public void initPresenter() {
        analysisBillPresenterImp = new AnalysisBillPresenterImp(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:
                showProgress("正在生成图片，请稍后...");
                // The Handler is created on the click's (main) thread, so the runnable runs there
                // 100 ms later and then moves the save onto a new thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The name is stored in a field because the handler reads the same field
                        // when it shares, e.g. STORAGEPATH followed by the current millis and
                        // ".png".
                        fileName = G.STORAGEPATH + System.currentTimeMillis() + ".png";
                        // SaveBitmap gets this activity, the handler and the R.id.ms_main id,
                        // along with the file path to write.
                        new Thread(new SaveBitmap(BillboardActivity.this, handler, fileName, R.id.ms_main)).start();
                    }
                }, 100);
                break;
        }

    }

    /**
     * This Handler is built during construction on the main thread, so handleMessage runs on the
     * UI thread. It ignores the message contents, and any message ends the progress indicator and
     * shares fileName.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideProgress();
            ShareUtil.shareNativeImage(BillboardActivity.this, fileName);
        }
    };

    @Override
    public void getAnalysisBillCallBack(GetAnalysisBillResponse getPKBillboradResponse) {
        analysisBillBean = getPKBillboradResponse.data;
        List<AnalysisBillBean.SchoolRankingBean> all_ranking = analysisBillBean.getAll_ranking();
        List<AnalysisBillBean.SchoolRankingBean> school_ranking = analysisBillBean.getSchool_ranking();

        // A null list from the response leaves the matching converted list empty, so the tab still
        // appears with no rows.
        List<PKBillboradBean.SchoolRankingBean> all_pk_ranking = new ArrayList<>();
        if (all_ranking != null) {
            for (AnalysisBillBean.SchoolRankingBean analysisBillBean : all_ranking) {
                PKBillboradBean.SchoolRankingBean schoolRankingBean = new PKBillboradBean.SchoolRankingBean();
                schoolRankingBean.setM_student_id(analysisBillBean.getM_student_id());
                schoolRankingBean.setUsed_time(analysisBillBean.getUsed_time());
                schoolRankingBean.setRanking(analysisBillBean.getRanking());
                schoolRankingBean.setStudent_name(analysisBillBean.getName());
                // Accuracy is converted to a string by concatenation and stored as the correct
                // count, e.g. 85 becomes "85".
                schoolRankingBean.setCorrect_num(analysisBillBean.getAccuracy() + "");
                schoolRankingBean.setRoom_name((String) analysisBillBean.getRoom_name());
                all_pk_ranking.add(schoolRankingBean);
            }
        }
        List<PKBillboradBean.SchoolRankingBean> school_pk_ranking = new ArrayList<>();
        if (school_ranking != null) {
            for (AnalysisBillBean.SchoolRankingBean analysisBillBean : school_ranking) {
                PKBillboradBean.SchoolRankingBean schoolRankingBean = new PKBillboradBean.SchoolRankingBean();
                schoolRankingBean.setM_student_id(analysisBillBean.getM_student_id());
                schoolRankingBean.setUsed_time(analysisBillBean.getUsed_time());
                schoolRankingBean.setRanking(analysisBillBean.getRanking());
                schoolRankingBean.setStudent_name(analysisBillBean.getName());
                schoolRankingBean.setCorrect_num(analysisBillBean.getAccuracy() + "");
                schoolRankingBean.setRoom_name((String) analysisBillBean.getRoom_name());
                school_pk_ranking.add(schoolRankingBean);
            }
        }
        // The order here must match the title array: index 0 is the school ranking and index 1 the
        // nationwide ranking.
        fragmentList.add(new PKBillboardFragment(school_pk_ranking, 0));
        fragmentList.add(new PKBillboardFragment(all_pk_ranking, 1));
        adapter = new PkBillboardFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        tabs.setupWithViewPager(viewPager);
        // The option row and divider are made visible only once the pages exist.
        option_LL.setVisibility(View.VISIBLE);
        line_view.setVisibility(View.VISIBLE);

    }

    class PkBillboardFragmentAdapter extends FragmentPagerAdapter {
        /**
         * Titles are indexed by page position, so the array needs one entry per fragment in the
         * list.
         */
        String title[] = {"全校排名", "全国排名"};

        public List<PKBillboardFragment> fragmentList = new ArrayList<>();

        public PkBillboardFragmentAdapter(FragmentManager fm, List<PKBillboardFragment> fragmentList) {
            super(fm);
            // The adapter keeps the activity's list reference, so its page count follows that
            // list.
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }

}
