/*
 * Presenter for a discussion's settings screen that hands storage and server calls to
 * DiscussionDetailModelImpl. Members are loaded by giving the model a main-looper handler, and a
 * message with what 1 carrying the member list reaches the view on the UI thread. The detail and
 * leave requests answer through listeners that deserialize the JSON before calling the view.
 */
package com.alvolio.music.modules.im.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.model.DiscussionDetailModelImpl;
import com.alvolio.music.modules.im.model.IDiscussionDetailModel;
import com.alvolio.music.modules.im.view.IDiscussionDetailView;
import com.alvolio.music.modules.im.vo.request.DeleteAndExitDisRequest;
import com.alvolio.music.modules.im.vo.request.GetDiscussionDetailRequest;
import com.alvolio.music.modules.im.vo.response.DeleteAndExitDisResponse;
import com.alvolio.music.modules.im.vo.response.GetDiscussionDetailResponse;
import com.alvolio.music.utils.JsonUtils;

import java.util.List;

/**
 * Group settings over DiscussionDetailModelImpl: the members come back through a main-thread
 * handler, the detail and the leave answer from the server.
 */
public class DiscussionDetailPresenterImpl extends BasePresenter<IDiscussionDetailView> implements IDiscussionDetailPresenter {
    private IDiscussionDetailModel model;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Other message codes are ignored. msg.obj is cast unchecked, so a what 1 message must
            // carry a List of DiscussionMemberBean.
            if (msg.what == 1) {
                mView.loadDidMemberCallback((List<DiscussionMemberBean>) msg.obj);
            }
        }
    };

    public DiscussionDetailPresenterImpl(IDiscussionDetailView view) {
        super(view);
    }

    @Override
    public void initModel() {
        // The view has to be a Context for this cast.
        model = new DiscussionDetailModelImpl((Context) mView);
    }

    @Override
    public void loadDisMember(int disId, boolean isClassDiscussion, boolean isCreator) {
        model.loadDisMember(disId, handler, isClassDiscussion, isCreator);
    }

    @Override
    public void getDiscussionDetail(GetDiscussionDetailRequest request) {
        model.getDiscussionDetail(request, new ImTransactionListener() {
            @Override
            public void onSuccess(String data) {
                GetDiscussionDetailResponse response = JsonUtils.deserialize(data, GetDiscussionDetailResponse.class);
                // Only code 0 with non-null data reaches the view. Any other answer, and a network
                // failure, leave the view without a callback.
                if (response != null && response.code == 0 && response.data != null) {
                    mView.getDiscussionDetailCallback(response);
                }
            }

            @Override
            public void onFailure(NetWorkException e) {
            }
        });
    }

    @Override
    public DiscussionBean loadDisById(String id) {
        return model.loadDisById(id);
    }

    @Override
    public void saveOrUpdateDiscussionBean(DiscussionBean discussionBean) {
        model.saveOrUpdateDiscussionBean(discussionBean);
    }

    @Override
    public void saveOrUpdateDisMembers(List<DiscussionMemberBean> list) {
        model.saveOrUpdateDisMembers(list);
    }

    @Override
    public void deleteAndExitDis(DeleteAndExitDisRequest request) {
        model.deleteAndExitDis(request, new ImTransactionListener() {
            @Override
            public void onSuccess(String data) {
                // The response goes to the view as deserialized, with no code check here, so the
                // view decides whether leaving succeeded.
                mView.deleteAndExitDis(JsonUtils.deserialize(data, DeleteAndExitDisResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                // On failure, only this request hides the progress and shows 网络异常; a failed detail
                // request stays silent.
                mView.hideProgress();
                mView.showToast("网络异常");
            }
        });
    }
}
