/*
 * Checks the shop map screen against the TestServer rule, driving its city, sort and filter
 * controls as a user would. open() grants coarse location, logs a parent in and builds
 * ArtMapActivity, and the small helpers read shop rows from the ListView's adapter. Each step
 * waits on the row count because the shop pages arrive asynchronously. The first test follows a
 * city pick through LocationActivity and ShopMapActivity, then loads a second page. The second
 * test picks cities by posting bus events, then re-sorts and filters the list.
 */
package com.alvolio.music.modules.musicMap.widget;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.Taps;
import com.alvolio.music.TestServer;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.SeleteCityEvent;
import com.alvolio.music.modules.parents.modules.home.widget.ArtMapActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop map (ArtMapActivity with MapFragment) against the server replacement: with no location
 * fix nothing loads; a city picked lists its shops a page at a time; sort and filter re-query.
 */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {

    @Rule
    public TestServer ts = new TestServer();

    /**
     * Only coarse location is granted and no fix is provided, so the fragment starts with no city
     * to query.
     */
    private ArtMapActivity open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ts.login("13800000001");
        return Robolectric.buildActivity(ArtMapActivity.class).setup().get();
    }

    private static ListView shops(ArtMapActivity activity) {
        return (ListView) activity.findViewById(R.id.list_music_shop);
    }

    /** rows between the header and the footer */
    private static int rows(ArtMapActivity activity) {
        // The adapter counts one header and one footer around the shops, so 22 adapter items mean
        // 20 shops, and an empty list gives 0.
        return shops(activity).getAdapter().getCount() - 2;
    }

    private static String shopName(ArtMapActivity activity, int row) {
        // getItem(row + 1) skips the header at adapter position 0, so row 0 is the first shop.
        return ((com.alvolio.music.modules.musicMap.bean.MusicShopFromServer.ListBean.ResultsBean)
                shops(activity).getAdapter().getItem(row + 1)).getObj().name;
    }

    private static void pickCity(String name) {
        // Builds the event the city picker would send and posts it on the app's bus, so the map
        // re-queries for the named city without opening LocationActivity.
        SeleteCityEvent event = new SeleteCityEvent();
        event.fromType = 0;
        event.city_name = name;
        BusProvider.getBusInstance().post(event);
    }

    @Test
    public void pickedCityListsItsShopsAndPagesByTheLastId() {
        final ArtMapActivity activity = open();
        // Without a location fix the fragment shows this toast and leaves the list empty until a
        // city is picked.
        assertEquals("获取地理位置失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(activity));

        // Tapping the city bar starts the picker. The test builds the picker from that intent and
        // picks its first city, and the map then loads a full page of 20 shops.
        activity.findViewById(R.id.ll_city).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, picker).setup().get();
        shadowOf((ListView) location.findViewById(R.id.list_city)).performItemClick(0);
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return rows(activity) == 20;
            }
        });
        TextView load = (TextView) activity.findViewById(R.id.text_load);
        // After a full page of 20 the footer still reads as loading, since more shops may follow.
        assertEquals("正在加载...", load.getText().toString());

        // the shop map (no category) lists the picked city's shops
        Taps.tap(activity.getWindow().getDecorView(), "琴行地图");
        // The shop map is built from the intent the tap started, so it gets whatever city data the
        // map screen put into it.
        ShopMapActivity shopMap = Robolectric.buildActivity(ShopMapActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        final ListView mapShops = (ListView) shopMap.findViewById(R.id.list_shop);
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return mapShops.getAdapter().getCount() == 20;
            }
        });

        // the scroll to the bottom asks for the page after the last shop
        MapFragment map = (MapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // id is the last shop id that the next page starts after. Setting it and calling getData
        // does what the end-of-list scroll would, and the 4 shops past it take the rows from 20 to
        // 24.
        map.id = "220";
        map.getData();
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return rows(activity) == 24;
            }
        });
        // The second page held fewer than 20 shops, so the footer now reports that there are no
        // more.
        assertEquals("没有更多", load.getText().toString());
    }

    @Test
    public void sortAndFilterQueryTheCityAgain() {
        final ArtMapActivity activity = open();
        // 上海 has a single shop in the seeded data, so the list settles at exactly one row.
        pickCity("上海");
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return rows(activity) == 1;
            }
        });
        assertEquals("浦江琴行", shopName(activity, 0));

        // The wait expects exactly 20 rows, not 21, so a new city replaces the list rather than
        // appending to it.
        pickCity("北京");
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return rows(activity) == 20;
            }
        });
        activity.findViewById(R.id.ll_sort).performClick();
        // The sort choices open in a PopupWindow. Item 2 of its list is the most-popular order,
        // and the label changes at once while the rows change only after the re-query.
        PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shadowOf((ListView) sort.getContentView()).performItemClick(2);
        assertEquals("人气最高", ((TextView) activity.findViewById(R.id.text_sort)).getText().toString());
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // A re-sorted page also has 20 rows, so the count alone cannot show it arrived.
                // The condition also waits for the new first shop.
                return rows(activity) == 20 && "小天使琴行".equals(shopName(activity, 0));
            }
        });

        activity.findViewById(R.id.ll_filter_child).performClick();
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Item 1 of the child filter narrows 北京 to 8 shops. That is less than a page, so the
        // footer reads no more, and the popup is expected to close on selection.
        shadowOf((ListView) filter.getContentView()).performItemClick(1);
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return rows(activity) == 8;
            }
        });
        assertEquals("没有更多", ((TextView) activity.findViewById(R.id.text_load)).getText().toString());
        assertTrue(!filter.isShowing());
    }
}
