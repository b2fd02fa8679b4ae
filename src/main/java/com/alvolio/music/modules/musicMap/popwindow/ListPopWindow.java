/*
 * Shared base of the shop-map pop windows: a subclass builds the rows with build, the screen calls
 * show with an anchor, and a tap records selected, dismisses the popup and hands the position to
 * onChosen.
 */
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

import java.util.List;

/**
 * A shop-map pop window: a list with one row chosen; closing it posts a PopDismissEvent.
 */
abstract class ListPopWindow {

    public PopupWindow popupWindow;
    protected Activity activity;
    /**
     * The row checked when build runs; it survives rebuilds, so subclasses reset it to 0 or set it
     * before building again.
     */
    protected int selected = 0;

    ListPopWindow(Activity activity) {
        this.activity = activity;
    }

    /** A row was tapped: the window is closed, then this tells the screen. */
    abstract void onChosen(int position);

    void build(List<String> names) {
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, names));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setItemChecked(selected, true);
        listView.setBackgroundColor(0xFFFFFFFF);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected = position;
                popupWindow.dismiss();
                onChosen(position);
            }
        });
        // Being focusable and given a background, the popup also closes on a touch outside or on
        // back, and every close, by tap or not, posts a PopDismissEvent.
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BusProvider.getBusInstance().post(new PopDismissEvent());
            }
        });
    }

    public void show(View anchor) {
        // popupWindow exists only after build, so show must follow a build.
        popupWindow.showAsDropDown(anchor);
    }
}
