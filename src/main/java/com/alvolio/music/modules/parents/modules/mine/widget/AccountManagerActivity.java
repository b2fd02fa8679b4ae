/*
 * Shows the parent's bound children as a list, lets the parent pick the current child, and unbinds
 * a child through the unbind presenter. initData loads the children from GetBoundedStudents into
 * mAccountManagerBeen and the adapter, and initView reads both, so initData must run first. Clicks
 * on rl_edit toggle an edit mode that shows delete controls. A delete event records
 * deletePosition, asks for confirmation and sends the request, and getParentUnBindStudentCallback
 * reads deletePosition again to update the local store, the current student and the list. Bus
 * events from the rows and from the binding screen drive selection changes and reloads.
 */
package com.alvolio.music.modules.parents.modules.mine.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.easyrecyclerview.decoration.SpaceItemDecoration;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseActivity;
import com.alvolio.music.event.parents.BoundChildEvent;
import com.alvolio.music.event.parents.ChangeChildEvent;
import com.alvolio.music.event.parents.OnContentClickEvent;
import com.alvolio.music.event.parents.OnDeleteClickEvent;
import com.alvolio.music.event.parents.UnboundChildEvent;
import com.alvolio.music.modules.login.widget.BoundStudentActivity;
import com.alvolio.music.modules.parents.bean.ChildBean;
import com.alvolio.music.modules.parents.modules.mine.adapter.AccountManagerAdapter;
import com.alvolio.music.modules.parents.modules.mine.bean.AccountManagerBean;
import com.alvolio.music.modules.parents.modules.mine.holder.AccountManagerViewHolder;
import com.alvolio.music.modules.parents.modules.mine.presenter.IParentUnBindStudentPresenter;
import com.alvolio.music.modules.parents.modules.mine.presenter.impl.ParentUnBindStudentPresenterImpl;
import com.alvolio.music.modules.parents.modules.mine.request.ParentUnBindStudentRequest;
import com.alvolio.music.modules.parents.modules.mine.response.ParentUnBindStudentResponse;
import com.alvolio.music.modules.parents.modules.mine.view.IParentUnBindStudentView;
import com.alvolio.music.modules.parents.presenter.GetBoundedStudents;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountManagerActivity extends ParentBaseActivity implements IParentUnBindStudentView {


    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private AccountManagerAdapter mAccountManagerAdapter;

    /**
     * Beans built from the stored children; edit-mode and selection changes are written to these
     * objects before the adapter is redrawn.
     */
    private List<AccountManagerBean> mAccountManagerBeen;
    @Bind(R.id.tv_edit)
    TextView tv_edit;
    @Bind(R.id.rl_edit)
    RelativeLayout rl_edit;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;

    /**
     * True while the delete controls are shown; row clicks are ignored in this state.
     */
    private boolean isInEdit = false;
    /**
     * Adapter index of the row being unbound; it is set when a delete is requested and read again
     * when the server answers.
     */
    private int deletePosition;
    private IParentUnBindStudentPresenter mIParentUnBindStudentPresenter;

    /**
     * Local store of the bound children and the current child; it is recreated whenever the list
     * is reloaded.
     */
    private GetBoundedStudents mGetBoundedStudents;
    RelativeLayout rl_bound_student;// 底部绑定学生
    int comeInType = 1;     // 进入类型：非 0 时标题显示绑定学生，默认 1

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        super.initData();
        mGetBoundedStudents = new GetBoundedStudents(this);
        // The uid from mLoginInfo selects whose children are loaded, and each ChildBean becomes
        // one list bean.
        mAccountManagerBeen = mapper2AMBList(mGetBoundedStudents.getChildren(this, mLoginInfo.uid));

        mAccountManagerAdapter = new AccountManagerAdapter(this);
        mAccountManagerAdapter.addAll(mAccountManagerBeen);

        // Bundle.getInt returns 0 when the key is missing, so a bundle without "type" gives
        // comeInType 0, while no bundle at all keeps 1.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            comeInType = getIntent().getBundleExtra("bundle").getInt("type");
        }
    }

    // 根据绑定的孩子数据封装列表项
    private List<AccountManagerBean> mapper2AMBList(List<ChildBean> children) {
        List<AccountManagerBean> li = new ArrayList<>();
        for( ChildBean c : children){
            li.add(mapper2Amb(c));
        }
        return li;
    }
    /**
     * Copies one child into a list bean with the delete control hidden; both id and student_id
     * take student_id, while uid takes m_student_id.
     */
    private AccountManagerBean mapper2Amb(ChildBean children) {

        AccountManagerBean amb = new AccountManagerBean();
        amb.sex = children.sex;
        amb.id = children.student_id;
        amb.uid = children.m_student_id;
        amb.name = children.name;
        amb.head_img = children.head_img;
        amb.student_no = children.student_no;
        amb.school_id = children.school_id;
        amb.deleteVisible = false;
        // Only isCurr equal to 1 marks the current child; 0, 2 or any other value leaves it
        // unmarked.
        amb.isCurrStudent = (children.isCurr == 1)?true:false;
        amb.student_id = children.student_id;

        return amb;
    }



    @Override
    protected void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAccountManagerAdapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dp2px(this,1)));
        // The edit toggle is hidden when no child is bound, since there is nothing to delete.
        if (mAccountManagerBeen.size() == 0) {
            rl_edit.setVisibility(View.GONE);
        } else {
            rl_edit.setVisibility(View.VISIBLE);
        }
        // For example, when the screen is opened without a bundle, comeInType stays 1 and the
        // title is set; a bundle with type 0 keeps the layout's own title.
        if (comeInType != 0) {
            toolbar_title.setText("绑定学生");
        }

        // The footer row opens BoundStudentActivity; rl_bound_student is assigned only when this
        // footer view is created, and onBindView leaves the footer as it was inflated.
        mAccountManagerAdapter.addFooter(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = LayoutInflater.from(AccountManagerActivity.this).inflate(R.layout.list_foot_account, null);
                rl_bound_student = (RelativeLayout) view.findViewById(R.id.rl_bound_student);
                rl_bound_student.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toActivity(BoundStudentActivity.class);
                    }
                });
                return view;
            }

            @Override
            public void onBindView(View headerView) {
            }
        });
    }


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_account_manager);
    }


    /**
     * 初始化Presenter
     */
    @Override
    public void initPresenter() {
        // This must run before any delete is confirmed, because the dialog's positive button calls
        // this presenter.
        mIParentUnBindStudentPresenter = new ParentUnBindStudentPresenterImpl(this);

    }

    @OnClick({R.id.rl_edit})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_edit:
                // Each click flips the mode and switches the label between the edit and done
                // strings. It sets deleteVisible on every bean to match, and then one
                // notifyDataSetChanged redraws all rows.
                if (isInEdit) {
                    tv_edit.setText(R.string.edit);
                    isInEdit = false;

                    for (AccountManagerBean a : mAccountManagerBeen) {
                        a.deleteVisible = false;
                    }
                } else {
                    tv_edit.setText(R.string.done);
                    isInEdit = true;

                    for (AccountManagerBean a : mAccountManagerBeen) {
                        a.deleteVisible = true;
                    }
                }
                mAccountManagerAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 事件监听
     * 删除
     */
    @Subscribe
    public void subscribeOnDeleteClickEvent(OnDeleteClickEvent event) {
        // The position is kept in a field because the confirm listener runs later, and the
        // response callback needs the same row.
        deletePosition = event.position;
        DialogHelp.getConfirmDialog(this, "确定解绑？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // 服务器解绑
                ParentUnBindStudentRequest req = new ParentUnBindStudentRequest();
                // The request identifies the child by school id, student number and student id,
                // all read from the adapter row when the confirm button is pressed.
                req.parent_id = AppContext.getUserId();
                req.school_id = mAccountManagerAdapter.getItem(deletePosition).school_id;
                req.student_no = mAccountManagerAdapter.getItem(deletePosition).student_no;
                req.student_id = mAccountManagerAdapter.getItem(deletePosition).student_id;

                mIParentUnBindStudentPresenter.parentUnBindStudent(req);

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }).show();

    }

    /**
     * 事件监听
     * 绑定Item点击事件
     */
    @Subscribe
    public void subscribeOnContentClickEvent(OnContentClickEvent event) {
        // Selection is disabled in edit mode, so tapping a row meant for deletion does not switch
        // the current child.
        if (isInEdit) return;

        AccountManagerBean accountManagerBean = mAccountManagerAdapter.getItem(event.position);
        //设置当前点击 Student1 ，缓存追加  2 ，发送事件  3
        AppContext.getInstance().setCurrStudent(mGetBoundedStudents.getChildById( AppContext.getUserId(), accountManagerBean.student_id));
        // Flags are cleared on all beans before the clicked row is marked, so no earlier row keeps
        // its mark; the same choice has already been written to AppContext and is then saved to
        // the store.
        for(AccountManagerBean amb: mAccountManagerBeen){
            amb.isCurrStudent = false;
        }
        accountManagerBean.isCurrStudent = true;
        mGetBoundedStudents.updateChildAndCurr( AppContext.getUserId(), accountManagerBean.student_id);
        mAccountManagerAdapter.notifyDataSetChanged();
        // Other screens learn of the switch through a ChangeChildEvent carrying the new student
        // id.
        sendEvent( new ChangeChildEvent( accountManagerBean.student_id));
    }

    /**
     * 事件监听
     * 绑定孩子成功事件
     * 刷新列表
     */
    @Subscribe
    public void subscribeBoundChildEvent(BoundChildEvent event) {
        // The reload resets edit mode because the rebuilt beans start with deleteVisible false,
        // which keeps the label consistent with the rows.
        if (isInEdit) {
            tv_edit.setText(R.string.edit);
            isInEdit = false;
        }

        // The store helper and the beans are rebuilt from scratch, and the adapter is cleared
        // before it is refilled, so old rows are not duplicated.
        mGetBoundedStudents = new GetBoundedStudents(this);
        mAccountManagerBeen = mapper2AMBList(mGetBoundedStudents.getChildren(this, mLoginInfo.uid));
        mAccountManagerAdapter.clear();
        mAccountManagerAdapter.addAll(mAccountManagerBeen);
        rl_edit.setVisibility(mAccountManagerBeen.size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 家长解绑学生接口
     *
     * @param parentUnBindStudentResponse
     */
    @Override
    public void getParentUnBindStudentCallback(ParentUnBindStudentResponse parentUnBindStudentResponse) {
        // Code 0 means the server unbound the child. The store, the list and the current student
        // are then updated and an UnboundChildEvent is sent; any other code only shows the
        // server's message.
        if (parentUnBindStudentResponse.code  == 0) {
            // The store record and the student number are read at deletePosition before remove,
            // because removal shifts every later row up one index.
            mGetBoundedStudents.deleteChildAndP( AppContext.getUserId(), mAccountManagerAdapter.getItem(deletePosition).student_id);
            String delChildNo = mAccountManagerAdapter.getItem(deletePosition).student_no;
            mAccountManagerAdapter.remove(deletePosition);
            // For example, with two children where the first is current, deleting position 0
            // leaves one row. That new first row becomes the current child in the store, in its
            // bean and in AppContext.
            if (mAccountManagerAdapter.getCount() > 0) {
                // 当前选中被删除，则改为选中第一个孩子
                if (AppContext.getInstance().getCurrStudent().student_no.equals(delChildNo)) {
                    try {
                        mGetBoundedStudents.deleteCurrChild( AppContext.getUserId());
                        mGetBoundedStudents.saveOrUpdateCurrChild( AppContext.getUserId(), mAccountManagerAdapter.getItem(0).student_id);
                        // 标识当前选中
                        mGetBoundedStudents.updateChild( AppContext.getUserId(), mAccountManagerAdapter.getItem(0).student_id);
                        mAccountManagerAdapter.getItem(0).isCurrStudent = true;
                        // Row 0 may be off screen, so the holder can be null; when it is present,
                        // its current badge is made visible without waiting for a redraw.
                        AccountManagerViewHolder viewHolder = (AccountManagerViewHolder) recyclerView.getmRecycler()
                                .findViewHolderForAdapterPosition(0);
                        if( viewHolder != null && null != viewHolder.getTv_curr_student()){
                            viewHolder.getTv_curr_student().setVisibility(View.VISIBLE);
                        }
                        // AppContext is refreshed from the store after the writes above, so it
                        // matches the newly saved current child.
                        AppContext.getInstance().setCurrStudent(mGetBoundedStudents.getCurrChild( AppContext.getUserId()));

                    }catch (DbException e){
                        e.printStackTrace();
                    }
                }
            }else{
                // With no rows left there is no current student and nothing to edit.
                AppContext.getInstance().setCurrStudent(null);
                rl_edit.setVisibility(View.GONE);
            }
            // 广播学生已解绑事件
            sendEvent(new UnboundChildEvent());
        } else {
            showToast(parentUnBindStudentResponse.msg);
        }
    }

    /**
     * 家长解绑学生接口
     * 接口调用失败回调
     */
    @Override
    public void getParentUnBindStudentErrorCallback(int statusCode) {

    }
}
