/*
 * Base for modules that answer string-named events, either synchronously with a result or
 * asynchronously through a CallbackImpl, and that receive the hosting Activity's lifecycle calls.
 * Each module holds a name, an optional Application and a public Listener list that subclasses
 * notify. MessageDispatcher fans events out to the registered modules.
 */
package com.cynetor.vncoredata;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseModule {
    public static class Listener {}

    public static class CallbackImpl {
        public void onResult(Object result) {}
    }

    protected String name;
    public Application application;
    public List<Listener> listeners = new ArrayList<Listener>();

    public BaseModule(String name, Application application) {
        this.name = name;
        this.application = application;
    }

    /**
     * The application field stays null with this constructor.
     */
    public BaseModule(String name) {
        this(name, null);
    }

    public abstract Object notifyModuleForEvent(String event, Object param);
    public abstract void notifyModuleForEventAsync(String event, Object param, CallbackImpl callback);

    public abstract void onCreate(Activity activity);
    public abstract void onDestroy(Activity activity);
    public abstract void onStart(Activity activity);
    public abstract void onStop(Activity activity);
    public abstract void onPause(Activity activity);
    public abstract void onResume(Activity activity);
    public abstract void onLowMemory(Activity activity);

    public void initModuleActivities(Context context) {}

    /**
     * Listeners keep insertion order and duplicates are allowed; removeListener drops only the
     * first equal entry.
     */
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }
}
