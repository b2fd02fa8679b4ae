package com.alvolio.music.modules.musicMap.widget;

import com.alvolio.music.R;
import com.alvolio.music.utils.SharedPreferencesUtils;

/**
 * 琴行地图: the shops of the saved city around the saved location. No map renderer is in the
 * build: the layout's map area is a plain view listing the shops as markers.
 */
public class ShopMapActivity extends CategoryShopActivity {

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_shop_map);
    }

    @Override
    protected void initData() {
        super.initData();
        text_title.setText("琴行地图");
        request.country = (Integer) SharedPreferencesUtils.getParam(this, SharedPreferencesUtils.SELETE_CITY_CODE, 0);
        String lo = (String) SharedPreferencesUtils.getParam(this, SharedPreferencesUtils.SELETE_GEO_LO, "");
        String la = (String) SharedPreferencesUtils.getParam(this, SharedPreferencesUtils.SELETE_GEO_LA, "");
        request.geo = lo.length() > 0 ? lo + "," + la : "";
    }
}
