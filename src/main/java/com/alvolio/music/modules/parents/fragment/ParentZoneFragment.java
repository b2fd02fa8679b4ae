package com.alvolio.music.modules.parents.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseFragment;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.banner.XBanner;
import com.alvolio.music.event.DelMyTopicRefresh;
import com.alvolio.music.event.PSupportTopicClickEvent;
import com.alvolio.music.event.QAPostAnswerEvent;
import com.alvolio.music.event.QAPostTopicLikeEvent;
import com.alvolio.music.event.QAPostTopicLikeInMyFragmentEvent;
import com.alvolio.music.event.ShowParentZoneRedEvent;
import com.alvolio.music.event.parents.ChangeChildEvent;
import com.alvolio.music.event.parents.UnboundChildEvent;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.parents.bean.ChildBean;
import com.alvolio.music.modules.parents.bean.HomeAdsBean;
import com.alvolio.music.modules.parents.bean.QARedBean;
import com.alvolio.music.modules.parents.modules.parentZone.adapter.PZoneAdapter;
import com.alvolio.music.modules.parents.modules.parentZone.bean.TopicBean;
import com.alvolio.music.modules.parents.modules.parentZone.persenter.GetTopicTitlePersenter;
import com.alvolio.music.modules.parents.modules.parentZone.persenter.PostQAGoodPersenter;
import com.alvolio.music.modules.parents.modules.parentZone.view.IGetTopicTitleView;
import com.alvolio.music.modules.parents.modules.parentZone.view.IPostQAGoodView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetTopciTitleRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetTopicTitleResponse;
import com.alvolio.music.modules.parents.modules.parentZone.vo.PostQaGoodRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.PostQaSupportCallBack;
import com.alvolio.music.modules.parents.modules.parentZone.weight.AskActivity;
import com.alvolio.music.modules.parents.modules.parentZone.weight.InformationListActivity;
import com.alvolio.music.modules.parents.modules.parentZone.weight.PZoneMessageActivity;
import com.alvolio.music.modules.parents.modules.parentZone.weight.QADetailActivity;
import com.alvolio.music.modules.parents.presenter.GetBoundedStudents;
import com.alvolio.music.modules.parents.presenter.GetHomeAdsDataPresenterImpl;
import com.alvolio.music.modules.parents.presenter.IGetHomeAdsDataPresenter;
import com.alvolio.music.modules.parents.view.IGetHomeAdsDataView;
import com.alvolio.music.modules.parents.vo.GetHomeAdsDataRequest;
import com.alvolio.music.modules.parents.vo.GetHomeAdsDataResponse;
import com.alvolio.music.modules.practice.widget.RepositoryActivity;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ParentZoneFragment extends ParentBaseFragment implements IGetHomeAdsDataView, RecyclerArrayAdapter.OnLoadMoreListener
        , IGetTopicTitleView, SwipeRefreshLayout.OnRefreshListener, IPostQAGoodView {
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    XBanner adBanner;
    private IGetHomeAdsDataPresenter iGetHomeAdsDataPresenter;
    private GetHomeAdsDataRequest adsRequest;
    private List<HomeAdsBean> adsList;
    private GetHomeAdsDataResponse mAdsResponse;
    List<String> mAdImgesUrl;
    private int mWidth;//控件宽度
    private GetBoundedStudents mGetBoundedStudents;
    private List<ChildBean> mChildBeanList;
    private ChildBean mChildBean;
    @Bind(R.id.fl_titlt)
    FrameLayout fl_titlt;
    private int bannerPosition = -1;


    PZoneAdapter pZoneAdapter;
    List<TopicBean> pZoneBeanList;
    GetTopicTitlePersenter presenter;
    GetTopciTitleRequest request;
    @Bind(R.id.fl_message)
    FrameLayout fl_message;
    String keywords = "";
    int page = 0;
    boolean isRefresh = true;
    PostQAGoodPersenter postQAGoodPersenter;
    PostQaGoodRequest postQaGoodRequest;
    public int support_position;
    @Bind(R.id.iv_pzone_edit)
    ImageView iv_pzone_edit;
    @Bind(R.id.tv_red_msg)
    TextView tv_red_msg;
    private DbUtils pDb;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_parent_zone;
    }

    @Override
    public void initEvent() {
        // pZoneAdapter is created in initData, which must have run before this.
        recyclerView.setRefreshListener(this);
        iv_pzone_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toActivity(AskActivity.class);
            }
        });
        fl_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toActivity(PZoneMessageActivity.class);
            }
        });
        pZoneAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // Item click positions index pZoneBeanList directly.
                bundle.putString("qa_id", pZoneBeanList.get(position).getId());
                bundle.putInt("position", position);
                toActivity(QADetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void initData() {
        // Width used to scale banner images, which are 160dp high: screen width less 30dp. For
        // example, 1080px at density 3 gives 1080 - 90 = 990px.
        mWidth = DisplayUtil.getWidthInPx(getContext()) - DisplayUtil.dp2px(getContext(), 30);
        mAdImgesUrl = new ArrayList<>();
        pDb = DBUtil.initPDb(mActivity);
        LoginInfo loginInfo = AppContext.getInstance().getLoginInfoFromDb();
        mGetBoundedStudents = new GetBoundedStudents(mActivity);
        mChildBeanList = mGetBoundedStudents.getChildren(mActivity, loginInfo.uid);
        mChildBean  = mGetBoundedStudents.getCurrChild(AppContext.getUserId());

        iGetHomeAdsDataPresenter = new GetHomeAdsDataPresenterImpl(ParentZoneFragment.this);
        adsRequest = new GetHomeAdsDataRequest();
        adsRequest.type = 4;
        // With no current child, or a child without a school id, ads are requested for school id
        // "0". The same rule is repeated on child change and on unbind.
        if (mChildBean == null || StringUtils.isEmpty(mChildBean.school_id)) {
            adsRequest.school_id = "0";
        } else {
            adsRequest.school_id = mChildBean.school_id;
        }

        pZoneAdapter = new PZoneAdapter(getContext());
        pZoneBeanList = new ArrayList<>();
        presenter = new GetTopicTitlePersenter(this);
        request = new GetTopciTitleRequest(page, keywords);
        postQAGoodPersenter = new PostQAGoodPersenter(this);
        postQaGoodRequest = new PostQaGoodRequest();
    }

    @Override
    public void initView() {

        //修改头部高度
        if (Build.VERSION.SDK_INT >= 18) {
            fl_titlt.getLayoutParams().height = DisplayUtil.dp2px(getContext(), 45) + DisplayUtil.getStatusHeight(getContext());
        }

        showRed();

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(pZoneAdapter);
        pZoneAdapter.setMore(R.layout.view_more, this);
        pZoneAdapter.setNoMore(R.layout.view_nomore);

        pZoneAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {

                View view = LayoutInflater.from(mActivity).inflate(R.layout.head_p_zone, parent, false);
                // adBanner exists only once this header view has been created. An ad response that
                // arrived earlier is applied below.
                adBanner = (XBanner) view.findViewById(R.id.banner_ad);
                ImageView image_zixun = (ImageView) view.findViewById(R.id.iv_zixun);
                ImageView image_zhishi = (ImageView) view.findViewById(R.id.iv_zhishi);
                image_zixun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toActivity(InformationListActivity.class);
                    }
                });
                image_zhishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_REPOSITORY);
                        toActivity(RepositoryActivity.class);
                    }
                });
                //广告位点击监听
                adBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                    @Override
                    public void onItemClick(XBanner banner, int position) {
                        // adsList is null after an empty or failed ad load, so a tap on the
                        // placeholder slide does nothing.
                        if (adsList != null) {
                            CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_BANNER);
                            // Remembered so onResume can return to this page after the detail
                            // screen closes.
                            bannerPosition = position;
                            Bundle bundle = new Bundle();
                            bundle.putString("url", adsList.get(position).getUrl());
                            bundle.putString("image", adsList.get(position).getImage_path());
                            bundle.putInt("id", adsList.get(position).getId());
                            toActivity(HomeAdDetailActivity.class, bundle);
                        }
                    }
                });
                if (mAdsResponse != null) {
                    getHomeAdsDataCallback(mAdsResponse);
                }
                return view;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });

        iGetHomeAdsDataPresenter.getHomeAdsData(adsRequest);
        presenter.getTopciTitle(request);
    }


    @Override
    public void onPause() {
        super.onPause();
        // adBanner stays null until the list header has been inflated.
        if (adBanner != null) {
            adBanner.stopAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reselects the banner page tapped before leaving, then clears the marker so this runs
        // once per tap.
        if (mAdImgesUrl != null && adBanner != null && bannerPosition != -1) {
            adBanner.onPageSelected(bannerPosition);
            bannerPosition = -1;
        }
    }

    @Override
    public void getHomeAdsDataCallback(GetHomeAdsDataResponse getHomeAdsDataResponse) {
        this.recyclerView.setRefreshing(false);
        mAdsResponse = getHomeAdsDataResponse;
        if (adBanner == null) {
            return;
        }
        // A nonzero code or an empty data list falls back to the single placeholder slide.
        if (getHomeAdsDataResponse.code == 0) {
            if (getHomeAdsDataResponse.data.size() > 0) {
                adsList = getHomeAdsDataResponse.data;

                // Rebuilt from scratch so each URL keeps the same index as its entry in adsList,
                // which the click handler relies on.
                mAdImgesUrl = new ArrayList<>();
                for (int i = 0; i < adsList.size(); i++) {
                    mAdImgesUrl.add(adsList.get(i).getImage_path());
                }
                // Indicator points are shown only when there are two or more slides.
                if (mAdImgesUrl.size() > 1) {
                    adBanner.setPointsIsVisible(true);
                } else {
                    adBanner.setPointsIsVisible(false);
                }
                adBanner.setData(R.layout.item_ad_image, mAdImgesUrl, null);
                adBanner.setmAdapter(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        final ImageView image = (ImageView) view.findViewById(R.id.ad_image_view);
                        Glide.with(mActivity)
                                .load(mAdImgesUrl.get(position))
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.banner_p)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        // Each image is resized to the banner width and 160dp,
                                        // independent of the downloaded size.
                                        image.setImageBitmap(ImageLoaderUtils.getBitmap(resource, mWidth, DisplayUtil.dp2px(mActivity, 160)));
                                    }
                                });
                    }
                });
            } else {
                mAdImgesUrl = null;
                adsList = null;
                initBanner();
            }
        } else {
            mAdImgesUrl = null;
            adsList = null;
            initBanner();
        }

    }


    private void initBanner() {
        // One non-URL entry keeps the banner at a single slide. Points are hidden because there is
        // nothing to page through.
        mAdImgesUrl = new ArrayList<>();
        mAdImgesUrl.add("我是占位图");
        adBanner.setPointsIsVisible(false);
        adBanner.setData(R.layout.item_ad_image, mAdImgesUrl, null);
    }


    @Override
    public void getHomeAdsDataError() {
        this.recyclerView.setRefreshing(false);
    }


    @Override
    public void onRefresh() {
        isRefresh = true;
        // Refresh restarts at page 0. The shared request object carries the page number to the
        // presenter.
        page = 0;
        request.page = page;
        presenter.getTopciTitle(request);
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // Each load-more asks for the next page with the same keywords.
        page++;
        request.page = page;
        presenter.getTopciTitle(request);
    }

    @Override
    public void getTopicTitleCallBack(GetTopicTitleResponse getTopicTitleResponse) {
        recyclerView.setRefreshing(false);
        if (getTopicTitleResponse != null) {
            if (getTopicTitleResponse.data != null && getTopicTitleResponse.data.size() > 0) {
                // onRefresh or onLoadMore sets isRefresh before sending the request. The response
                // then replaces the list on refresh and appends on load more.
                if (isRefresh) {
                    pZoneAdapter.clear();
                    pZoneBeanList.clear();
                    pZoneBeanList.addAll(getTopicTitleResponse.data);
                    pZoneAdapter.addAll(pZoneBeanList);
                } else {
                    pZoneBeanList.addAll(getTopicTitleResponse.data);
                    pZoneAdapter.addAll(getTopicTitleResponse.data);
                }
            } else {
                // An empty or null page ends load-more. An empty refresh keeps the items already
                // shown.
                if (!isRefresh)
                    pZoneAdapter.stopMore();
            }
        }
    }

    @Override
    public void getTopicTitleError() {
        recyclerView.setRefreshing(false);

    }

    @Subscribe
    public void SubscribeQAPostAnswerEvent(QAPostAnswerEvent qaPostAnswerEvent) {
        for (TopicBean topicBean : pZoneBeanList) {
            // Ids are strings on the beans and ints on the events, so the bean id is parsed before
            // comparing. Only the first match is updated.
            if (qaPostAnswerEvent.q_id == StringUtils.parseInt(topicBean.getId())) {
                // The count from the event replaces the stored count rather than adjusting it.
                topicBean.setAnswers_num(String.valueOf(qaPostAnswerEvent.answer_size));
                break;
            }
        }
        pZoneAdapter.clear();
        pZoneAdapter.addAll(pZoneBeanList);
    }

    @Subscribe
    public void subscribePSupportTopicEvent(PSupportTopicClickEvent pSupportTopicClickEvent) {
        if (pSupportTopicClickEvent.isCommit) {
            Bundle bundle = new Bundle();
            // The event position is one higher than the index into pZoneBeanList, matching the
            // single header added in initView. Item clicks in initEvent use their position
            // unchanged.
            bundle.putString("qa_id", pZoneBeanList.get(pSupportTopicClickEvent.position - 1).getId());
            bundle.putInt("position", pSupportTopicClickEvent.position - 1);
            bundle.putBoolean("commit", true);
            toActivity(QADetailActivity.class, bundle);
        } else {
            // Only the latest tap is remembered. postQAGoodCallBack applies its result to whatever
            // index is stored here when the response arrives.
            support_position = pSupportTopicClickEvent.position - 1;
            postQaGoodRequest.parent_id = AppContext.getUserId();
            postQaGoodRequest.qa_id = StringUtils.parseInt(pZoneBeanList.get(support_position).getId());
            postQaGoodRequest.type = 2;
            postQAGoodPersenter.postQAGood(postQaGoodRequest);
        }
    }


    @Override
    public void postQAGoodCallBack(PostQaSupportCallBack postQaSupportCallBack) {
        hideProgress();

        // The returned supported flag decides the direction: 0 means one like fewer, anything else
        // one more. For example, 12 likes becomes 13 after a like.
        pZoneBeanList.get(support_position).setSupported(postQaSupportCallBack.getData().getSupported());
        int supportNum = pZoneBeanList.get(support_position).getLike_num();
        if (postQaSupportCallBack.getData().getSupported() == 0) {
            supportNum--;
        } else {
            supportNum++;
        }
        pZoneBeanList.get(support_position).setLike_num(supportNum);
        // The adapter is always rebuilt from pZoneBeanList after an in-place change, so edits must
        // go to the list and its beans first.
        pZoneAdapter.clear();
        pZoneAdapter.addAll(pZoneBeanList);
    }

    @Override
    public void postQAGoodError() {
        hideProgress();
        showToast("网络异常");
    }

    @Subscribe
    public void subscribeQAPostTopicLikeEvent(QAPostTopicLikeEvent qaPostTopicLikeEvent) {
        // Like changes made elsewhere reach this list through the same update as the one from the
        // personal list.
        updateLikeView(qaPostTopicLikeEvent.q_id, qaPostTopicLikeEvent.is_support);
    }


    @Subscribe
    public void subscribeQAPostTopicLikeInMyFragmentEvent(QAPostTopicLikeInMyFragmentEvent qaPostTopicLikeEvent) {
        updateLikeView(qaPostTopicLikeEvent.q_id, qaPostTopicLikeEvent.is_support);
    }

    @Subscribe
    public void subscribeDelMyTopicRefresh(DelMyTopicRefresh delMyTopicRefresh) {
        // A type other than "answer" or "question" changes nothing, but the adapter is still
        // rebuilt.
        if (delMyTopicRefresh.type.equals("answer")) {
            for (TopicBean topicBean : pZoneBeanList) {
                if (delMyTopicRefresh.qid == StringUtils.parseInt(topicBean.getId())) {
                    int answer_num = StringUtils.parseInt(topicBean.getAnswers_num());
                    // One answer is subtracted from the parsed count.
                    topicBean.setAnswers_num(String.valueOf(answer_num - 1));
                    break;
                }
            }
        } else if (delMyTopicRefresh.type.equals("question")) {
            for (TopicBean topicBean : pZoneBeanList) {
                if (delMyTopicRefresh.qid == StringUtils.parseInt(topicBean.getId())) {
                    // Removing inside the for-each works only because the loop breaks right away;
                    // iterating further would throw ConcurrentModificationException.
                    pZoneBeanList.remove(topicBean);
                    break;
                }
            }
        }
        pZoneAdapter.clear();
        pZoneAdapter.addAll(pZoneBeanList);
    }


    /**
     * Sets one topic's like state: is_support 0 removes one like, anything else adds one. Only the
     * first topic with this id changes. The adapter is rebuilt even when nothing matched.
     */
    public void updateLikeView(int q_id, int is_support) {
        for (TopicBean topicBean : pZoneBeanList) {
            if (q_id == StringUtils.parseInt(topicBean.getId())) {
                topicBean.setSupported(is_support);
                int supportNum = topicBean.getLike_num();
                if (is_support == 0) {
                    supportNum--;
                } else {
                    supportNum++;
                }
                topicBean.setLike_num(supportNum);
                break;
            }
        }
        pZoneAdapter.clear();
        pZoneAdapter.addAll(pZoneBeanList);
    }

    @Subscribe
    public void subscribeShowRedEvent(ShowParentZoneRedEvent event) {
        showRed();
    }

    private void showRed() {
        try {
            // The badge record is keyed by the user id as a string. When there is no record, the
            // badge keeps its current state. Counts above 99 are shown as "99+".
            QARedBean qaRed = pDb.findById(QARedBean.class, AppContext.getUserId() + "");
            if (qaRed != null) {
                int red = qaRed.qa_message_red;
                if (red > 0) {
                    tv_red_msg.setVisibility(View.VISIBLE);
                    if (red > 99)
                        tv_red_msg.setText("99+");
                    else
                        tv_red_msg.setText(String.valueOf(red));
                } else {
                    tv_red_msg.setVisibility(View.GONE);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();

        }
    }

    /**
     * 切换孩子
     */
    @Subscribe
    public void subscribeChangeChildEvent(ChangeChildEvent event) {
        // Ads are reloaded for the school of the newly selected child.
        mChildBean  = mGetBoundedStudents.getCurrChild(AppContext.getUserId());
        if (mChildBean == null || StringUtils.isEmpty(mChildBean.school_id)) {
            adsRequest.school_id = "0";
        } else {
            adsRequest.school_id = mChildBean.school_id;
        }
        iGetHomeAdsDataPresenter.getHomeAdsData(adsRequest);
    }

    /**
     * 解绑孩子
     * @param event
     */
    @Subscribe
    public void subscribeUnBoundChildEvent(UnboundChildEvent event){
        LoginInfo loginInfo = AppContext.getInstance().getLoginInfoFromDb();
        // When no bound children remain, ads fall back to school id "0". Otherwise the current
        // child's school decides, with the same fallback.
        List<ChildBean> childBeans = mGetBoundedStudents.getChildren(mActivity, loginInfo.uid);
        if (childBeans!=null && childBeans.size()>0) {
            mChildBean  = mGetBoundedStudents.getCurrChild(AppContext.getUserId());
            if (mChildBean == null || StringUtils.isEmpty(mChildBean.school_id)) {
                adsRequest.school_id = "0";
            } else {
                adsRequest.school_id = mChildBean.school_id;
            }
        }else{
            adsRequest.school_id = "0";
        }
        iGetHomeAdsDataPresenter.getHomeAdsData(adsRequest);
    }

}
