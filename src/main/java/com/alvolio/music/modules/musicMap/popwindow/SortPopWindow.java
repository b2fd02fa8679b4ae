package com.alvolio.music.modules.musicMap.popwindow;

import android.app.Activity;

import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.SortEvent;

import java.util.Arrays;

/**
 * 排序: default, nearest, most popular; the choice goes out as a SortEvent of fromType.
 */
public class SortPopWindow extends ListPopWindow {
    private static final String[] NAMES = {"默认排序", "距离最近", "人气最高"};
    private static final String[] SORTS = {"", "distance", "hot"};

    public int fromType;

    public SortPopWindow(Activity activity) {
        super(activity);
    }

    public void initPopWindow() {
        build(Arrays.asList(NAMES));
    }

    @Override
    void onChosen(int position) {
        SortEvent event = new SortEvent();
        event.fromType = fromType;
        event.sort = SORTS[position];
        event.sortname = NAMES[position];
        BusProvider.getBusInstance().post(event);
    }

    /** A new city starts from the default order. */
    public void upDatePop() {
        selected = 0;
    }
}
