/*
 * Reuses CategoryShopActivity's screen and request, reveals a search box and a search button, and
 * suppresses the automatic first load. Each press of the button puts the trimmed text into
 * request.key and runs the parent's load.
 */
package com.alvolio.music.modules.musicMap.widget;

import android.view.View;
import android.widget.EditText;

import com.alvolio.music.R;

/**
 * 搜索琴行: the shops of the city (bundle country, geo) whose name holds the typed words.
 */
public class SearchShopActivity extends CategoryShopActivity {

    private EditText et_search;

    @Override
    protected void initData() {
        super.initData();
        text_title.setText("搜索");
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setVisibility(View.VISIBLE);
        findViewById(R.id.text_search).setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadShops() {
        // nothing is listed before a search
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.text_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request.key = et_search.getText().toString().trim();
                // Blank or whitespace-only input is rejected with a toast and no request is sent;
                // for example, "  " trims to length 0.
                if (request.key.length() == 0) {
                    showToast("请输入琴行名称");
                    return;
                }
                // The qualified super call reaches CategoryShopActivity's loadShops, because this
                // class's own override does nothing.
                SearchShopActivity.super.loadShops();
            }
        });
    }
}
