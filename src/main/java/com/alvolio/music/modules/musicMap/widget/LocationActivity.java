/*
 * Lets the user pick a city: initData reads fromType and the location from the extra named
 * "bundle" and loads the city names, and initView lists them so a tap sends the chosen name and
 * closes the screen.
 */
package com.alvolio.music.modules.musicMap.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseActivity;
import com.alvolio.music.event.SeleteCityEvent;
import com.alvolio.music.modules.musicMap.bean.CityBean;
import com.alvolio.music.utils.ParseCityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市: the located city (bundle location) and the city list; the choice goes out as a
 * SeleteCityEvent of the bundle's fromType.
 */
public class LocationActivity extends ParentBaseActivity {

    private int fromType;
    /**
     * City names in the order ParseCityUtil returns them; a list position indexes this list
     * directly.
     */
    private final List<String> names = new ArrayList<>();

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_location);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // The caller must pass this extra, holding fromType and location.
        fromType = bundle.getInt("fromType");
        String location = bundle.getString("location");
        ((TextView) findViewById(R.id.text_location)).setText(location == null ? "定位失败" : "当前定位：" + location);
        for (CityBean city : ParseCityUtil.parse(this)) {
            names.add(city.getCity_name());
        }
    }

    @Override
    protected void initView() {
        ListView list = (ListView) findViewById(R.id.list_city);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SeleteCityEvent event = new SeleteCityEvent();
                event.fromType = fromType;
                event.city_name = names.get(position);
                // The choice is posted before finish, so it goes out even though the screen then
                // closes.
                sendEvent(event);
                finish();
            }
        });
    }

    @Override
    protected void initEvent() {
    }
}
