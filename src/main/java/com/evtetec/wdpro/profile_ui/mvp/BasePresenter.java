package com.evtetec.wdpro.profile_ui.mvp;

import com.squareup.otto.StickyEventBus;

/**
 * Base of the presenters: holds the attached view and registers the presenter on the bus, where
 * the results of its calls arrive.
 *
 * @param <V> the view type
 */
public abstract class BasePresenter<V extends BaseView> {

    protected final StickyEventBus bus;

    protected V view;

    private boolean registered;

    protected BasePresenter(StickyEventBus bus) {
        this.bus = bus;
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    /**
     * Registers once; a second call before unregister does nothing.
     */
    public void register() {
        if (!registered) {
            bus.register(this);
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            bus.unregister(this);
            registered = false;
        }
    }
}
