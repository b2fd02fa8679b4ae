/*
 * Lets the user pick a new school from a searchable list and saves it to their profile. The init
 * hooks share state: initPresenter creates the two presenters, initData opens the message database
 * and creates the adapter and keyboard service, and initView and initEvent wire that adapter and
 * the search box. initData must therefore run before the other two, and onCreate then loads the
 * full list. Typing schedules a delayed search on a thread pool, and only the latest query reaches
 * the school presenter. Picking a school saves it through the info presenter, after a confirmation
 * when a school is already bound. modifyCallback then returns the result, removes class
 * discussions from the local message database, posts an event and closes.
 */
package com.alvolio.music.modules.personal.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.ModifyInfoConstants;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.event.ModifySchoolEvent;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.personal.adapter.SchoolAdapter;
import com.alvolio.music.modules.personal.beans.SchoolBean;
import com.alvolio.music.modules.personal.presenter.IModifyInfoPresenter;
import com.alvolio.music.modules.personal.presenter.IModifySchoolPresenter;
import com.alvolio.music.modules.personal.presenter.ModifyInfoPresenterImpl;
import com.alvolio.music.modules.personal.presenter.ModifySchoolPresenterImpl;
import com.alvolio.music.modules.personal.view.IModifyInfoView;
import com.alvolio.music.modules.personal.view.IModifySchoolView;
import com.alvolio.music.modules.personal.vo.request.ModifyInfo;
import com.alvolio.music.modules.personal.vo.request.SchoolRequest;
import com.alvolio.music.modules.personal.vo.response.ModifyInfoResponse;
import com.alvolio.music.modules.personal.vo.response.SchoolResponse;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.SoftInputUtil;
import com.alvolio.music.utils.StatusBarCompat;
import com.zdj.utils.MyLogUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 修改学校activity
 *
 */

