/*
 * Shows one gif face pack as a four-column grid once the pack's downType is 2, and otherwise a
 * download button whose label follows downType 1. The pack comes from the constructor or, on a
 * page recreated with only the "tag" argument, from IM_DB, where the faces are also read in
 * faceIndex order. A tap on the button posts DownGifZipEvent with a zip url derived from the first
 * face. Success and failure events on the bus make showState redraw from packageBean's current
 * downType.
 */
package com.alvolio.music.modules.im.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.DownGifZipEvent;
import com.alvolio.music.event.DownGifZipFailEvent;
import com.alvolio.music.event.DownGifZipSuccessEvent;
import com.alvolio.music.event.SendGifFaceEvent;
import com.alvolio.music.modules.im.beans.GifFaceBean;
import com.alvolio.music.modules.im.beans.PackageBean;
import com.alvolio.music.modules.im.holder.GifFaceViewHolder;
import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * One gif pack page of the chat face panel. Until the pack is downloaded (downType 2) it offers
 * 下载, which posts DownGifZipEvent for UdpService (the zip sits beside the pack's faces:
 * ".../<tag>/<tag>_n.gif" gives ".../<tag>.zip"); then a tap on a face posts SendGifFaceEvent.
 */
public class GifFaceFragment extends BaseFragment {
    private String tag;
    private PackageBean packageBean;
    private RecyclerArrayAdapter<GifFaceBean> adapter;
    private TextView tv_download;
    private List<GifFaceBean> faces;

    public GifFaceFragment() {
    }

    /**
     * Also stores tag in the arguments, because a recreated page goes through the empty
     * constructor and reads tag back in initData.
     */
    public GifFaceFragment(String tag, PackageBean packageBean) {
        this.tag = tag;
        this.packageBean = packageBean;
        Bundle args = new Bundle();
        args.putString("tag", tag);
        setArguments(args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_face;
    }

    @Override
    public void initData() {
        adapter = new RecyclerArrayAdapter<GifFaceBean>(mActivity) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new GifFaceViewHolder(parent, R.layout.item_gif_face);
            }
        };
        // a page restored by the FragmentManager has only its arguments: the pack comes from the DB
        if (tag == null) {
            tag = getArguments().getString("tag");
        }
        // A DB error leaves packageBean or faces null. showState then shows no faces, and the
        // click handler returns early.
        DbUtils imDB = DBUtil.initIM_DB(mActivity);
        try {
            if (packageBean == null) {
                packageBean = imDB.findFirst(Selector.from(PackageBean.class).where("tag", "=", tag));
            }
            // The faces of this pack are the GifFaceBean rows whose type column equals the tag.
            faces = imDB.findAll(Selector.from(GifFaceBean.class).where("type", "=", tag).orderBy("faceIndex"));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_face);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        recyclerView.setAdapter(adapter);
        tv_download = (TextView) rootView.findViewById(R.id.tv_download);
        showState();
    }

    /**
     * Rebuilds the grid from scratch on each call (clear, then addAll), so repeated calls never
     * duplicate faces.
     */
    private void showState() {
        boolean loaded = packageBean != null && packageBean.getDownType() == 2;
        adapter.clear();
        if (loaded && faces != null) {
            adapter.addAll(faces);
        }
        tv_download.setVisibility(loaded ? View.GONE : View.VISIBLE);
        // Any downType but 1, including 3 after a failed download, labels the button 下载, so it can
        // be tapped again.
        tv_download.setText(packageBean != null && packageBean.getDownType() == 1 ? "下载中" : "下载");
    }

    @Override
    public void initEvent() {
        tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while the pack is downloading (1) and when there is no face to
                // derive the url from.
                if (packageBean == null || faces == null || faces.isEmpty() || packageBean.getDownType() == 1) {
                    return;
                }
                String faceUrl = faces.get(0).getUrl();
                DownGifZipEvent event = new DownGifZipEvent();
                event.gifStartName = tag;
                event.gifType = tag;
                // Drops the file name and adds ".zip": ".../tag_1/tag_1_1.gif" becomes
                // ".../tag_1.zip".
                event.url = faceUrl.substring(0, faceUrl.lastIndexOf('/')) + ".zip";
                event.mPackageBean = packageBean;
                BusProvider.getBusInstance().post(event);
                // Rereads downType right after the post, so a bus handler that set this
                // packageBean to 1 during the post turns the label to 下载中.
                showState();
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SendGifFaceEvent event = new SendGifFaceEvent();
                event.mGifFaceBean = adapter.getItem(position);
                BusProvider.getBusInstance().post(event);
            }
        });
    }

    @Subscribe
    public void subscribeDownGifZipSuccessEvent(DownGifZipSuccessEvent event) {
        // Only the page whose tag matches the downloaded pack redraws.
        if (tag != null && tag.equals(event.gifType)) {
            showState();
        }
    }

    @Subscribe
    public void subscribeDownGifZipFailEvent(DownGifZipFailEvent event) {
        // Without a tag check, every open gif page redraws on any failure, each from its own
        // downType.
        showState();
    }
}
