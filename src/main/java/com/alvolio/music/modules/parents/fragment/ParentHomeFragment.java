/*
 * Builds the parent home screen: a three-entry grid, two lists of hot items and an ad banner
 * inside a pull-to-refresh layout. initData creates the two presenters and their requests, sends
 * the first hot-data and ad requests, and builds the adapters that initView attaches. initEvent
 * wires taps and the refresh gesture to those same presenters and requests, so they must exist
 * before any refresh fires. Results come back through getHotDataCallBack and
 * getHomeAdsDataCallback, which replace the shared lists that the tap handlers index by position,
 * and bannerPosition carries a tapped banner page across onPause and onResume.
 */
package com.alvolio.music.modules.parents.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseFragment;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.common.views.MyListView;
import com.alvolio.music.common.views.banner.XBanner;
import com.alvolio.music.modules.parents.bean.HomeAdsBean;
import com.alvolio.music.modules.parents.bean.HotBean;
import com.alvolio.music.modules.parents.modules.home.adapter.HomeGridViewAdapter;
import com.alvolio.music.modules.parents.modules.home.adapter.HomeListHotAdapter;
import com.alvolio.music.modules.parents.modules.home.adapter.HomeListHotQAAdapter;
import com.alvolio.music.modules.parents.modules.home.bean.HomeBean;
import com.alvolio.music.modules.parents.modules.home.widget.KnowledgeDetailActivity;
import com.alvolio.music.modules.parents.modules.home.widget.LatestScoreActivity;
import com.alvolio.music.modules.parents.modules.home.widget.ParentHomeWorkActivity;
import com.alvolio.music.modules.parents.modules.parentZone.weight.QADetailActivity;
import com.alvolio.music.modules.parents.presenter.GetHomeAdsDataPresenterImpl;
import com.alvolio.music.modules.parents.presenter.IGetHomeAdsDataPresenter;
import com.alvolio.music.modules.parents.presenter.ParentGetHotDataRresenterImpl;
import com.alvolio.music.modules.parents.view.IGetHomeAdsDataView;
import com.alvolio.music.modules.parents.view.IParentGetHotDataView;
import com.alvolio.music.modules.parents.vo.GetHomeAdsDataRequest;
import com.alvolio.music.modules.parents.vo.GetHomeAdsDataResponse;
import com.alvolio.music.modules.parents.vo.GetHotDataRequest;
import com.alvolio.music.modules.parents.vo.GetHotDataResponse;
import com.alvolio.music.modules.practice.widget.RepositoryActivity;
import com.alvolio.music.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长端首页
 *
 */
public class ParentHomeFragment extends ParentBaseFragment implements IParentGetHotDataView, IGetHomeAdsDataView {

    @Bind(R.id.gridview_home)
    MyGridView gridview_home;

    @Bind(R.id.list_hot_knowledge)
    MyListView list_hot_knowledge;

    @Bind(R.id.list_hot_discuss)
    MyListView list_hot_discuss;

    @Bind(R.id.rl_knowledge)
    RelativeLayout rl_knowledge;

    @Bind(R.id.rl_qa)
    RelativeLayout rl_qa;

    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;

    /**
     * Created in initData and attached to their views in initView.
     */
    private HomeGridViewAdapter gridViewAdapter;
    private HomeListHotAdapter listHotAdapter;
    private HomeListHotQAAdapter listHotDiscussAdapter;

    /**
     * homeBeanList fixes the grid order (homework, scores, knowledge base), which matches
     * positions 0 to 2 in the grid tap handler.
     */
    private List<HomeBean> homeBeanList;
    /**
     * Replaced whenever hot data arrives and indexed by the list tap handlers, so each must be the
     * list its adapter was last given.
     */
    private List<HotBean.HotKnowledgeListBean> homeHotBeanList;
    private List<HotBean.HotQaListBean> homeHotDiscussBeanList;


    //banner
    @Bind(R.id.banner_ad)
    XBanner adBanner;
    /**
     * adsList is non-null only while real ads are shown; it is null in the placeholder state,
     * which turns banner taps into no-ops.
     */
    private List<HomeAdsBean> adsList;
    private List<Integer> imageIdList;
    private GetHomeAdsDataRequest adsRequest;
    private IGetHomeAdsDataPresenter iGetHomeAdsDataPresenter;