public class ModifySchoolActivity extends StudentBaseActivity implements IModifySchoolView, OnClickOkListener,
        OnClickCancleListener, IModifyInfoView, RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in initData and used by initView and initEvent; loadSchoolCallback replaces its
     * whole contents.
     */
    private SchoolAdapter adapter;

    @Bind(R.id.search)
    SearchView search;
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private DialogFragmentWithConfirm dialogFragmentWithConfirm;
    /**
     * Set on each item click and read later by onCLickOk and by the event sent in modifyCallback.
     */
    private SchoolBean currSchool;
    private DbUtils imDb;
    private IModifyInfoPresenter iModifyInfoPresenter;
    private IModifySchoolPresenter iModifySchoolPresenter;
    /** 当前输入的搜索内容 */
    private String currentSearchTip;

    /** 软键盘 */
    private InputMethodManager inputMethodManager;
    /** 进行延迟执行的线程池 */
    private ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(10);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing null asks for the unfiltered list; iModifySchoolPresenter is only assigned in
        // initPresenter, so that hook must already have run.
        iModifySchoolPresenter.loadSchoolByCondition(null);
        mToolbar.setFitsSystemWindows(false);

        StatusBarCompat.setStatusBarColor(this, StatusBarCompat.COLOR_STATUS_BAR_COLOR);
    }

    @Override
    protected void initEvent() {
        recyclerView.setRefreshListener(this);
        // Tapping the error view retries loading more items.
        adapter.setError(R.layout.view_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                adapter.resumeMore();
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                currSchool = adapter.getItem(position);
                // A school id of "0" means no school is bound yet, so the change is saved at once
                // without the warning about rebinding.
                if (!"0".equals(mLoginInfo.school_id)) {
                    // The dialog is built once and re-shown on later taps; both of its click
                    // callbacks go back to this activity.
                    if (dialogFragmentWithConfirm == null) {
                        dialogFragmentWithConfirm = DialogHelp.showFragmentDialog("更改学校后，您的学号、老师、班级将需要重新绑定，是否继续更改？",
                                "确定", "取消", ModifySchoolActivity.this, ModifySchoolActivity.this, TAG);
                    } else {
                        dialogFragmentWithConfirm.show(fragmentManager, TAG);
                    }

                } else {
                    iModifyInfoPresenter.modify(new ModifyInfo(Integer.parseInt(mLoginInfo.uid),
                            ModifyInfoConstants.MODIFY_SCHOOL, String.valueOf(currSchool.id)));
                }

            }

        });
        search.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning true marks the close as handled, so SearchView skips its own behaviour
                // of clearing the text and collapsing.
                return true;
            }
        });
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only hides the keyboard and drops focus, because onQueryTextChange
                // drives the search; returning true keeps SearchView from its default submit
                // action.
                SoftInputUtil.hideSoftInput(inputMethodManager, ModifySchoolActivity.this);
                search.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty or null text schedules nothing and leaves currentSearchTip unchanged, so
                // clearing the box does not reload the list.
                if (newText != null && newText.length() > 0) {
                    currentSearchTip = newText;
                    showSearchTip(newText);

                }
                return true;
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // Opens the message database that modifyCallback later cleans up.
        imDb = DBUtil.initIM_DB(this);
        adapter = new SchoolAdapter(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_modify_school);

    }

    @Override
    public void initPresenter() {
        iModifySchoolPresenter = new ModifySchoolPresenterImpl(this);
        iModifyInfoPresenter = new ModifyInfoPresenterImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark,
                R.color.colorPrimaryLight, R.color.colorAccent);
        adapter.setNoMore(R.layout.view_nomore);
        // Expands the search box at start so the user can type without tapping it first.
        search.onActionViewExpanded();

    }

    @Override
    public void onLoadMore() {
        // Only logs, so reaching the end of the list fetches nothing more.
        MyLogUtil.d("调用onLoadMore了");

    }

    @Override
    public void onRefresh() {
        MyLogUtil.i("下拉刷新");
        // Empties the list while the full, unfiltered list reloads, which also drops any search
        // filter in effect.
        if (adapter != null)
            adapter.clear();
        iModifySchoolPresenter.loadSchoolByCondition(null);

    }

    @Override
    public void loadSchoolCallback(SchoolResponse schoolResponse) {
        // Each response replaces the list rather than appending to it, so a search result and a
        // later full reload never mix.
        if (adapter != null)
            adapter.clear();
        adapter.addAll(schoolResponse.data);

    }
    /**
     * 手动搜索
     *
     * @param newText 要搜索的内容
     */
    public void showSearchTip(String newText) {
        // Debounces typing by 500 ms. Typing "pi" and then "pia" within that time schedules two
        // tasks, but when the "pi" task runs currentSearchTip is already "pia", so only the "pia"
        // task searches.
        schedule(new SearchTipThread(newText), 500);
    }

    @Override
    public void modifyCallback(ModifyInfoResponse modifyInfoResponse) {
        // Does nothing after logout, and for any response code other than 0 the activity stays
        // open.
        if (!BaseApplication.isLogOut) {
            if (modifyInfoResponse.code == 0) {

                Intent intent = new Intent();

                // The saved data goes back to the caller under "teacher_data", with RESULT_OK.
                intent.putExtra("teacher_data", modifyInfoResponse.data);

                setResult(RESULT_OK, intent);
                try {
                    // Finds the user's discussion that is tied to a class (classroom_id not 0),
                    // because its message list row must be removed along with it.
                    DiscussionBean discussionBean = imDb.findFirst(Selector.from(DiscussionBean.class)
                            .where("uid", "=", Integer.valueOf(AppContext.getUserId())).and("classroom_id", "<>", "0"));
                    // For uid 42 and dis_id 7, the removed message list row has the id "42_7_1".
                    if (discussionBean != null) {

                        // message list key: uid_disId_1
                        imDb.deleteById(MessageListBean.class, AppContext.getUserId() + "_" + discussionBean.dis_id
                                + "_1");
                    }

                    // Then deletes all of this user's discussions with a nonzero classroom_id, so
                    // no class chat survives the school change.
                    imDb.delete(DiscussionBean.class, WhereBuilder.b("uid", "=", Integer.valueOf(AppContext.getUserId())).and(
                            "classroom_id", "<>", 0));
                    // The event is posted only when both deletes succeed; a DbException skips it.
                    sendEvent(new ModifySchoolEvent(currSchool));
                } catch (DbException e) {
                    e.printStackTrace();
                }

                // Runs whether or not the database work threw.
                finish();

            }
        }

    }

    @Override
    public void onClickCancle(String tag) {
        // Only closes the dialog; currSchool keeps the tapped school but nothing is saved.
        dialogFragmentWithConfirm.dismiss();
    }

    @Override
    public void onCLickOk(String tag) {

        // After confirmation, saves the tapped school's id as the new school for the logged-in
        // user.
        iModifyInfoPresenter.modify(new ModifyInfo(Integer.parseInt(mLoginInfo.uid), ModifyInfoConstants.MODIFY_SCHOOL,
                String.valueOf(currSchool.id)));

    }

    @Override
    protected void onDestroy() {
        // shutdownNow cancels pending search tasks so that none reach the presenter after the
        // activity is gone.
        scheduledExecutor.shutdownNow();
        super.onDestroy();
    }


    /**
     * A delayed search for one query; it searches only if the query is still the latest one typed.
     */
    class SearchTipThread implements Runnable {

        String newText;

        public SearchTipThread(String newText) {
            this.newText = newText;

        }

        @Override
        public void run() {
            // A mismatch means newer text arrived within the delay, so this task does nothing.
            if (newText != null && newText.equals(currentSearchTip))

                iModifySchoolPresenter.loadSchoolByCondition(new SchoolRequest(newText));

        }
    }

    public ScheduledFuture<?> schedule(Runnable command, long delayTimeMills) {
        // The pool holds ten threads, so tasks whose delays end together may run at the same time.
        return scheduledExecutor.schedule(command, delayTimeMills, TimeUnit.MILLISECONDS);

    }

}
