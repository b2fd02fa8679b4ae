/*
 * Fetches the song list of one piano-key game through IGameModel and passes it to IChooseSongView.
 * A success needs a zero code and a non-null list. Any other answer shows the server message and
 * then calls getPanioMusicError, which a network failure calls too.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.GameModelImpl;
import com.alvolio.music.modules.pk.model.IGameModel;
import com.alvolio.music.modules.pk.view.IChooseSongView;
import com.alvolio.music.modules.pk.vo.request.GetPanioMusicRequest;
import com.alvolio.music.modules.pk.vo.response.GetPanioMusicResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * Loads the songs of the piano-key game.
 */
public class GetPanioMusicPresenterImp extends BasePresenter<IChooseSongView> {

    /**
     * Set only in initModel, so initModel must have run before getPanioMusicData is called.
     */
    private IGameModel gameModel;

    public GetPanioMusicPresenterImp(IChooseSongView view) {
        super(view);
    }

    @Override
    public void initModel() {
        gameModel = new GameModelImpl();
    }

    public void getPanioMusicData(GetPanioMusicRequest request) {
        gameModel.getPanioMusic(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                GetPanioMusicResponse response = JsonUtils.deserialize(data, GetPanioMusicResponse.class);
                // Because data is checked here, getPanioMusicCallBack can add response.data to its
                // list without a null check; an empty list still counts as success.
                if (response.code == 0 && response.data != null) {
                    mView.getPanioMusicCallBack(response);
                } else {
                    mView.showToast(response.msg);
                    mView.getPanioMusicError();
                }
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getPanioMusicError();
            }
        });
    }
}