    /**
     * One image URL per ad in adsList order, or a single placeholder entry.
     */
    List<String> mAdImgesUrl;
    GetHotDataRequest mGetHotDataRequest;
    ParentGetHotDataRresenterImpl mHotDataRresenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_parent_home;
    }

    @Override
    public void initEvent() {

        // A pull re-sends both requests. The spinner is stopped by the hot-data callback or by
        // either error callback.
        swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Sets limit to 3 on the shared request before each refresh, the same value
                // initData uses.
                mGetHotDataRequest.limit = 3;
                mHotDataRresenter.parentGetHotDataResponse(mGetHotDataRequest);

                /**
                 * 请求广告位
                 */
                iGetHomeAdsDataPresenter.getHomeAdsData(adsRequest);
            }
        });

        list_hot_knowledge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_HOT_KNOWLEDGE);
                Bundle bundle = new Bundle();
                // position indexes homeHotBeanList directly; the rows follow the list last passed
                // to listHotAdapter, which is this same field.
                bundle.putString("id",homeHotBeanList.get(position).getId());
                toActivity(KnowledgeDetailActivity.class,bundle);
            }
        });

        list_hot_discuss.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_HOT_DISCUSS);
                Bundle bundle = new Bundle();
                // Same pattern for hot discussions, passing the item id under the key qa_id.
                bundle.putString("qa_id",homeHotDiscussBeanList.get(position).getId());
                toActivity(QADetailActivity.class,bundle);
            }
        });

        gridview_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow homeBeanList. 0 opens homework and 1 opens scores, each only
                // when CommonUtils.hasBindChild returns true for the host activity, while 2 opens
                // the repository without that check. Any other position is ignored.
                switch (position) {
                    case 0:
                        if (CommonUtils.hasBindChild(mActivity)) {
                            CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_HOMEWORK);
                            toActivity(ParentHomeWorkActivity.class);
                        }
                        break;
                    case 1:
                        if (CommonUtils.hasBindChild(mActivity)) {
                            CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_EXAM_SCORE);
                            toActivity(LatestScoreActivity.class);
                        }
                        break;
                    case 2:
                        CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_REPOSITORY);
                        toActivity(RepositoryActivity.class);
                        break;
                    default:
                        break;

                }

            }
        });

        adBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                // Tapping the placeholder does nothing because adsList is null then. The tapped
                // page is kept in bannerPosition so onResume can reselect it once the fragment
                // comes back.
                if(adsList!=null){
                    CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_BANNER);
                    bannerPosition = position;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", adsList.get(position).getUrl());
                    toActivity(HomeAdDetailActivity.class,bundle);
                }
            }
        });


    }

    @Override
    public void initData() {

        // Starts empty; getHomeAdsDataCallback later replaces it with the real list or the
        // placeholder list.
        mAdImgesUrl = new ArrayList<>();

        //热点数据请求
        mHotDataRresenter = new ParentGetHotDataRresenterImpl(this);
        // Asks for three items, the same limit the refresh gesture sends.
        mGetHotDataRequest = new GetHotDataRequest();
        mGetHotDataRequest.limit = 3;
        mHotDataRresenter.parentGetHotDataResponse(mGetHotDataRequest);

        /**
         * 广告位请求
         */
        iGetHomeAdsDataPresenter = new GetHomeAdsDataPresenterImpl(this);
        // type is 4 on every ad request, including refreshes, because initEvent reuses this
        // object.
        adsRequest = new GetHomeAdsDataRequest();
        adsRequest.type = 4;
        iGetHomeAdsDataPresenter.getHomeAdsData(adsRequest);

        // Each list is filled only while still null, so calling initData again on the same
        // instance keeps the existing contents.
        if (imageIdList == null) {
            imageIdList = new ArrayList<>();
            imageIdList.add(R.drawable.banner1);
            imageIdList.add(R.drawable.banner2);
            imageIdList.add(R.drawable.banner3);
            imageIdList.add(R.drawable.banner4);
        }

        if (homeBeanList == null) {
            homeBeanList = new ArrayList<>();
            homeBeanList.add(new HomeBean(R.drawable.selector_parent_work, "作业"));
            homeBeanList.add(new HomeBean(R.drawable.selector_parent_score, "成绩"));
            homeBeanList.add(new HomeBean(R.drawable.selector_parent_knowlage, "知识库"));
        }

        if (homeHotBeanList == null) {
            homeHotBeanList = new ArrayList<>();
        }

        if (homeHotDiscussBeanList == null) {
            homeHotDiscussBeanList = new ArrayList<>();
        }

        // The adapters receive the lists as they are now; the hot lists stay empty until the first
        // callback passes new ones through updataList.
        gridViewAdapter = new HomeGridViewAdapter(homeBeanList, getContext());
        listHotAdapter = new HomeListHotAdapter(getContext(),homeHotBeanList);
        listHotDiscussAdapter = new HomeListHotQAAdapter(getContext(),homeHotDiscussBeanList);

    }

    @Override
    public void initView() {

        swipe_layout.setColorSchemeResources(R.color.progress_blue);

        // Depends on the adapters built in initData, so initView has to run after it.
        gridview_home.setAdapter(gridViewAdapter);


        list_hot_knowledge.setAdapter(listHotAdapter);
        list_hot_discuss.setAdapter(listHotDiscussAdapter);
    }

    @Override
    public void getHotDataCallBack(GetHotDataResponse response) {
        // Stops the spinner first so it clears even when the response carries no data.
        if (swipe_layout.isRefreshing()) {
            swipe_layout.setRefreshing(false);
        }
        // A null response or null data leaves both lists unchanged. Each sublist is replaced only
        // when present, so a reply with only hot_qa_list keeps the old knowledge items.
        if(response!=null&&response.data!=null){
            if(response.data.getHot_knowledge_list()!=null){
                // The field itself is reassigned, so later taps index the new list.
                homeHotBeanList = response.data.getHot_knowledge_list();
                listHotAdapter.updataList(homeHotBeanList);
            }
            if(response.data.getHot_qa_list()!=null){
                homeHotDiscussBeanList = response.data.getHot_qa_list();
                listHotDiscussAdapter.updataList(homeHotDiscussBeanList);
            }
        }
    }

    @Override
    public void getHotDataError() {
        if (swipe_layout.isRefreshing()) {
            swipe_layout.setRefreshing(false);
        }
    }

    /**
     * 成功返回广告位
     * @param getHomeAdsDataResponse
     */
    @Override
    public void getHomeAdsDataCallback(GetHomeAdsDataResponse getHomeAdsDataResponse) {
        // A code of 0 with at least one ad shows real ads. A nonzero code or empty data falls back
        // to the placeholder banner and clears adsList, so taps are ignored.
        if(getHomeAdsDataResponse.code==0){
            if (getHomeAdsDataResponse.data.size()>0) {
                adsList = getHomeAdsDataResponse.data;
                mAdImgesUrl = new ArrayList<String>();
                // Collects one image path per ad in the same order, so banner position i maps to
                // adsList entry i for both image loading and tap handling.
                for (int i = 0; i < adsList.size(); i++) {
                    mAdImgesUrl.add(adsList.get(i).getImage_path());
                }
                // Indicator dots show only with two or more pages: 3 ads give 3 URLs and visible
                // dots, while 1 ad hides them.
                if(mAdImgesUrl.size()>1){
                    adBanner.setPointsIsVisible(true);
                }else{
                    adBanner.setPointsIsVisible(false);
                }
                adBanner.setData(R.layout.item_ad_image, mAdImgesUrl, null);
                // Loads each page's image by position from mAdImgesUrl into the SimpleDraweeView
                // of the item layout.
                adBanner.setmAdapter(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        SimpleDraweeView iv = (SimpleDraweeView) view.findViewById(R.id.ad_image_view);
                        iv.setImageURI(mAdImgesUrl.get(position));
                    }
                });
            } else {

                mAdImgesUrl = null;
                adsList = null;
                initBanner();
            }
        }else{
            mAdImgesUrl = null;
            adsList = null;
            initBanner();
        }
    }

    /**
     * Shows a single page backed by one placeholder string, with the dots hidden. Both callers
     * null adsList first, so taps on this page are skipped.
     */
    private void initBanner(){
        mAdImgesUrl = new ArrayList<String>();
        mAdImgesUrl.add("我是占位图");
        adBanner.setPointsIsVisible(false);
        adBanner.setData(R.layout.item_ad_image,mAdImgesUrl,null);
    }

    @Override
    public void getHomeAdsDataError() {
        if (swipe_layout.isRefreshing()) {
            swipe_layout.setRefreshing(false);
        }
    }



    @Override
    public void onPause() {
        super.onPause();
        // adBanner is null once unbind has released the views, hence the check.
        if(adBanner != null){
            adBanner.stopAutoPlay();
        }

    }

    /**
     * -1 means no banner tap is pending. The banner tap handler stores the tapped page, and
     * onResume uses it once.
     */
    private int bannerPosition = -1;
    @Override
    public void onResume() {
        super.onResume();

        // Reselects the tapped page on return, then clears the marker so later resumes leave the
        // banner alone.
        if(mAdImgesUrl!=null&&adBanner!=null&&bannerPosition!=-1){
            adBanner.onPageSelected(bannerPosition);
            bannerPosition = -1;
        }
    }

    /**
     * All three callbacks have empty bodies, so attaching this listener has no effect.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
