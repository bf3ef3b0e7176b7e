/*
 * Base class for data activities: default no-op lifecycle hooks, an integer status, and listeners
 * that are notified by reflection when the status changes. Subclasses call setStatus, which stores
 * a changed value and invokes onStatusChanged on each listener on the UI thread. getStatus reports
 * Initialized when nothing has happened yet but storage has loaded. clear resets both the status
 * and the storage flag, while reload resets only the status.
 */
package com.cynetor.vncoredata.data;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cynetor.vncoredata.utils.Utils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class DataActivity implements AppActivity {
    
    //region Status    
    public static class Status {
        /**
         * Plain int constants rather than an enum, so a status travels as an int and can be boxed
         * into analytics properties.
         */
        public static final int Unknown     = 0;
        public static final int Initialized = 1;
        public static final int Loading     = 2;
        public static final int Succeeded   = 3;
        public static final int Failed      = 4;
    }
    //endregion

    //region Listener
    public static class Listener {
        public void onStatusChanged() {}
    }
    //endregion
    
    //region Member Variables
    protected Application m_Context = null;
    /**
     * Used as a set: values are always null. Listener does not override equals, so keys are
     * matched by identity and adding the same listener twice stores it once.
     */
    protected Map<Listener, Void> m_Listerners = new HashMap<Listener, Void>();
    protected int         m_Status  = Status.Unknown;
    /**
     * Set by subclasses through setStorageSucceeded. Only clear resets it; reload does not.
     */
    protected boolean     m_StorageSucceeded = false;
    //endregion

    //region AppActivity Overrides
    @Override
    public void activate()      {}
    @Override
    public void deactivate()    { clear(); }

    @Override
    public void initFromStorage() {}
    @Override
    public void initOnline(boolean online) {}
    @Override
    public void refresh() {}
    @Override
    public void clear() {
        m_Status           = Status.Unknown;
        m_StorageSucceeded = false;
    }
    @Override
    public void reload() {
        // Keeps m_StorageSucceeded, so getStatus reads Initialized again afterwards when storage
        // had loaded.
        m_Status = Status.Unknown;
    }

    @Override
    public void onCreate(Activity activity) {
    }
    @Override
    public void onDestroy(Activity activity) {
    }
    @Override
    public void onStart(Activity activity) {
    }
    @Override
    public void onStop(Activity activity) {
    }
    @Override
    public void onPause(Activity activity) {
    }
    @Override
    public void onResume(Activity activity) {
    }
    @Override
    public void onLowMemory(Activity activity) {
    }
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
    
    @Override
    public void onGCMMessageReceived(Bundle message) {}
    //endregion

    //region Constructors

    public DataActivity(Application context) {
        m_Context = context;
    }

    //endregion
    
    //region Public Interface
    public Context getContext() {
        return m_Context;
    }
    public int getStatus() {
        // Unknown (0) with storage loaded reads as Initialized (1). Any other value, such as
        // Loading (2), is returned unchanged.
        return (m_Status == Status.Unknown && m_StorageSucceeded ? Status.Initialized : m_Status);
    }
    protected void setStatus(int status) {
        // Compares against the raw field, so setting the same value twice, such as Failed then
        // Failed, notifies only once.
        if (m_Status != status) {
            m_Status = status;
            notifyListenersOnUiThread("onStatusChanged");
        }
    }
    public boolean isStorageSucceeded() {
        return m_StorageSucceeded;
    }
    protected void setStorageSucceeded() {
        m_StorageSucceeded = true;
    }
    public void addListener(Listener listener) {
        m_Listerners.put(listener, null);
    }
    public void removeListener(Listener listener) {
        m_Listerners.remove(listener);
    }
    //endregion

    //region Listeners
    
    protected Class getListenerClass() {
        return Listener.class;
    }
    
    /**
     * Finds a public no-argument method by name on getListenerClass, which subclasses can override
     * to use a listener type with more callbacks. Lookup and invocation exceptions are swallowed,
     * so a listener that throws does not stop the others. The keys are copied first, so a callback
     * can add or remove listeners while the loop runs.
     */
    protected void notifyListeners(String methodName) {
        Method  _method     = null;
        Class   _class      = getListenerClass();
        if (_class != null) {
            try {
                _method = _class.getMethod(methodName);
            }catch (Exception e) {}
        }
        if (_method != null && m_Listerners != null) {
            HashSet<Listener> listeners = new HashSet<Listener>(m_Listerners.keySet());
            for (Object listener : listeners) {
                try {
                    _method.invoke(listener);
                } catch (Exception e) {}
            }
        }
    }
    protected void notifyListeners(String methodName, Object param) {
        Method  _method		= null;
        Class   _class      = getListenerClass();
        // Class.getMethod matches parameter types exactly, using the argument's runtime class. A
        // method declared with a supertype or a primitive parameter is not found and nothing is
        // called. A null param also means no call.
        Class   _paramClass = (param != null ? param.getClass() : null);
        if (_class != null && _paramClass != null) {
            try {
                _method = _class.getMethod(methodName, _paramClass);
            }catch (Exception e) {}
        }
        if (_method != null && m_Listerners != null) {
            HashSet<Listener> listeners = new HashSet<Listener>(m_Listerners.keySet());
            for (Object listener : listeners) {
                try {
                    _method.invoke(listener, param);
                } catch (Exception e) {}
            }
        }
    }
    protected void notifyListenersOnUiThread(final String methodName) {
        // On the UI thread, listeners run synchronously. Otherwise the call is posted, so they run
        // later and may see a status that has changed again by then.
        if (Utils.Thread.isUiThread()) {
            notifyListeners(methodName);
            return;
        }
        Utils.Thread.runOnUiThread(getContext(), new Runnable(){
            public void run() {
                notifyListeners(methodName);
            }
        });
    }
    protected void notifyListenersOnUiThread(final String methodName, final Object param) {
        if (Utils.Thread.isUiThread()) {
            notifyListeners(methodName, param);
            return;
        }
        Utils.Thread.runOnUiThread(getContext(), new Runnable(){
            public void run() {
                notifyListeners(methodName, param);
            }
        });
    }
    protected void notifyStatusChange() {
        notifyListenersOnUiThread("onStatusChanged");
    }
    //endregion

}
