/*
 * Base data model that holds a status code, a flag for loaded storage, and a set of listeners that
 * are called by method name through reflection. Subclasses change the status with setStatus, which
 * notifies "onStatusChanged" on the UI thread only when the value actually changes. Subclasses
 * override getListenerClass so that methods declared on their own Listener types can be found. The
 * lifecycle hooks are empty, except deactivate, which calls clear to reset the status and the
 * storage flag.
 */
package com.cynetor.vnlocationservice;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.cynetor.vncoredata.utils.Utils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * The class have some common functionality which can be helpful for most data models.
 */
public class DataActivity implements AppActivity {
	/**
	 * Subclasses extend this with their own callback methods, which are reached by name through
	 * notifyListeners.
	 */
	public static class Listener {
		public void onStatusChanged() {}
	}
	
	/**
	 * Plain int codes ordered from Unknown (0) to Failed (4); getStatus relies on Unknown being 0.
	 */
	public static class Status {
		public static final int Unknown = 0;
		public static final int Initialized = 1;
		public static final int Loading = 2;
		public static final int Succeeded = 3;
		public static final int Failed = 4;
	}
	
	/**
	 * A map with Void values used as a set: a listener is a key, so adding the same listener twice
	 * keeps a single entry.
	 */
	protected Map<Listener, Void>	m_Listerners = new HashMap<Listener, Void>();
        protected Application m_Context = null;
        protected int m_Status = Status.Unknown;
	
        protected boolean m_StorageSucceeded = false;

	public DataActivity(Application _context) {
            m_Context = _context;
	}

        @Override
        public void onCreate() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onLowMemory() {
        }

        @Override
        public void activate() {
        }
        
        @Override
        public void deactivate() {
            // Deactivating goes through clear, so a subclass that overrides clear also changes
            // what deactivate does.
            clear();
        }

        @Override
        public void initFromStorage() {

        }
	
        @Override
	public void initOnline(boolean network) {
            
	}
	
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

        }

        @Override
	public void refresh() {
		
	}
	
        @Override
	public void clear() {
            m_Status = Status.Unknown;
            m_StorageSucceeded = false;
	}
	
        @Override
	public void reload() {
            m_Status = Status.Unknown;
	}
	
    public Context getContext() { return m_Context; }
    
    /**
     * Reports Initialized while the status is still Unknown but storage has loaded. For example,
     * m_Status 0 with m_StorageSucceeded true gives 1, while m_Status 3 gives 3 whatever the flag
     * is.
     */
    public int getStatus() { return m_Status == 0 && m_StorageSucceeded ? 1 : m_Status; }
    protected void setStatus(int _status) { 
            // Setting the same value twice notifies only once.
            if (m_Status != _status) {
                    m_Status = _status;

                    notifyListenersOnUiThread("onStatusChanged");
            }
    }
    public boolean isStorageSucceeded() { return m_StorageSucceeded; } 
    protected void setStorageSucceeded() { m_StorageSucceeded = true; } 
    
    public void addListener(Listener _listener) { m_Listerners.put(_listener, null); }
    public void removeListener(Listener _listener) { m_Listerners.remove(_listener); }
    protected Class getListenerClass() { return Listener.class; }
    /**
     * Looks up a public method with no arguments and the given name on getListenerClass(); if
     * there is none, it returns silently. A listener that is not an instance of that class makes
     * invoke throw, so only listeners of the subclass's type receive the call.
     */
    protected void notifyListeners(String _method) {
	    Method _m = null;
	    Class _listener = getListenerClass();
	    try {
		    if (_listener != null)
			    _m = _listener.getMethod(_method);
	    }
	    catch (Exception e) {
	    }
	    if (_m != null && m_Listerners != null) {
		    // Iterates over a copy, so a listener may add or remove listeners during its callback
		    // without breaking the loop.
		    for (Listener _l : new HashSet<Listener>(m_Listerners.keySet())) {
			    try {
				    // Exceptions from each listener are swallowed, so one failing listener does
				    // not stop the rest.
				    _m.invoke(_l);
			    } catch (Exception e) {
				    
			    }
		    }
	    }
	    
    }
    protected void notifyListeners(String _method, Object _param) {
	    Method _m = null;
	    Class _listener = getListenerClass();
	    // The lookup uses the argument's exact runtime class, so a listener method declared with a
	    // supertype parameter, such as List for an ArrayList, is not found; a null argument means
	    // no lookup and no notification.
	    Class _paramClass = _param != null ? _param.getClass() : null;
	    try {
		    if (_listener != null && _paramClass != null)
			    _m = _listener.getMethod(_method, _paramClass);
	    }
	    catch (Exception e) {
	    }
	    if (_m != null && m_Listerners != null) {
		    for (Listener _l : new HashSet<Listener>(m_Listerners.keySet())) {
			    try {
				    _m.invoke(_l, _param);
			    } catch (Exception e) {
				    
			    }
		    }
	    }
	    
    }

    protected void notifyListenersOnUiThread(final String _method) {
            // Already on the UI thread, the callbacks run synchronously before this returns;
            // otherwise they are handed to Utils.Thread.runOnUiThread.
            if (Utils.Thread.isUiThread())
                    notifyListeners(_method);
            else {
                    Utils.Thread.runOnUiThread(getContext(), new Runnable() {
                            @Override
                            public void run() {
                                    notifyListeners(_method);
                            }
                    });

            }
    }
    protected void notifyListenersOnUiThread(final String _method, final Object _param) {
            if (Utils.Thread.isUiThread())
                    notifyListeners(_method, _param);
            else {
                    Utils.Thread.runOnUiThread(getContext(),  new Runnable() {
                            @Override
                            public void run() {
                                    notifyListeners(_method, _param);
                            }
                    });

            }
    }

    /**
     * Unlike setStatus, this notifies even when the status has not changed.
     */
    protected void notifyStatusChange() {
            notifyListenersOnUiThread("onStatusChanged");
    }
}
