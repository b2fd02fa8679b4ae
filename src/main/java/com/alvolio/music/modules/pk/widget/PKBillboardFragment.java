/*
 * Shows a ranking list in a RecyclerView for the tab chosen by id, or a no-data panel when the
 * list is empty. The constructor supplies the ranking list and the tab id. initData inserts a
 * placeholder row into that same list and fills the adapter. initView relies on the adapter and
 * the spannable text that initData built, and sets up the list, the empty states and the tab
 * headers.
 */
package com.alvolio.music.modules.pk.widget;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.modules.personal.widget.PersonalActivity;
import com.alvolio.music.modules.pk.adapter.PKBillboardAdapter;
import com.alvolio.music.modules.pk.bean.PKBillboradBean;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PKBillboardFragment extends StudentBaseFragment {
    @Bind(R.id.recyclerView_pk)
    EasyRecyclerView recyclerView_pk;
    private PKBillboardAdapter adapter;
    @Bind(R.id.no_data_tv)
    TextView no_data_tv;

    SpannableString spannableString;
    @Bind(R.id.nodata_RL)
    RelativeLayout nodata_RL;
    @Bind(R.id.tv_room)
    TextView tv_room;
    @Bind(R.id.tv_region)
    TextView tv_region;

    /**
     * With the no-arg constructor this stays empty, so initData adds nothing and initView takes
     * the empty branch instead of failing.
     */
    private List<PKBillboradBean.SchoolRankingBean> schoolRankingBeanList = new ArrayList<>();
    /**
     * Passed to the adapter and picks the header in initView: 0 shows tv_room, 1 shows tv_region.
     */
    private int id;

    public PKBillboardFragment() {
    }


    @SuppressLint({"NewApi", "ValidFragment"})
    public PKBillboardFragment(List<PKBillboradBean.SchoolRankingBean> schoolRankingBeanList, int id) {
        this.schoolRankingBeanList = schoolRankingBeanList;
        this.id = id;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pkbillboard;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        spannableString = new SpannableString(getString(R.string.no_pk_data));
        // Colours the characters from index 11 up to, but not including, 13 of the no-data text;
        // the string must be at least 13 characters long or setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#41a160")), 11, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        adapter = new PKBillboardAdapter(mActivity, id);
        PKBillboradBean.SchoolRankingBean myRowRankingBean = new PKBillboradBean.SchoolRankingBean();
        //占位用
        myRowRankingBean.setUsed_time("10");
        myRowRankingBean.setRanking(7);
        // The placeholder goes in only when there are more than three rows, and at index 3, so it
        // follows the top three; for example, 5 rows become 6 with the placeholder fourth.
        if (schoolRankingBeanList.size() > 3) {
            schoolRankingBeanList.add(3, myRowRankingBean);
        }

        int user_id = StringUtils.parseInt(AppContext.getInstance().getLoginInfoFromDb().uid);
        boolean isinRow = false;
        // After the insert this needs at least five rows. Only the first three rows are compared
        // with the logged-in uid, and the break keeps isinRow true once a match is found.
        if (schoolRankingBeanList.size() > 3) {
            for (int i = 0; i < 3; i++) {
                PKBillboradBean.SchoolRankingBean schoolRankingBean = schoolRankingBeanList.get(i);
                // This local id shadows the field id inside the loop only; the adapter has already
                // received the field value.
                int id = StringUtils.parseInt(schoolRankingBean.getM_student_id());
                if (user_id == id) {
                    isinRow = true;
                    break;
                } else {
                    isinRow = false;
                }
            }
        }

        // If the user is in the top three, only those three rows are shown; otherwise the whole
        // list, placeholder included, goes to the adapter. For example, 6 rows with the user at
        // index 1 show 3 rows; with the user at index 4, all 6 are shown.
        if (isinRow) {
            adapter.addAll(schoolRankingBeanList.subList(0, 3));
        } else {
            adapter.addAll(schoolRankingBeanList);
        }

    }

    @Override
    public void initView() {
        recyclerView_pk.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView_pk.setItemAnimator(new DefaultItemAnimator());
        recyclerView_pk.setAdapterWithProgress(adapter);
        no_data_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens PersonalActivity and finishes the host activity, so pressing back does not
                // return here.
                toActivity(PersonalActivity.class);
                mActivity.finish();
            }
        });
        no_data_tv.setText(spannableString);
        // An empty list shows nodata_RL when student_no is "0"; otherwise it shows the recycler's
        // own empty view.
        if (schoolRankingBeanList.size() <= 0) {
            if ("0".equals(AppContext.getInstance().getLoginInfoFromDb().student_no)) {
                nodata_RL.setVisibility(View.VISIBLE);
                recyclerView_pk.setVisibility(View.GONE);
            } else {
                nodata_RL.setVisibility(View.GONE);
                recyclerView_pk.showEmpty();
            }
        } else {
            nodata_RL.setVisibility(View.GONE);
            recyclerView_pk.setVisibility(View.VISIBLE);
        }
        // Any id other than 0 or 1 leaves both headers as the layout set them.
        if (id == 0) {
            tv_room.setVisibility(View.VISIBLE);
            tv_region.setVisibility(View.GONE);
        } else if (id == 1) {
            tv_room.setVisibility(View.GONE);
            tv_region.setVisibility(View.VISIBLE);
        }
    }
}
