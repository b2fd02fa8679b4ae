package com.alvolio.music.base;

/**
 * Presenter base: keeps the view and builds the model at construction.
 */
public abstract class BasePresenter<V extends IBaseView> {

    protected V mView;

    public BasePresenter(V view) {
        this.mView = view;
        initModel();
    }

    /** Creates the presenter's model; called by the constructor */
    public abstract void initModel();
}
