/*
 * Shows the parent's bound children as a list in a narrow, untitled dialog. Tapping a row stores
 * that child as the current student in AppContext, asks GetBoundedStudents to update it for the
 * user, posts a ChangeChildEvent and closes the dialog. The list travels in through the fragment
 * arguments under "data". initData copies it into mChildBeanList, takes the current student and
 * opens the local database. The adapter reads all three of these fields, so initData must have run
 * before any row is drawn. Rows show the current child as selected and mark the others with a red
 * dot when they have homework or an exam flag.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.event.parents.ChangeChildEvent;
import com.alvolio.music.modules.parents.bean.ChildBean;
import com.alvolio.music.modules.parents.modules.myChild.bean.ChildExamRedBean;
import com.alvolio.music.modules.parents.presenter.GetBoundedStudents;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class ParentChangeChildDialog extends BaseFragment {
    @Bind(R.id.lv_pop)
    ListView lv_pop;
    @Bind(R.id.tv_close_change_child)
    TextView tv_close_change_child;

    private PopChildAdapter mAdapter;
    private List<ChildBean> mChildBeanList;
    private ChildBean mCurrent;
    private GetBoundedStudents mGetBoundedStudents;
    private DbUtils pDB;

    /**
     * The list is cast to ArrayList to go into the bundle, so callers must pass an ArrayList;
     * another List type fails the cast. ChildBean must be Parcelable to be stored this way.
     */
    public static ParentChangeChildDialog newInstance(List<ChildBean> childBeanList) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("data",(ArrayList)childBeanList);
        ParentChangeChildDialog fragment = new ParentChangeChildDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Styles the dialog window before handing inflation to the superclass. The no-title
        // feature is requested here, before the dialog's content is set. The decor view gets
        // space_40 of padding on the left and right. The window then takes the full width and a
        // fixed height of 300 dp converted to pixels.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = getDialog().getWindow();
        win.getDecorView().setPadding((int) this.getResources().getDimension(R.dimen.space_40), 0, (int) this.getResources().getDimension(R.dimen.space_40), 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width= WindowManager.LayoutParams.MATCH_PARENT;
        lp.height =  DisplayUtil.dp2px(getContext(),300);
        win.setAttributes(lp);
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_p_home_pop;
    }

    @Override
    public void initEvent() {
        lv_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row position indexes mChildBeanList directly, the same list the adapter
                // draws from.
                ChildBean childBean = mChildBeanList.get(position);
                // The new current student is stored before the update call and the event, so both
                // run after AppContext already holds the chosen child.
                AppContext.getInstance().setCurrStudent(childBean);
                mGetBoundedStudents.updateChildAndCurr(AppContext.getUserId(),childBean.student_id);
                sendEvent(new ChangeChildEvent(childBean.student_id));
                dismiss();
            }
        });
        tv_close_change_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void initData() {
        // The database handle is opened only once for each fragment instance and kept for the
        // adapter's lookups.
        if(pDB==null){
            pDB = DBUtil.initPDb(getContext());
        }
        mChildBeanList = getArguments().getParcelableArrayList("data");
        // This is a snapshot of the current student at setup time. The adapter compares every row
        // against it to choose the selected style.
        mCurrent = AppContext.getInstance().getCurrStudent();
        mGetBoundedStudents = new GetBoundedStudents(mActivity);
    }

    @Override
    public void initView() {
        mAdapter = new PopChildAdapter(getContext());
        lv_pop.setAdapter(mAdapter);
    }

    /**
     * Each row's item id is simply its position in mChildBeanList.
     */
    public class  PopChildAdapter extends BaseAdapter{
        private Context mContext;

        public PopChildAdapter(Context context){
            mContext = context;
        }

        @Override
        public int getCount() {
            return mChildBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return mChildBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Recycled rows reuse the ViewHolder kept in the view's tag, so the four child lookups
            // happen only once for each inflated row.
            if(convertView==null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_parents_home_change_child,null);
                viewHolder = new ViewHolder();
                viewHolder.ll_bg =(RelativeLayout) convertView.findViewById(R.id.ll_item_change_child_bg);
                viewHolder.iv_photo =(CircleImageView) convertView.findViewById(R.id.iv_photo);
                viewHolder.tv_name =(TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.v_reddot = convertView.findViewById(R.id.v_child_has_reddot);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //当为选中的时候
            if(mChildBeanList.get(position).student_id.equals(mCurrent.student_id)){
                viewHolder.v_reddot.setVisibility(View.GONE);
                viewHolder.ll_bg.setBackgroundResource(R.mipmap.child_selected);
                viewHolder.tv_name.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            }else{
                int examRed = 0;
                try {
                    // Exam flags are keyed by user id and student id joined by an underscore: user
                    // 12 and student 34 give "12_34".
                    ChildExamRedBean childExamRedBean = pDB.findById(ChildExamRedBean.class,AppContext.getUserId()+"_"+mChildBeanList.get(position).student_id);
                    if(childExamRedBean!=null){
                        examRed = childExamRedBean.examRed;
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // For example, homework_num 0 with examRed 2 shows the dot, and 0 with 0 hides it.
                // Every branch sets the visibility, so a recycled row never keeps the dot of its
                // previous child.
                if(mChildBeanList.get(position).homework_num>0||examRed>0){
                    viewHolder.v_reddot.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.v_reddot.setVisibility(View.GONE);
                }
                viewHolder.ll_bg.setBackgroundResource(R.mipmap.child_unselect);
                viewHolder.tv_name.setTextColor(ContextCompat.getColor(getContext(),R.color.secondary_text));
            }
            ImageLoaderUtils.displayPhotoByGlide(mContext, mChildBeanList.get(position).head_img, mChildBeanList.get(position).sex, viewHolder.iv_photo);
            viewHolder.tv_name.setText(mChildBeanList.get(position).name);
            ImageLoaderUtils.displayPhotoByGlide(mContext, mChildBeanList.get(position).head_img, mChildBeanList.get(position).sex, viewHolder.iv_photo);
            viewHolder.tv_name.setText(mChildBeanList.get(position).name);
            return convertView;
        }
    }

    /**
     * Holds the views of one inflated row so getView can refill them without searching again.
     */
    private class ViewHolder{
        public RelativeLayout ll_bg;
        public CircleImageView iv_photo;
        public TextView tv_name;
        public View v_reddot;
    }
}
