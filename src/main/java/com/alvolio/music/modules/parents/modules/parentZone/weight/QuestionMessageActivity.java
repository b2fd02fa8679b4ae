/*
 * Lists the parent's question-and-answer messages in a recycler view and shows a delete-all label
 * only when the list has entries. initPresenter creates the presenter and the request objects.
 * initData fills the request with the user id and asks the presenter to load, and the presenter
 * answers through the IGetQuestionMessageView callbacks. A static map shared by all live instances
 * collects the parent records that come with each response, keyed by id, and a static count of
 * live instances decides when onDestroy drops it.
 */
package com.alvolio.music.modules.parents.modules.parentZone.weight;

import android.content.DialogInterface;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseActivity;
import com.alvolio.music.modules.parents.modules.parentZone.adapter.QuestionMessageAdapter;
import com.alvolio.music.modules.parents.modules.parentZone.bean.QuestionMessageBean;
import com.alvolio.music.modules.parents.modules.parentZone.persenter.QaMessagePersenter;
import com.alvolio.music.modules.parents.modules.parentZone.view.IGetQuestionMessageView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetDelQaMessageRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetQaMessageRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetQaMessageResponse;
import com.alvolio.music.utils.DialogHelp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionMessageActivity extends ParentBaseActivity implements IGetQuestionMessageView {
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @Bind(R.id.text_del_all)
    TextView text_del_all;
    /**
     * Created in initPresenter and used in initData, so initPresenter must run before initData.
     */
    QaMessagePersenter persenter;
    int parent_id;

    GetQaMessageRequest getQaMessageRequest;
    GetDelQaMessageRequest getDelQaMessageRequest;
    QuestionMessageAdapter adapter;
    List<QuestionMessageBean.ListBean> questionMessageBeanList;
    /**
     * The map is static and shared by every instance. It is created in initData when absent and set
     * to null in onDestroy of the last live instance, so it can only be read while an instance is live.
     */
    public static Map<String, QuestionMessageBean.ParentsBean> parentInfoBeanMap;
    /**
     * Incremented in initData and decremented in onDestroy. With two screens open the count is 2,
     * so the map survives the first onDestroy because the count only falls to 1.
     */
    private static int liveInstanceCount;

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // adapter is created in initData, so initData must have run before initView, or a null
        // adapter is passed here.
        recyclerView.setAdapterWithProgress(adapter);
    }

    @Override
    protected void initEvent() {
        text_del_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelp.getConfirmDialog(QuestionMessageActivity.this, "确定删除全部？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        liveInstanceCount++;
        if (parentInfoBeanMap == null) {
            parentInfoBeanMap = new HashMap<>();
        }

        parent_id = AppContext.getUserId();
        adapter = new QuestionMessageAdapter(this);
        if (questionMessageBeanList == null) {
            questionMessageBeanList = new ArrayList<>();
            adapter.addAll(questionMessageBeanList);
        }


        // The request carries only the user id. The presenter sends it and later calls
        // getQuestionMessageCallBack or getQuestionMessageError.
        getQaMessageRequest.parent_id = parent_id;
        persenter.getQaMessageDetail(getQaMessageRequest);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_question_message);
    }

    @Override
    public void initPresenter() {
        persenter = new QaMessagePersenter(this);
        getQaMessageRequest = new GetQaMessageRequest();
        getDelQaMessageRequest = new GetDelQaMessageRequest();
    }

    @Override
    public void getQuestionMessageCallBack(GetQaMessageResponse response) {
        try {
            if (response != null) {
                if (response.data != null) {
                    if (response.data.getList() != null) {
                        // Parent records are merged into the shared map by id, so a record with a
                        // repeated id replaces the earlier one.
                        if (response.data.getParents() != null && response.data.getParents().size() > 0) {
                            for (QuestionMessageBean.ParentsBean parentsBean : response.data.getParents()) {
                                parentInfoBeanMap.put(parentsBean.getId(), parentsBean);
                            }
                        }
                        // New items are appended to the stored list, then the adapter is cleared
                        // and given the whole list, so it mirrors questionMessageBeanList. For
                        // example, two loads of 3 and 2 items show 5 rows.
                        questionMessageBeanList.addAll(response.data.getList());

                        adapter.clear();
                        adapter.addAll(questionMessageBeanList);

                    }

                }
            }
            // Runs even when the response or its list is null, so delete-all reflects whatever the
            // list already held.
            if (questionMessageBeanList.size() > 0) {
                text_del_all.setVisibility(View.VISIBLE);
            } else {
                text_del_all.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception while updating is printed and swallowed, leaving the list and label as
            // they were at that point.
            e.printStackTrace();
        }
    }

    @Override
    public void getQuestionMessageError() {
        // On failure the label can only be shown, never hidden, so an empty list leaves it as it
        // was.
        if (questionMessageBeanList.size() > 0) {
            text_del_all.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getDeleteQuestionMessageCallBack() {
        hideProgress();
        showToast("删除成功");
        text_del_all.setVisibility(View.GONE);
        questionMessageBeanList.clear();
        adapter.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getDeleteQuestionMessageError() {
        hideProgress();
        showToast("删除失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the last live instance clears and drops the map. The count is clamped at 0 in case
        // onDestroy runs more often than initData.
        if (--liveInstanceCount <= 0) {
            liveInstanceCount = 0;
            if (parentInfoBeanMap != null) {
                parentInfoBeanMap.clear();
            }
            parentInfoBeanMap = null;
        }
    }
}
