/*
 * Shows a list of music shops for a city, under a list header that holds a category grid and a tab
 * bar for area, filter and sort. A copy of that tab bar, ll_filter_up, is shown over the list
 * while one of the popups is open. initData creates the presenter, adapters and popups and starts
 * location. The location listener set up in initEvent picks a city, either the located one or the
 * saved one, and initRegion sets country and the city label from it. getData then sends the
 * current filter fields through the presenter, and getShopCallBack either replaces or appends the
 * returned shops. Otto events sent by the popups and the city picker with fromType 0 change the
 * filter fields, reset paging and request the first page again.
 */
package com.alvolio.music.modules.musicMap.widget;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.baidu.location.BDLocation;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.views.CompatibleSwipeRefreshLayout;
import com.alvolio.music.common.views.LongClickImageView;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.event.AroundEvent;
import com.alvolio.music.event.BackEvent;
import com.alvolio.music.event.FilterEvent;
import com.alvolio.music.event.PopDismissEvent;
import com.alvolio.music.event.SeleteCityEvent;
import com.alvolio.music.event.SeleteCityInPopEvent;
import com.alvolio.music.event.SortEvent;
import com.alvolio.music.event.functionEvent.KMEvent;
import com.alvolio.music.modules.musicMap.adapter.MusicShopAdapter;
import com.alvolio.music.modules.musicMap.adapter.MusicTypeAdapter;
import com.alvolio.music.modules.musicMap.bean.CityBean;
import com.alvolio.music.modules.musicMap.bean.MusicShopFromServer;
import com.alvolio.music.modules.musicMap.bean.MusicTypeBean;
import com.alvolio.music.modules.musicMap.bean.Region;
import com.alvolio.music.modules.musicMap.popwindow.AroundPopWindow;
import com.alvolio.music.modules.musicMap.popwindow.FilterPopWindow;
import com.alvolio.music.modules.musicMap.popwindow.SortPopWindow;
import com.alvolio.music.modules.musicMap.presenter.GetShopPresentImp;
import com.alvolio.music.modules.musicMap.view.GetShopView;
import com.alvolio.music.modules.musicMap.vo.GetMusicResponse;
import com.alvolio.music.modules.musicMap.vo.GetMusicShopRequest;
import com.alvolio.music.utils.BaiduUtil;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ParseCityUtil;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is the GetShopView that GetShopPresentImp calls back with shop pages. The fields
 * key, sort, range, attr, id, category, country and geo together form the query state that getData
 * sends.
 */
public class MapFragment extends StudentBaseFragment implements GetShopView {
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    private ListView list_music_shop;
    private MusicShopAdapter musicShopAdapter;
    private MyGridView gridview_music_type;
    private MusicTypeAdapter musicTypeAdapter;
    private List<MusicTypeBean> musicTypeBeanList = new ArrayList<>();
    private List<MusicShopFromServer.ListBean.ResultsBean> musicShopBeanList = new ArrayList<>();
    /**
     * ll_around, ll_filter, ll_filter_child and ll_sort live in the inflated list header, not in
     * rootView, so they scroll with the list.
     */
    private LinearLayout ll_around, ll_filter, ll_filter_child, ll_city, ll_sort;
    /**
     * Static, so the flag is shared by every instance of this fragment. It is set to true by the
     * show*Pop methods and cleared by setBlack and hidePop.
     */
    public static boolean hasPopShow = false;
    private AroundPopWindow aroundPopWindow;
    private SortPopWindow sortPopWindow;
    private FilterPopWindow filterPopWindow;
    private TextView text_around, text_filter, text_sort, clear_editText, text_city,textView4;
    private ImageView image_around, image_filter, image_sort;
    private GetShopPresentImp getShopPresentImp;
    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout rl_empty;
    private LinearLayout ll_filter_up, listview_headview;
    /**
     * Numeric code of the city or district the request is scoped to. It is parsed from
     * CityBean.getCity_number() or Region.number, and also written to preferences under
     * SELETE_CITY_CODE.
     */
    public int country;
    /**
     * Holds "longitude,latitude" when results should be ranked near the device, for example
     * "116.40,39.90". It is an empty string when another city was chosen.
     */
    public String geo;
    /**
     * The located city name with every occurrence of 市 removed. It is compared with the saved city
     * and with names chosen in the city picker.
     */
    private String current_city;
    private String current_longitude;
    private String current_latitude;
    /**
     * Entry of cityBeenList for the active city. It stays at its previous value, initially null,
     * when a name has no match in the list.
     */
    private CityBean current_cityBean;
    private List<CityBean> cityBeenList = new ArrayList<>();
    /**
     * Top offset in pixels that the list scrolls the header tab bar up to, computed in initData.
     */
    private int toolbar_hight;
    /** 筛选框在屏幕上的位置,用于滑动列表至此处 */
    private int[] point = new int[2],point2=new int[2];
    private boolean startSmooth = false;

