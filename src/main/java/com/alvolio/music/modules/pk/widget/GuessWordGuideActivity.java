/*
 * Shows the rules screen and forwards the level number it was started with to GuessWordActivity.
 */
package com.alvolio.music.modules.pk.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;

/**
 * How the guess-word game is played, shown before the first level a student opens; "开始" then
 * opens that level.
 */
public class GuessWordGuideActivity extends StudentBaseActivity {

    @Bind(R.id.text_start)
    TextView text_start;
    /**
     * The level number, read from the start Bundle and passed on unchanged.
     */
    private int sort;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_guess_word_guide);
    }

    /**
     * No server call happens on this screen, so no presenter is created.
     */
    @Override
    public void initPresenter() {
    }

    @Override
    protected void initData() {
        super.initData();
        sort = getIntent().getBundleExtra("bundle").getInt("sort");
    }

    @Override
    protected void initEvent() {
        text_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("sort", sort);
                toActivity(GuessWordActivity.class, bundle);
                // Finishing removes the guide from the back stack, so leaving the level does not
                // return to it.
                finish();
            }
        });
    }
}
