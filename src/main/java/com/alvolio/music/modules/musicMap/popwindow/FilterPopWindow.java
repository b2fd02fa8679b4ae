package com.alvolio.music.modules.musicMap.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.PopDismissEvent;
import com.alvolio.music.event.FilterEvent;

/**
 * 筛选: all shops, or only those with a trial lesson or an offer; the choice goes out as a FilterEvent
 * of fromType.
 */
public class FilterPopWindow {
    private static final String[] NAMES = {"全部", "可试听", "有优惠"};
    private static final String[] ATTRS = {"", "trial", "offer"};

    public int fromType;
    public PopupWindow popupWindow;
    private Activity activity;
    private int selected = 0;

    public FilterPopWindow(Activity activity) {
        this.activity = activity;
    }

    public void initPopWindow() {
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, NAMES));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setItemChecked(selected, true);
        listView.setBackgroundColor(0xFFFFFFFF);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected = position;
                FilterEvent event = new FilterEvent();
                event.fromType = fromType;
                event.attr = ATTRS[position];
                popupWindow.dismiss();
                BusProvider.getBusInstance().post(event);
            }
        });
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BusProvider.getBusInstance().post(new PopDismissEvent());
            }
        });
    }

    /** A new city starts with no filter. */
    public void upDatePop() {
        selected = 0;
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }
}
