/*
 * Shows one shop, its course list and a chosen course's detail through ShopDetailPresenterImpl.
 * initView binds the list and asks for the shop by the shop_id from the starting bundle. The
 * presenter answers through three callbacks here: one for the shop fields, one for the courses and
 * one for the picked course. courses and courseNames are kept in step, so a list position selects
 * the matching course id. Pressing 报名 in the course dialog sends an apply request built from the
 * stored login's name and mobile, and the reply text is shown as a toast.
 */
package com.alvolio.music.modules.musicMap.widget;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.musicMap.bean.ShopCourseBean;
import com.alvolio.music.modules.musicMap.presenter.ShopDetailPresenterImpl;
import com.alvolio.music.modules.musicMap.view.IShopDetailView;
import com.alvolio.music.modules.musicMap.vo.ShopCourseApplyRequest;
import com.alvolio.music.modules.musicMap.vo.ShopDetailResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 琴行详情 (bundle shop_id): the shop and its courses; a course shows its detail, from which one
 * applies with the logged-in account's name and phone.
 */
public class ShopDetailActivity extends ParentBaseActivity implements IShopDetailView {

    private ShopDetailPresenterImpl mPresenter;
    /**
     * Parallel to courseNames: index i of both lists is the same course.
     */
    private final List<ShopCourseBean> courses = new ArrayList<>();
    private final List<String> courseNames = new ArrayList<>();
    /**
     * Wraps courseNames directly, so the list view is refreshed by changing that list and then
     * calling notifyDataSetChanged.
     */
    private ArrayAdapter<String> adapter;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_shop_detail);
    }

    @Override
    public void initPresenter() {
        mPresenter = new ShopDetailPresenterImpl(this);
    }

    @Override
    protected void initView() {
        ListView list_course = (ListView) findViewById(R.id.list_course);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, courseNames);
        list_course.setAdapter(adapter);
        list_course.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position can index courses because the adapter shows courseNames, which is
                // built in the same loop and order.
                mPresenter.getCourseDetail(courses.get(position).id);
            }
        });
        // Requires the starting intent to carry a G.BUNDLE that holds shop_id.
        mPresenter.getShopDetail(getIntent().getBundleExtra(G.BUNDLE).getString("shop_id"));
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void getShopDetailCallBack(ShopDetailResponse response) {
        ((TextView) findViewById(R.id.text_shop_name)).setText(response.data.name);
        ((TextView) findViewById(R.id.text_shop_address)).setText(response.data.address);
        ((TextView) findViewById(R.id.text_shop_tel)).setText(response.data.tel);
        ((TextView) findViewById(R.id.text_shop_intro)).setText(response.data.intro);
    }

    @Override
    public void getCourseListCallBack(ShopDetailResponse.CourseList response) {
        // Both lists are cleared together, so a second reply replaces the rows instead of
        // appending to them; a null data field leaves the list empty.
        courses.clear();
        courseNames.clear();
        if (response.data != null) {
            for (ShopCourseBean course : response.data) {
                courses.add(course);
                // The row text is the name, two spaces and the price; for example, a course named
                // Piano priced 200 shows as "Piano  ¥200".
                courseNames.add(course.name + "  ¥" + course.price);
            }
        }
        // Must follow the changes to courseNames so the ListView redraws from the new contents.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getCourseDetailCallBack(final ShopDetailResponse.Course response) {
        new AlertDialog.Builder(this)
                .setTitle(response.data.name)
                .setMessage("老师：" + response.data.teacher + "\n价格：¥" + response.data.price + "\n" + response.data.intro)
                .setPositiveButton("报名", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The login is read when 报名 is pressed, not when the dialog opens.
                        LoginInfo login = AppContext.getInstance().getLoginInfoFromDb();
                        ShopCourseApplyRequest request = new ShopCourseApplyRequest();
                        // The course id comes from the detail response captured by this dialog,
                        // not from the list position.
                        request.id = response.data.id;
                        request.name = login.name;
                        request.mobile = login.mobile;
                        mPresenter.apply(request);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void applyCallBack(String msg) {
        showToast(msg);
    }
}
