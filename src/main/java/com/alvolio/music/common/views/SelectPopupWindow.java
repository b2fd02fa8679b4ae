package com.alvolio.music.common.views;

import android.app.Activity;

import java.util.Calendar;

import widget.OnWheelChangedListener;
import widget.WheelView;
import widget.adapters.ArrayWheelAdapter;

import com.alvolio.music.R;

/**
 * Date popup with year, month and day wheels, whose indexes getValues holds under "年", "月" and
 * "日". The day wheel follows the chosen year and month.
 */
public class SelectPopupWindow extends SelectPopupWindow1 {

    private static final String YEAR = "年";
    private static final String MONTH = "月";
    private static final String DAY = "日";

    private String[] yDatas;
    private String[] mDatas;
    private WheelView dayWheel;

    public SelectPopupWindow(Activity context) {
        super(context);
    }

    /**
     * Adds the three wheels. yDatas are years ("2018") and mDatas months ("01".."12"); the
     * indexes are where the wheels start, the day one zero-based.
     */
    public void addYMD(String[] yDatas, String[] mDatas, int yIndex, int mIndex, int dIndex) {
        this.yDatas = yDatas;
        this.mDatas = mDatas;
        OnWheelChangedListener follow = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        addWheel(YEAR, yDatas, yIndex).addChangingListener(follow);
        addWheel(MONTH, mDatas, mIndex).addChangingListener(follow);
        String[] days = days(yIndex, mIndex);
        dayWheel = addWheel(DAY, days, Math.min(dIndex, days.length - 1));
        getValues().put(DAY, Math.min(dIndex, days.length - 1));
    }

    private void updateDays() {
        String[] days = days(getValues().get(YEAR), getValues().get(MONTH));
        int day = Math.min(getValues().get(DAY), days.length - 1);
        dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, R.layout.item_wheelview, days));
        dayWheel.setCurrentItem(day);
        getValues().put(DAY, day);
    }

    /**
     * "1".."28"/"29"/"30"/"31" for the year and month at these indexes.
     */
    private String[] days(int yIndex, int mIndex) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(yDatas[yIndex]), Integer.parseInt(mDatas[mIndex]) - 1, 1);
        String[] days = new String[c.getActualMaximum(Calendar.DAY_OF_MONTH)];
        for (int i = 0; i < days.length; i++) {
            days[i] = String.valueOf(i + 1);
        }
        return days;
    }
}