    /**
     * The three show flags and startSmooth are not read anywhere in this class.
     */
    private boolean showAround = false;
    private boolean showSort = false;
    private boolean showFilter = false;
    /**
     * Query fields are public so the request can be rebuilt from them at any time. Every filter
     * change resets id to "" so the next response is treated as a first page.
     */
    public String key = "";
    public String sort = "";
    /**
     * Range defaults to "0", and every city change resets it to "0" as well.
     */
    public String range = "0";
    public String attr = "";
    public String id = "";
    public String category = "";
    @Bind(R.id.swipe_layout)
    CompatibleSwipeRefreshLayout swipe_layout;
    /**
     * Set when a bottom-of-list load starts and cleared by both callbacks. While it is true,
     * further scrolls to the bottom do not send another request.
     */
    private boolean isLoadMore = false;
    /**
     * True only after a response whose page size was a non-zero multiple of 20. Refreshes, filter
     * changes and errors clear it.
     */
    private boolean isCanLoad = false;
    int time = 0;
    private boolean loadStatus = true;
    /**
     * Tells getShopCallBack to clear the old list before appending the new page. Every path that
     * resets id to "" sets it too.
     */
    private boolean isRefreshing = false;
    /**
     * Region (district) name last chosen in the area popup. The location listener reloads it from
     * preferences, and city changes clear it.
     */
    private String selete_Region;
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private Handler timeH = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadStatus = true;
        }
    };
    /**
     * Counts load-more requests, and is used only in the debug log.
     */
    int i = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_map;
    }

    @TargetApi(23)
    @Override
    public void initEvent() {
        // Passes the list to the custom refresh layout, which presumably uses it to decide whether
        // a pull should start a refresh.
        swipe_layout.setViewGroup(list_music_shop);
        // Each of the three header tabs follows the same steps: reset all tabs to gray, highlight
        // its own tab, show the pinned bar, scroll the header bar up under the toolbar, then open
        // its popup anchored to the pinned bar.
        ll_around.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBlack();
                ll_search.setVisibility(View.GONE);
                setOrange(text_around, image_around);
                ll_filter_up.setVisibility(View.VISIBLE);
                // The header bar's on-screen y minus toolbar_hight is the scroll distance. For
                // example, a bar at y=600 with toolbar_hight=207 scrolls the list by 393 px.
                ll_filter.getLocationOnScreen(point);
                // Lists with more than 6 shops scroll smoothly over 500 ms, and shorter lists jump
                // with scrollTo instead.
                if(musicShopAdapter.getCount()>6){
                    list_music_shop.smoothScrollBy(point[1] - toolbar_hight, 500);
                }else {
                    list_music_shop.scrollTo(0, point[1] - toolbar_hight);
                }
                showAroudPop();
            }
        });
        ll_filter_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_search.setVisibility(View.GONE);
                setBlack();
                setOrange(text_filter, image_filter);
                ll_filter_up.setVisibility(View.VISIBLE);
                ll_filter.getLocationOnScreen(point);
                if(musicShopAdapter.getCount()>6){
                    list_music_shop.smoothScrollBy(point[1] - toolbar_hight, 500);
                }else {
                    list_music_shop.scrollTo(0, point[1] - toolbar_hight);
                }
                showFilterPop();
            }
        });
        ll_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_search.setVisibility(View.GONE);
                setBlack();
                setOrange(text_sort, image_sort);
                ll_filter_up.setVisibility(View.VISIBLE);
                ll_filter.getLocationOnScreen(point);
                if(musicShopAdapter.getCount()>6) {
                    list_music_shop.smoothScrollBy(point[1] - toolbar_hight, 500);
                }else {
                    list_music_shop.scrollTo(0, point[1] - toolbar_hight);
                }
                showSortPop();
            }
        });

        list_music_shop.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Position count-1 is the footer view, so this fires only once the list has
                // stopped with the footer visible.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    if (!isLoadMore && isCanLoad) {
                        isLoadMore = true;
                        // The last loaded shop's id is the paging cursor for the next request.
                        // Because isRefreshing stays false, getShopCallBack appends the new page
                        // to the list.
                        if (musicShopBeanList.size() > 0 ) {
                            id = musicShopBeanList.get(musicShopBeanList.size() - 1).getObj().get_id().get$id();
                            i++;
                            Log.d("加载", i + "次  id = " + id);
                            getData();
                        }
                        return;
                    }

                }


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Index of the last visible row, counting the header and footer rows.
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
        });
        // A long press on the no-data image hides it and shows the refresh layout with the list
        // again.
        iv_no_data.setLongClickListener(new LongClickImageView.LongClickListener() {
            @Override
            public void longClick() {
                iv_no_data.setVisibility(View.GONE);
                swipe_layout.setVisibility(View.VISIBLE);
            }
        });
        ViewTreeObserver vto = ll_filter.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the header bar position is
                // recorded once, after the first layout pass.
                ll_filter.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ll_filter.getLocationOnScreen(point2);
            }
        });
        // Any touch on the list or the empty view brings back the search bar and city label and
        // hides the pinned bar. Returning false lets the view still handle the touch, so scrolling
        // keeps working.
        list_music_shop.setOnTouchListener(new View.OnTouchListener() {
                                               @Override
                                               public boolean onTouch(View v, MotionEvent event) {
                                                   ll_search.setVisibility(View.VISIBLE);
                                                   text_city.setVisibility(View.VISIBLE);
                                                   ll_filter_up.setVisibility(View.GONE);
                                                   return false;
                                               }
                                           }
        );
        rl_empty.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            ll_search.setVisibility(View.VISIBLE);
                                            text_city.setVisibility(View.VISIBLE);
                                            ll_filter_up.setVisibility(View.GONE);
                                            return false;
                                        }
                                    }
        );

        list_music_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (musicShopBeanList.size() > 0&&position>0&&position<=musicShopBeanList.size()) {
                    Bundle bundle = new Bundle();
                    // List positions are shifted by one because of the header. Tapping position 3
                    // opens musicShopBeanList.get(2), while the header (0) and the footer (size+1)
                    // are ignored.
                    bundle.putString("shop_id", musicShopBeanList.get(position-1).getObj().get_id().get$id());
                    toActivity(ShopDetailActivity.class, bundle);
                }
            }
        });
        gridview_music_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions map directly onto musicTypeBeanList. The "000" entry opens the
                // full category screen, and any other entry opens that category's shop list with
                // its name and code.
                if("000".equals(musicTypeBeanList.get(position).music_type)){
                    Bundle bundle = new Bundle();
                    bundle.putInt("country", country);
                    bundle.putString("geo", geo);
                    bundle.putSerializable("cityBean", current_cityBean);
                    toActivity(MoreCategoryActivity.class, bundle);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("country", country);
                    bundle.putString("geo", geo);
                    bundle.putString("categoryText", musicTypeBeanList.get(position).music_name);
                    bundle.putString("category", musicTypeBeanList.get(position).music_type);
                    bundle.putSerializable("cityBean", current_cityBean);
                    toActivity(CategoryShopActivity.class, bundle);
                }

            }
        });

        clear_editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search gets the current geo and country so it stays scoped to the active place.
                Bundle bundle = new Bundle();
                bundle.putString("geo", geo);
                bundle.putInt("country", country);
                toActivity(SearchShopActivity.class, bundle);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                               @Override
                                               public void onRefresh() {
                                                   // A pull-to-refresh asks for the first page (id "")
                                                   // and marks the list to be cleared when the response
                                                   // arrives.
                                                   isRefreshing = true;
                                                   id = "";
                                                   isCanLoad = false;
                                                   getData();
                                               }
                                           }
        );

        // This listener receives the result started by startLocation. It always hides the
        // "locating" progress, and nothing happens when city is null.
        BaiduUtil.getInstance().setLocationListener(new BaiduUtil.LocationListener() {
            @Override
            public void getLocation(String city, String longitude, String latitude, BDLocation location) {
                hideProgress();
                // The saved city and region are read before any branch writes preferences, so the
                // comparison below sees the previous choice. selete_Region is kept in a field
                // because initRegion reads it.
                final String selete_city = (String) SharedPreferencesUtils.getParam(mActivity, SharedPreferencesUtils.SELETE_CITY, "");
                selete_Region = (String) SharedPreferencesUtils.getParam(mActivity, SharedPreferencesUtils.SELETE_REGION, "");
                if (city != null) {

                    current_city = city.replace("市", "");
                    if (aroundPopWindow != null)
                        aroundPopWindow.setLocationCity(current_city);
                    current_longitude = longitude;
                    current_latitude = latitude;
                    // Both coordinates are saved to preferences on every location fix, whichever
                    // city is then chosen.
                    geo = current_longitude + "," + current_latitude;
                    SharedPreferencesUtils.setParam(mActivity, SharedPreferencesUtils.SELETE_GEO_LA, latitude);
                    SharedPreferencesUtils.setParam(mActivity, SharedPreferencesUtils.SELETE_GEO_LO, longitude);
                    if (selete_city == null || StringUtils.isEmpty(selete_city)) {//没有存过(之前选择过) 使用当前定位作为默认定位  并存入sp (不询问)
                        initRegion(current_city);
                        SharedPreferencesUtils.setParam(mActivity, SharedPreferencesUtils.SELETE_CITY, current_city);
                        getData();
                    } else {//存过之前的定位
                        // Example: saved "Shanghai", located "Beijing". Confirm switches to
                        // Beijing and keeps geo. Cancel stays on Shanghai and sets geo to "", so
                        // results are not ranked by a position in another city.
                        if (!selete_city.equals(current_city)) {
                            //之前的定位与现在的不一致   使用alertDialog询问是否切换   点cancel使用上一次的定位 点确定切换至当前位置
                            DialogHelp.getConfirmDialog(mActivity, "更换为当前城市（" + current_city + "）？", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {//点击确定后设置SP为当前城市
                                            initRegion(current_city);
                                            SharedPreferencesUtils.setParam(mActivity, SharedPreferencesUtils.SELETE_CITY, current_city);
                                            getData();
                                        }
                                    }
                                    , new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            initRegion(selete_city);
                                            geo = "";
                                            getData();
                                        }
                                    }).show();

                        } else {
                            // When the saved city equals the located one, initRegion can restore
                            // the saved district because it finds the same city stored in
                            // preferences.
                            initRegion(current_city);
                            SharedPreferencesUtils.setParam(mActivity, SharedPreferencesUtils.SELETE_CITY, current_city);
                            getData();

                        }
                    }

                }
            }

            @Override
            public void getLocationError(String errorReason) {
                showToast(errorReason);
                hideProgress();
            }
        });

    }

    private int lastItem;

    /**
     * Copies the query fields into a fresh request. An empty id asks for the first page, and the
     * scroll listener sets it to the last loaded shop's id.
     */
    public void getData() {
        GetMusicShopRequest request = new GetMusicShopRequest();
        request.key = key;
        request.sort = sort;
        request.country = country;
        request.geo = geo;
        request.range = range;
        request.attr = attr;
        request.id = id;
        request.category = category;
        getShopPresentImp.getShopList(request);
    }

    private void initRegion(String current_city) {
        // Finds the bean whose name equals the city and takes its number as country. If no entry
        // matches, current_cityBean and country keep their earlier values. Integer.valueOf throws
        // NumberFormatException if the number is not a decimal integer.
        for (CityBean cityBean : cityBeenList) {
            if (cityBean.getCity_name().equals(current_city)) {
                current_cityBean = cityBean;
                country = Integer.valueOf(current_cityBean.getCity_number());
                break;
            }
        }
        String selete_city = (String) SharedPreferencesUtils.getParam(mActivity, SharedPreferencesUtils.SELETE_CITY, "");
        SharedPreferencesUtils.setParam(mActivity, SharedPreferencesUtils.SELETE_CITY, current_city);
        // The saved region is cleared first and written back only in the branch that restores it.
        // Every other path therefore leaves the district unset.
        SharedPreferencesUtils.setParam(mActivity, SharedPreferencesUtils.SELETE_REGION, "");
        if (StringUtils.isEmpty(selete_Region)) {
            text_city.setText(current_city);
        } else {
            // The district is restored only when the saved city equals the new one. The loop has
            // no break, so if several regions share the name, the last match's number becomes
            // country.
            if (selete_city.equals(current_city)&&!StringUtils.isEmpty(selete_Region)) {
                for (Region region : current_cityBean.getCitys()) {
                    if (region.region.equals(selete_Region)) {
                        country = Integer.valueOf(region.number);
                    }
                }
                text_city.setText(selete_Region);
                SharedPreferencesUtils.setParam(mActivity, SharedPreferencesUtils.SELETE_REGION, selete_Region);
            } else {
                text_city.setText(current_city);
            }
        }
        SharedPreferencesUtils.setParam(mActivity, SharedPreferencesUtils.SELETE_CITY_CODE, country);
        // The area popup is rebuilt with the resolved city bean, so its district list matches the
        // label.
        aroundPopWindow.setCityBean(current_cityBean);
        aroundPopWindow.initPopwindow();
    }

    @Subscribe
    public void seleteCityEvent2(SeleteCityInPopEvent event) {
        // fromType 0 marks events sent by this fragment's own popups. Events from other screens
        // are ignored.
        if (event.fromType == 0) {
            String cityname = event.city_name;
            changeCity2(cityname);

        }
    }

    /**
     * Resets every filter to its default and reloads the first page. Country comes from
     * current_cityBean rather than from seleteCity, and the name only updates the label.
     */
    private void changeCity2(String seleteCity) {
        text_city.setText(seleteCity);
        isRefreshing = true;
        key = "";
        sort = "";
        range = "0";
        attr = "";
        id = "";
        category = "";
        isCanLoad = false;
        country=Integer.valueOf(current_cityBean.getCity_number());
        getData();
    }

    @Subscribe
    public void seleteCityEvent(SeleteCityEvent event) {
        if (event.fromType == 0) {
            ll_filter_up.setVisibility(View.GONE);
            ll_search.setVisibility(View.VISIBLE);
            String seleteCity = event.city_name;
            // The saved region is cleared before the comparison, so the picked city is always
            // shown as a whole city.
            String curent_city = (String) SharedPreferencesUtils.getParam(mActivity, SharedPreferencesUtils.SELETE_CITY, "");
            SharedPreferencesUtils.setParam(mActivity, SharedPreferencesUtils.SELETE_REGION, "");
            // Picking the same city again reloads only when a district was active, which returns
            // to the whole city. With no district active, nothing is requested and only the city
            // is saved again.
            if (StringUtils.isEmpty(curent_city)) {
                //当前切换之前没有保存过城市 使用切换的城市
                selete_Region = "";
                changeCity(seleteCity);
                SharedPreferencesUtils.setParam(mActivity, SharedPreferencesUtils.SELETE_CITY, seleteCity);
            } else {
                //之前存过 对比是否与当前切换城市一致  一致则刷新 不一致 切换
                if (!curent_city.equals(seleteCity)) {
                    changeCity(seleteCity);
                } else {
                    if(!StringUtils.isEmpty(selete_Region)){
                        selete_Region = "";
                        changeCity(seleteCity);
                    }
                }
                SharedPreferencesUtils.setParam(mActivity, SharedPreferencesUtils.SELETE_CITY, seleteCity);
            }
        }
    }

    private void changeCity(String seleteCity) {
        showProgress("正在切换城市");
        text_city.setText(seleteCity);
        // The bean and country must be resolved before the popups are refreshed on the lines
        // below, because updateCity and the label depend on them.
        for (CityBean cityBean : cityBeenList) {
            if (cityBean.getCity_name().equals(seleteCity)) {
                current_cityBean = cityBean;
                country = Integer.valueOf(current_cityBean.getCity_number());
                break;
            }
        }
        SharedPreferencesUtils.setParam(mActivity, SharedPreferencesUtils.SELETE_CITY_CODE, country);
        aroundPopWindow.initPopwindow();
        aroundPopWindow.updateCity(current_cityBean, 1);

        filterPopWindow.upDatePop();
        sortPopWindow.upDatePop();
        if (seleteCity.equals(current_city))//选择当前城市时候 使用当前定位
            geo = current_longitude + "," + current_latitude;
        else //选择其他城市不使用定位
            geo = "";
        // All filters go back to their defaults and paging restarts, so the new city never
        // inherits the old city's filters or cursor.
        isRefreshing = true;
        key = "";
        sort = "";
        range = "0";
        attr = "";
        id = "";
        category = "";
        isCanLoad = false;
        getData();
    }

    @Subscribe
    public void seleteAroundKM(AroundEvent event) {
        if (event.fromType == 0) {
            ll_filter_up.setVisibility(View.GONE);
            ll_search.setVisibility(View.VISIBLE);
            String number = event.number;
            String km = event.range;
            String name = event.name;
            // An area pick replaces the city label with the district name and saves it, so
            // initRegion can restore it after the next location fix.
            selete_Region = name;
            text_city.setText(selete_Region);
            text_city.setVisibility(View.VISIBLE);
            SharedPreferencesUtils.setParam(mActivity, SharedPreferencesUtils.SELETE_REGION, name);
            SharedPreferencesUtils.setParam(mActivity, SharedPreferencesUtils.SELETE_CITY_CODE, country);
            // The district's number becomes country and the event's range becomes range. Paging
            // restarts from the first page.
            country = Integer.valueOf(number);
            range = km;
            showProgress("正在筛选");
            isRefreshing = true;
            id = "";
            isCanLoad = false;
            getData();
        }
    }

    @Subscribe
    public void seleteSort(SortEvent event) {
        if (event.fromType == 0) {
            ll_filter_up.setVisibility(View.GONE);
            ll_search.setVisibility(View.VISIBLE);
            String sortstring = event.sort;
            String sortname = event.sortname;
            // Both sort labels are updated, text_sort in the root layout and textView4 in the list
            // header, so the pinned and scrolling bars stay in step.
            text_sort.setText(sortname);
            textView4.setText(sortname);
            sort = sortstring;
            showProgress("正在筛选");
            isRefreshing = true;
            id = "";
            isCanLoad = false;
            getData();
        }
    }

    @Subscribe
    public void seleteKM(KMEvent event) {
        if (event.fromType == 0) {
            ll_filter_up.setVisibility(View.GONE);
            ll_search.setVisibility(View.VISIBLE);
            // Only range changes here. The chosen district and other filters stay as they are.
            range = event.range;
            showProgress("正在筛选");
            isRefreshing = true;
            id = "";
            isCanLoad = false;
            getData();
        }
    }

    @Subscribe
    public void seleteFilter(FilterEvent event) {
        if (event.fromType == 0) {
            ll_filter_up.setVisibility(View.GONE);
            ll_search.setVisibility(View.VISIBLE);
            // attr is taken as the popup sends it, and an empty value removes the attribute
            // filter.
            String filter = event.attr;
            attr = filter;
            showProgress("正在筛选");
            isRefreshing = true;
            id = "";
            isCanLoad = false;
            getData();
        }
    }

    @OnClick({R.id.ll_city, R.id.ll_around_up, R.id.ll_sort_up, R.id.ll_filter_child_up})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_city:
                Bundle bundle = new Bundle();
                // The bundle travels as a nested extra named "bundle", while the city bean is a
                // separate extra.
                Intent intent = new Intent(mActivity, LocationActivity.class);
                bundle.putString("location", current_city);
                bundle.putInt("fromType", 0);
                intent.putExtra("bundle", bundle);
                intent.putExtra("locationBean", current_cityBean);
                mActivity.startActivity(intent);
                break;
            case R.id.ll_around_up:

                // Each pinned tab toggles its own popup. If it is open, it is dismissed. Otherwise
                // every popup is closed, the tabs are reset, and this one is highlighted and
                // opened.
                if (aroundPopWindow.popupWindow != null && aroundPopWindow.popupWindow.isShowing()) {
                    aroundPopWindow.popupWindow.dismiss();
                }else {
                    hidePop();
                    setBlack();
                    setOrange(text_around, image_around);
                    showAroudPop();
                }

                break;
            case R.id.ll_sort_up:
                if (sortPopWindow.popupWindow != null && sortPopWindow.popupWindow.isShowing()) {
                    sortPopWindow.popupWindow.dismiss();
                }else {
                    hidePop();
                    setBlack();
                    setOrange(text_sort, image_sort);
                    showSortPop();
                }

                break;
            case R.id.ll_filter_child_up:
                if (filterPopWindow.popupWindow!= null && filterPopWindow.popupWindow.isShowing()) {
                    filterPopWindow.popupWindow.dismiss();
                }else {
                    hidePop();
                    setBlack();
                    setOrange(text_filter, image_filter);
                    showFilterPop();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwards the result to PermissionsManager so the PermissionsResultAction passed in
        // startLocation gets onGranted or onDenied.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    private void startLocation() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(mActivity
                , new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        // The Baidu client is initialised and started only after coarse location
                        // is granted. Its result arrives through the listener registered in
                        // initEvent.
                        BaiduUtil.getInstance().initClient(mActivity);
                        BaiduUtil.getInstance().start();
                    }

                    @Override
                    public void onDenied(String permission) {
                        Toast.makeText(mActivity, "没有读取位置权限," + "请到设置->应用管理 添加本应用的相关权限", Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    @Override
    public void initData() {
        // initView attaches musicTypeAdapter and musicShopAdapter, so these objects must exist
        // before initView runs.
        getShopPresentImp = new GetShopPresentImp(this);
        cityBeenList = ParseCityUtil.parse(mActivity);
        // The progress shown here is hidden by the location listener on success or error.
        showProgress("正在定位");
        startLocation();
        /** 顶部功能条与toolbar的高度 */
        toolbar_hight = DisplayUtil.dp2px(mActivity, 45.0F) + DisplayUtil.getStatusHeight(mActivity);
        /**gridview中补充对应 type*/
        MusicTypeBean musicTypeBean = new MusicTypeBean("钢琴", "101", R.drawable.selector_gridview_item_piano);
        // Eight grid entries with category codes. The last one has code "000", which the grid
        // click handler treats as "more categories".
        musicTypeBeanList.add(musicTypeBean);
        MusicTypeBean musicTypeBean2 = new MusicTypeBean("吉他", "102", R.drawable.selector_gridview_item_jita);
        musicTypeBeanList.add(musicTypeBean2);
        MusicTypeBean musicTypeBean3 = new MusicTypeBean("古筝", "103", R.drawable.selector_gridview_item_zheng);
        musicTypeBeanList.add(musicTypeBean3);
        MusicTypeBean musicTypeBean4 = new MusicTypeBean("小提琴", "104", R.drawable.selector_gridview_item_violin);
        musicTypeBeanList.add(musicTypeBean4);
        MusicTypeBean musicTypeBean5 = new MusicTypeBean("舞蹈", "303", R.drawable.selector_gridview_item_dance);
        musicTypeBeanList.add(musicTypeBean5);
        MusicTypeBean musicTypeBean6 = new MusicTypeBean("声乐", "200", R.drawable.selector_gridview_item_song_theory);
        musicTypeBeanList.add(musicTypeBean6);
        MusicTypeBean musicTypeBean7 = new MusicTypeBean("理论", "300", R.drawable.selector_gridview_item_theory);
        musicTypeBeanList.add(musicTypeBean7);
        MusicTypeBean musicTypeBean8 = new MusicTypeBean("更多", "000", R.drawable.selector_gridview_item_more);
        musicTypeBeanList.add(musicTypeBean8);
        musicShopAdapter = new MusicShopAdapter(musicShopBeanList, mActivity);
        musicTypeAdapter = new MusicTypeAdapter(musicTypeBeanList, mActivity);
        aroundPopWindow = new AroundPopWindow(mActivity);
        // All three popups get fromType 0, which is the value every @Subscribe handler here checks
        // before acting.
        aroundPopWindow.setFromType(0);
        sortPopWindow = new SortPopWindow(mActivity);
        sortPopWindow.fromType = 0;
        filterPopWindow = new FilterPopWindow(mActivity);
        filterPopWindow.fromType = 0;
    }

    @Override
    public void initView() {
        rl_empty = (RelativeLayout) rootView.findViewById(R.id.rl_empty);
        // refreshLayout and the Butter Knife field swipe_layout refer to the same view id.
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeResources(R.color.progress_blue);
        list_music_shop = (ListView) rootView.findViewById(R.id.list_music_shop);
        ll_filter_up = (LinearLayout) rootView.findViewById(R.id.ll_filter_up);
        text_around = (TextView) rootView.findViewById(R.id.text_around);
        text_filter = (TextView) rootView.findViewById(R.id.text_filter);
        text_sort = (TextView) rootView.findViewById(R.id.text_sort);
        text_city = (TextView) rootView.findViewById(R.id.text_city);
        image_around = (ImageView) rootView.findViewById(R.id.image_around);
        image_filter = (ImageView) rootView.findViewById(R.id.image_filter);
        image_sort = (ImageView) rootView.findViewById(R.id.image_sort);
        clear_editText = (TextView) rootView.findViewById(R.id.clear_editText);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        listview_headview = (LinearLayout) inflater.inflate(R.layout.listview_head_map_music, null);
        ll_around = (LinearLayout) listview_headview.findViewById(R.id.ll_around);
        ll_filter = (LinearLayout) listview_headview.findViewById(R.id.ll_filter);
        ll_sort = (LinearLayout) listview_headview.findViewById(R.id.ll_sort);
        textView4 = (TextView) listview_headview.findViewById(R.id.textView4);
        ll_filter_child = (LinearLayout) listview_headview.findViewById(R.id.ll_filter_child);
        gridview_music_type = (MyGridView) listview_headview.findViewById(R.id.gridview_music_type);
        gridview_music_type.setAdapter(musicTypeAdapter);
        view_foot = inflater.inflate(R.layout.listview_foot_view, null);
        text_load = (TextView) view_foot.findViewById(R.id.text_load);
        // Header and footer are added before setAdapter, which ListView required before API 19.
        // The header makes list positions start at 1 for shops.
        list_music_shop.addHeaderView(listview_headview);
        list_music_shop.addFooterView(view_foot);
        list_music_shop.setAdapter(musicShopAdapter);
    }

    @Bind(R.id.iv_no_data)
    LongClickImageView iv_no_data;

    /**
     * Highlights a tab with the accent color and the up arrow, and setBlack undoes this for all
     * three tabs.
     */
    public void setOrange(TextView textView, ImageView imageView) {
        textView.setTextColor(Color.parseColor("#3ea7e5"));
        imageView.setBackgroundResource(R.mipmap.image_up_orange);
    }

    /**
     * Subscribed version of setBlack, so the tabs return to gray when a popup reports it was
     * dismissed.
     */
    @Subscribe
    public void setBlack(PopDismissEvent event) {
        text_around.setTextColor(Color.parseColor("#4a4a4a"));
        text_filter.setTextColor(Color.parseColor("#4a4a4a"));
        text_sort.setTextColor(Color.parseColor("#4a4a4a"));
        image_around.setBackgroundResource(R.mipmap.image_down_gray);
        image_sort.setBackgroundResource(R.mipmap.image_down_gray);
        image_filter.setBackgroundResource(R.mipmap.image_down_gray);
        hasPopShow = false;
    }

    public void setBlack() {
        text_around.setTextColor(Color.parseColor("#4a4a4a"));
        text_filter.setTextColor(Color.parseColor("#4a4a4a"));
        text_sort.setTextColor(Color.parseColor("#4a4a4a"));
        image_around.setBackgroundResource(R.mipmap.image_down_gray);
        image_sort.setBackgroundResource(R.mipmap.image_down_gray);
        image_filter.setBackgroundResource(R.mipmap.image_down_gray);
        hasPopShow = false;
    }

    public void showAroudPop() {
        // The popup content is rebuilt before every show and anchored to the pinned bar.
        aroundPopWindow.initPopwindow();
        aroundPopWindow.show(ll_filter_up);
        hasPopShow = true;
    }

    public void showSortPop() {
        sortPopWindow.initPopWindow();
        sortPopWindow.show(ll_filter_up);
        hasPopShow = true;
    }

    public void showFilterPop() {
        filterPopWindow.initPopWindow();
        filterPopWindow.show(ll_filter_up);
        hasPopShow = true;
    }
    /**
     * Dismisses any of the three popups that is currently showing and clears hasPopShow.
     */
    public void hidePop(){
        if (aroundPopWindow.popupWindow != null && aroundPopWindow.popupWindow.isShowing()) {
            aroundPopWindow.popupWindow.dismiss();
        }
        if (filterPopWindow.popupWindow != null && filterPopWindow.popupWindow.isShowing()) {
            filterPopWindow.popupWindow.dismiss();
        }
        if (sortPopWindow.popupWindow!= null && sortPopWindow.popupWindow.isShowing()) {
            sortPopWindow.popupWindow.dismiss();
        }
        hasPopShow=false;
    }

    @Subscribe
    public void backEvent(BackEvent backEvent) {
        // A back event resets the tab colors and closes every popup.
        setBlack();
        hidePop();
    }


    private View view_foot;
    private TextView text_load;

    @Override
    public void getShopCallBack(GetMusicResponse response) {

        MusicShopFromServer musicShopFromServer = response.data;

        // A null result list is handled like an empty page: paging stops, and the list is cleared
        // if a refresh was pending.
        List<MusicShopFromServer.ListBean.ResultsBean> resultList = musicShopFromServer.getList().getResults();
        if (resultList != null) {
            // Clearing happens only once per refresh. Later pages arrive with isRefreshing false
            // and are appended.
            if (isRefreshing) {
                musicShopBeanList.clear();
                isRefreshing = false;
            }

            musicShopBeanList.addAll(resultList);
            int size = resultList.size();
            // A full page means more may follow. For example, 20 or 40 results enable loading,
            // while 0 or 13 results stop it and show the end-of-list footer text.
            if (size > 0 && size % 20 == 0) {
                isCanLoad = true;
                text_load.setText("正在加载...");

            } else {
                isCanLoad = false;
                text_load.setText("没有更多");
            }
        } else {
            if (isRefreshing) {
                musicShopBeanList.clear();
                isRefreshing = false;
            }
            isCanLoad = false;
            text_load.setText("没有更多");
        }

        musicShopAdapter.notifyDataSetChanged();
        // An empty list after the update replaces the footer text with the no-shops message.
        if(musicShopBeanList.size()<=0){
            text_load.setText("没有相关店铺");
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // Clearing isLoadMore lets the next scroll to the bottom request another page.
        if (isLoadMore)
            isLoadMore = false;
        hideProgress();
    }

    @Override
    public void getShopCallBackError() {
        // On error the current list is kept as it is, but isCanLoad is cleared. Further pages then
        // need a refresh or filter change.
        showToast("加载异常");
        musicShopAdapter.notifyDataSetChanged();
        if (isLoadMore)
            isLoadMore = false;
        isCanLoad = false;
        text_load.setText("没有更多");
        // With nothing loaded, the footer text is blanked.
        if(musicShopBeanList.size()<=0){
            text_load.setText("");
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        hideProgress();
    }

    private int itemH = 0;
    private int footH = 0;

    /**
     * Sets the ListView height to fit every row. Each row is counted at the first row's height,
     * the divider is counted once per row, and the footer is added; the header is not counted.
     * Example: itemH 200, 5 rows, divider 1, footH 60 gives 1000 + 5 + 60 = 1065 px.
     */
    private void setListView3Height(MusicShopAdapter adapter, ListView listView) {
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        /**
         * 已经测量过itemH和footviewH时就不再执行测量，
         * 如果两者之一没有值则再次测量
         */
        if (adapter.getCount() > 0 && (itemH <= 0 || footH <= 0)) {
            // The row and footer heights are measured once and cached. They are measured again
            // only while either of them is still 0 or less.
            itemH = getViewHeight(adapter.getView(0, null, listView));
            footH = getViewHeight(view_foot);
        }
        totalHeight = itemH * adapter.getCount();
        totalHeight += listView.getDividerHeight() * adapter.getCount();
        totalHeight += footH; // 加上footerview高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    public static int getViewHeight(View view) {
        // Measuring with UNSPECIFIED in both directions returns the view's natural height, with no
        // size limit from a parent.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredHeight();
    }
}
