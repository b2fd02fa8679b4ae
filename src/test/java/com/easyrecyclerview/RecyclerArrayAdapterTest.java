package com.easyrecyclerview;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecyclerArrayAdapterTest {

    private Activity activity;
    private EasyRecyclerView list;
    private TextAdapter adapter;

    // rows are TextViews showing "item (previous item)"
    static class TextAdapter extends RecyclerArrayAdapter<String> {
        TextAdapter(Activity context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder<String>(new TextView(parent.getContext())) {
                @Override
                public void setData(String data, String previous) {
                    ((TextView) itemView).setText(data + " (" + previous + ")");
                }
            };
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new EasyRecyclerView(activity);
        adapter = new TextAdapter(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
    }

    private RecyclerView.ViewHolder rowAt(int adapterPosition) {
        RecyclerView rv = list.getmRecycler();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv.findViewHolderForAdapterPosition(adapterPosition);
    }

    @Test
    public void headerShiftsRowsAndClicksGiveDataPositions() {
        final List<Object[]> clicks = new ArrayList<Object[]>();
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return new TextView(parent.getContext());
            }

            @Override
            public void onBindView(View headerView) {
                ((TextView) headerView).setText("header");
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clicks.add(new Object[]{view, position});
            }
        });
        list.setAdapter(adapter);
        adapter.addAll(Arrays.asList("a", "b", "c"));

        assertEquals(3, adapter.getCount());
        assertEquals(4, adapter.getItemCount());
        assertEquals(2, adapter.getPosition("c"));
        assertEquals("header", ((TextView) rowAt(0).itemView).getText().toString());
        RecyclerView.ViewHolder second = rowAt(2);
        assertEquals("b (a)", ((TextView) second.itemView).getText().toString());
        assertEquals("a (null)", ((TextView) rowAt(1).itemView).getText().toString());

        second.itemView.performClick();
        rowAt(0).itemView.performClick();
        assertEquals(1, clicks.size());
        assertSame(second.itemView, clicks.get(0)[0]);
        assertEquals(1, clicks.get(0)[1]);

        adapter.remove(0);
        assertEquals("b (null)", ((TextView) rowAt(1).itemView).getText().toString());
        rowAt(1).itemView.performClick();
        assertEquals(0, clicks.get(1)[1]);
    }

    @Test
    public void morePageLoadsWhenShownAndEmptyPageShowsNoMore() {
        final int[] loads = {0};
        adapter.setMore(android.R.layout.simple_list_item_1, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        View noMore = adapter.setNoMore(android.R.layout.simple_list_item_2);
        list.setAdapter(adapter);
        ViewGroup footer = (ViewGroup) rowAt(0).itemView;
        assertEquals(0, footer.getChildCount());

        adapter.addAll(Arrays.asList("a", "b"));
        footer = (ViewGroup) rowAt(2).itemView;
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loads[0]);
        assertEquals(android.R.id.text1, footer.getChildAt(0).getId());
        assertNull(noMore.getParent());

        rowAt(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no second request while loading", 1, loads[0]);

        adapter.addAll(Collections.<String>emptyList());
        footer = (ViewGroup) rowAt(2).itemView;
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(noMore, footer.getChildAt(0));
        assertEquals(1, loads[0]);
    }
}
