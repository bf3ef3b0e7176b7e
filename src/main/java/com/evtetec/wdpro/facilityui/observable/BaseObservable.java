package com.evtetec.wdpro.facilityui.observable;

import android.databinding.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An {@link Observable} that keeps its property callbacks and counts them, so subclasses can start
 * listening to their own source when the first callback is added and stop after the last one is
 * removed. The callbacks are not serialized.
 */
public class BaseObservable implements Observable, Serializable {

    private static final long serialVersionUID = 1L;

    private transient List<OnPropertyChangedCallback> callbacks;

    /**
     * The number of registered callbacks. It is read after add and remove have updated it.
     */
    protected transient AtomicInteger callbackCount = new AtomicInteger();

    private List<OnPropertyChangedCallback> callbacks() {
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        if (callbackCount == null) {
            callbackCount = new AtomicInteger();
        }
        return callbacks;
    }

    @Override
    public synchronized void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        List<OnPropertyChangedCallback> list = callbacks();
        if (callback != null && !list.contains(callback)) {
            list.add(callback);
            callbackCount.set(list.size());
        }
    }

    @Override
    public synchronized void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        List<OnPropertyChangedCallback> list = callbacks();
        list.remove(callback);
        callbackCount.set(list.size());
    }

    /**
     * Drops every callback registered on this object.
     */
    public synchronized void removeAllPropertyChangedCallbacks() {
        callbacks().clear();
        callbackCount.set(0);
    }

    /**
     * Tells every registered callback that the property changed. Callbacks added or removed while
     * notifying take effect on the next notification.
     */
    public void notifyPropertyChanged(int fieldId) {
        List<OnPropertyChangedCallback> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(callbacks());
        }
        for (OnPropertyChangedCallback callback : snapshot) {
            callback.onPropertyChanged(this, fieldId);
        }
    }
}
