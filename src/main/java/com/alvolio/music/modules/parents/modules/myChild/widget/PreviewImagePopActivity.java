/*
 * Shows full-screen, swipeable image pages built from a list of strings passed in the launching
 * intent. Hides the system bars, and a page listener keeps an "n/total" counter in step with the
 * page shown.
 */
package com.alvolio.music.modules.parents.modules.myChild.widget;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.myChild.adapter.SingleAnswerViewPagerSheet;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

import widget.MyViewPager;

/**
 * 预览图片放大页面
 */

public class PreviewImagePopActivity extends AppCompatActivity {
    /**
     * Starting page index read from the intent.
     */
    private int position;
    private TextView text_pager_num;
    private MyViewPager viewpager_answer;
    /**
     * Items shown by the pager, and their count is the total in the page counter.
     */
    private ArrayList<String> sheet_list;
    private PhotoViewAttacher attacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image_pop);
        // The intent must carry a Bundle extra named "bundle", otherwise this call chain fails.
        // Inside it, "sheetList" is the item list and "position" is the start page, which defaults
        // to 0 if absent.
        sheet_list = getIntent().getBundleExtra("bundle").getStringArrayList("sheetList");
        position = getIntent().getBundleExtra("bundle").getInt("position");
        initView();
    }

    protected void initView() {
        text_pager_num = (TextView) findViewById(R.id.text_pager_num);
        viewpager_answer = (MyViewPager) findViewById(R.id.viewpager_answer);
        // Starts at "1/" plus the count. A non-zero start position corrects it once setCurrentItem
        // below selects that page.
        text_pager_num.setText(1 + "/" + sheet_list.size());
        // 沉浸式全屏，隐藏状态栏和导航栏
        PreviewImagePopActivity.this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        SingleAnswerViewPagerSheet answerViewPagerSheet = new SingleAnswerViewPagerSheet(sheet_list, this);
        viewpager_answer.setAdapter(answerViewPagerSheet);
        //滑动切换页面时更新页码
        viewpager_answer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The index is zero-based, so it is shifted by one. Example: index 2 of 5 items
                // shows "3/5".
                text_pager_num.setText((position + 1) + "/" + sheet_list.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs after the listener is added so that moving to a non-zero start page fires
        // onPageSelected and updates the counter. Example: position 2 with 5 items shows "3/5".
        viewpager_answer.setCurrentItem(position);
    }

}
