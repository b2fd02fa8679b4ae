/*
 * Builds the 附近 rows for the shown city and posts the event of the tapped row. The setters only
 * store values, so they must run before initPopwindow, which fills names and events index for
 * index and hands the names to build; show works only after that build.
 */
package com.alvolio.music.modules.musicMap.popwindow;

import android.app.Activity;

import com.alvolio.music.event.AroundEvent;
import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.SeleteCityInPopEvent;
import com.alvolio.music.event.functionEvent.KMEvent;
import com.alvolio.music.modules.musicMap.bean.CityBean;
import com.alvolio.music.modules.musicMap.bean.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近: the whole city (SeleteCityInPopEvent), distances around the device when the shown city is
 * the located one (KMEvent), and the city's districts (AroundEvent), each of fromType.
 */
public class AroundPopWindow extends ListPopWindow {
    /**
     * Radii in km; each becomes one 附近…km row and the range of its KMEvent.
     */
    private static final String[] KMS = {"1", "3", "5"};

    private int fromType;
    private String locationCity;
    private CityBean cityBean;
    private List<BaseEvent> events;

    public AroundPopWindow(Activity activity) {
        super(activity);
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public void setCityBean(CityBean cityBean) {
        this.cityBean = cityBean;
    }

    /** Shows another city, with the given row chosen. */
    public void updateCity(CityBean cityBean, int selected) {
        // Neither the rows nor the popup change until initPopwindow runs again; selected is the
        // row the next build checks.
        this.cityBean = cityBean;
        this.selected = selected;
    }

    public void initPopwindow() {
        List<String> names = new ArrayList<>();
        List<BaseEvent> events = new ArrayList<>();
        if (cityBean != null) {
            SeleteCityInPopEvent all = new SeleteCityInPopEvent();
            all.fromType = fromType;
            all.city_name = cityBean.getCity_name();
            names.add("全城");
            events.add(all);
            // Distance rows appear only for the located city, and a null locationCity never
            // matches. Example: the located city with two districts gives 全城, 附近1km, 附近3km, 附近5km
            // and the two districts, six rows with the first district at position 4; any other
            // city puts that district at position 1.
            if (cityBean.getCity_name().equals(locationCity)) {
                for (String km : KMS) {
                    KMEvent event = new KMEvent();
                    event.fromType = fromType;
                    event.range = km;
                    names.add("附近" + km + "km");
                    events.add(event);
                }
            }
            if (cityBean.getCitys() != null) {
                for (Region region : cityBean.getCitys()) {
                    AroundEvent event = new AroundEvent();
                    event.fromType = fromType;
                    event.number = region.number;
                    // District rows send range "0", as the whole-city request does, instead of a
                    // km radius.
                    event.range = "0";
                    event.name = region.region;
                    names.add(region.region);
                    events.add(event);
                }
            }
        }
        this.events = events;
        build(names);
    }

    @Override
    void onChosen(int position) {
        // position indexes events directly, which holds because names and events were filled in
        // the same order.
        BusProvider.getBusInstance().post(events.get(position));
    }
}
