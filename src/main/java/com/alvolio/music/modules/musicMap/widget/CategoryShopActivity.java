/*
 * Lists one category's shops: initData fills the request from the bundle and fixed defaults,
 * initView wires the list and starts loadShops, and the presenter's answer replaces the shown
 * shops. A tapped row opens ShopDetailActivity with that shop's id.
 */
package com.alvolio.music.modules.musicMap.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.modules.musicMap.adapter.MusicShopAdapter;
import com.alvolio.music.modules.musicMap.bean.MusicShopFromServer;
import com.alvolio.music.modules.musicMap.presenter.GetShopPresentImp;
import com.alvolio.music.modules.musicMap.view.GetShopView;
import com.alvolio.music.modules.musicMap.vo.GetMusicResponse;
import com.alvolio.music.modules.musicMap.vo.GetMusicShopRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类琴行: the shops of one category in the chosen city (bundle country, geo, categoryText,
 * category); a row opens the shop.
 */
public class CategoryShopActivity extends ParentBaseActivity implements GetShopView {

    protected GetShopPresentImp mPresenter;
    /**
     * One request object reused for every load; its fields are set once in initData.
     */
    protected GetMusicShopRequest request = new GetMusicShopRequest();
    /**
     * Shared with the adapter, which reads it directly, so it is only changed in place.
     */
    protected List<MusicShopFromServer.ListBean.ResultsBean> shops = new ArrayList<>();
    protected MusicShopAdapter adapter;
    protected TextView text_title;
    protected TextView text_empty;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_shop_list);
    }

    @Override
    public void initPresenter() {
        mPresenter = new GetShopPresentImp(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getBundleExtra(G.BUNDLE);
        // With no bundle the request keeps country 0 and a null geo and category.
        if (bundle != null) {
            request.country = bundle.getInt("country");
            request.geo = bundle.getString("geo", "");
            request.category = bundle.getString("category", "");
        }
        // Fixed defaults: no keyword, default order, range "0" for the whole city, no attribute
        // filter and an empty last-shop id; nothing here sets that id later, so each load asks for
        // the same page.
        request.key = "";
        request.sort = "";
        request.range = "0";
        request.attr = "";
        request.id = "";
        text_title = (TextView) findViewById(R.id.text_title);
        text_empty = (TextView) findViewById(R.id.text_empty);
        if (bundle != null) {
            text_title.setText(bundle.getString("categoryText"));
        }
    }

    @Override
    protected void initView() {
        ListView list_shop = (ListView) findViewById(R.id.list_shop);
        adapter = new MusicShopAdapter(shops, this);
        list_shop.setAdapter(adapter);
        list_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The id comes from obj._id.$id of the tapped result; position matches shops
                // because the adapter shows that list in order.
                bundle.putString("shop_id", shops.get(position).getObj().get_id().get$id());
                toActivity(ShopDetailActivity.class, bundle);
            }
        });
        loadShops();
    }

    @Override
    protected void initEvent() {
    }

    protected void loadShops() {
        // The progress is shown before the request; its answer arrives through getShopCallBack or
        // getShopCallBackError.
        showProgress("正在加载");
        mPresenter.getShopList(request);
    }

    @Override
    public void getShopCallBack(GetMusicResponse response) {
        // The answer replaces the list rather than extending it; a null results list leaves it
        // empty, and the empty text then shows.
        shops.clear();
        if (response.data.getList().getResults() != null) {
            shops.addAll(response.data.getList().getResults());
        }
        adapter.notifyDataSetChanged();
        text_empty.setVisibility(shops.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getShopCallBackError() {
        showToast("加载异常");
    }
}
