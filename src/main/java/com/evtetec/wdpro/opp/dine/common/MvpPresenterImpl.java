package com.evtetec.wdpro.opp.dine.common;

import android.os.Bundle;

import com.squareup.otto.StickyEventBus;

/**
 * Simple implementation of the base MvpPresenter
 */
public abstract class MvpPresenterImpl<T extends MvpView> implements MvpPresenter<T> {

    /** Instance of the view that the presenter manages */
    public T view;
    /**
     * Subclasses receive bus events through this instance while it is registered.
     */
    protected StickyEventBus bus;

    public MvpPresenterImpl(StickyEventBus bus) {
        this.bus = bus;
    }

    @Override
    public final void setView(T view) {
        this.view = view;
    }

    /**
     * Convenient method used for the children to retrieve their views
     * @return The view that this presenter is managing
     */
    protected final T getView() {
        return view;
    }

    /**
     * Convenient method used to check whether the view has been attached to the presenter or not
     * @return True if the view has been attached
     */
    protected final boolean isViewAttached() {
        return view != null;
    }

    @Override
    public void onAttachView() {

    }

    @Override
    public void onResume() {
        // Registered only between onResume and onPause, so bus events reach this presenter only
        // while resumed.
        bus.register(this);
    }

    @Override
    public void onPause() {
        bus.unregister(this);
    }

    @Override
    public final void onDestroy() {
        // Clearing the view makes isViewAttached return false for work that finishes after
        // destruction.
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void onRestore(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

}
