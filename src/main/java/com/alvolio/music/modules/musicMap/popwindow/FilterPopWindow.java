package com.alvolio.music.modules.musicMap.popwindow;

import android.app.Activity;

import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.FilterEvent;

import java.util.Arrays;

/**
 * 筛选: all shops, or only those with a trial lesson or an offer; the choice goes out as a
 * FilterEvent of fromType.
 */
public class FilterPopWindow extends ListPopWindow {
    private static final String[] NAMES = {"全部", "可试听", "有优惠"};
    private static final String[] ATTRS = {"", "trial", "offer"};

    public int fromType;

    public FilterPopWindow(Activity activity) {
        super(activity);
    }

    public void initPopWindow() {
        build(Arrays.asList(NAMES));
    }

    @Override
    void onChosen(int position) {
        FilterEvent event = new FilterEvent();
        event.fromType = fromType;
        event.attr = ATTRS[position];
        BusProvider.getBusInstance().post(event);
    }

    /** A new city starts with no filter. */
    public void upDatePop() {
        selected = 0;
    }
}
