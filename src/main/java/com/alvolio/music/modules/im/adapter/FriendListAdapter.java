/*
 * Backs a ListView of friends sorted by sort letter, and implements SectionIndexer so each letter
 * group gets one heading. getView asks getSectionForPosition for a row's letter and
 * getPositionForSection for the first row with that letter. It shows the catalog heading only when
 * those two positions match. The list is held as given and swapped by updateListView, so it must
 * already be sorted for each letter's heading to appear once.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.List;

/**
 * The A-Z friend list: each row shows its letter when it is the first of its section.
 */
public class FriendListAdapter extends BaseAdapter implements SectionIndexer {
    private final Context context;
    /**
     * Held by reference, not copied; changes the caller makes to it show after the next
     * notifyDataSetChanged.
     */
    private List<FriendsBean> list;

    public FriendListAdapter(Context context, List<FriendsBean> list) {
        this.context = context;
        this.list = list;
    }

    /** Shows a new list (already sorted) */
    public void updateListView(List<FriendsBean> list) {
        this.list = list;
        // Without this call the ListView keeps its old row count and views.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is swapped.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled convertView is reused as it is, so both branches below set visibility to
            // clear what the previous row left.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friend_list, parent, false);
        }
        FriendsBean f = list.get(position);
        TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
        // For letters A, A, B, positions 0 and 2 are the first rows of their sections and show A
        // and B, while position 1 hides its heading. The lookup is linear, so each bind scans from
        // the top.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            catalog.setVisibility(View.VISIBLE);
            catalog.setText(f.getSortLetters());
        } else {
            catalog.setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(StringUtils.isEmpty(f.getMark_name()) ? f.getFriend_name() : f.getMark_name());
        ImageLoaderUtils.displayFriendHeaderByGlide(context, f.getUrl(), f.getGender(), (ImageView) convertView.findViewById(R.id.iv_head));
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /** The first row whose letter is this section's (a char code), or -1 */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String s = list.get(i).getSortLetters();
            // Rows with a null or empty letter are skipped; the first letter is upper-cased before
            // it is compared with the char code.
            if (s != null && !s.isEmpty() && s.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        // -1 when no row has the letter; it never equals a real position, so no heading is shown.
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        String s = list.get(position).getSortLetters();
        // The section is the raw char code of the first letter, or '#' (35) when the letter is
        // null or empty.
        return s == null || s.isEmpty() ? '#' : s.charAt(0);
    }
}
