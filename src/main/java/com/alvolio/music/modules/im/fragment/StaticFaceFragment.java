/*
 * Builds the static face grid and turns each tap into a bus event. The grid holds 71 faces, looked
 * up by resource name, followed by a delete key. The delete key posts DeleteFaceEvent, and any
 * other face posts SelectStaticFaceEvent carrying its FaceBean.
 */
package com.alvolio.music.modules.im.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.functionEvent.DeleteFaceEvent;
import com.alvolio.music.event.functionEvent.SelectStaticFaceEvent;
import com.alvolio.music.modules.im.adapter.FaceAdapter;
import com.alvolio.music.modules.im.beans.FaceBean;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The static face page of the chat face panel: face_1 .. face_71 (what MessageUtil reads back)
 * and the delete key; a tap posts SelectStaticFaceEvent or DeleteFaceEvent.
 */
public class StaticFaceFragment extends BaseFragment {
    /** The faces MessageUtil recognises in a message: [face_1] .. [face_71] */
    private static final int FACE_COUNT = 71;
    private FaceAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_face;
    }

    @Override
    public void initData() {
        adapter = new FaceAdapter(mActivity);
        List<FaceBean> faces = new ArrayList<>();
        for (int i = 1; i <= FACE_COUNT; i++) {
            // getIdentifier returns 0 when no mipmap named face_N exists, so a missing image gives
            // a FaceBean with resource 0 rather than an error.
            int res = getResources().getIdentifier("face_" + i, "mipmap", mActivity.getPackageName());
            faces.add(new FaceBean(res, "face_" + i));
        }
        // Added after the loop, so the delete key is always the last cell.
        faces.add(new FaceBean(-1, "delete"));
        adapter.addAll(faces);
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_face);
        // Eight columns: the 71 faces plus the delete key make 72 items, exactly nine rows.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 8));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                FaceBean faceBean = adapter.getItem(position);
                if (faceBean.index == -1) {
                    BusProvider.getBusInstance().post(new DeleteFaceEvent());
                } else {
                    SelectStaticFaceEvent event = new SelectStaticFaceEvent();
                    event.mFaceBean = faceBean;
                    BusProvider.getBusInstance().post(event);
                }
            }
        });
    }
}
