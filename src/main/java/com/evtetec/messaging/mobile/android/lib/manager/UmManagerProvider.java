/*
 * Hands out one shared instance per manager interface, cached in the beans map of the
 * BeansContainer singleton and keyed by the interface class. On the first call, when the key is
 * absent, each getter builds its manager from the container's executor and services and stores it.
 * After that it returns the stored object cast to the interface.
 */
package com.evtetec.messaging.mobile.android.lib.manager;

import com.evtetec.messaging.mobile.android.lib.config.BeansContainer;

/**
 * Provides access to concrete instances of the managers that are responsible for the UM API
 * implementation.
 *
 */
public class UmManagerProvider {

	/**
	 * Provides access to the guest manager.
	 *
	 * @return the guest manager.
     */
	public static UmGuestManager getUmGuestManager() {
        BeansContainer beansContainer = BeansContainer.getInstance();
        // containsKey is used instead of checking for a null get. Any entry stored under this key,
        // even null, is returned as-is and never rebuilt.
        if(!beansContainer.beans.containsKey(UmGuestManager.class)) {
            // The executor and five services are fetched from the container only at this moment;
            // later calls reuse the stored GuestManager.
            beansContainer.beans.put(
                    UmGuestManager.class, new GuestManager(beansContainer.getTaskPreExecutor(),
                                                           beansContainer.getGuestService(),
                                                           beansContainer.getProfileService(),
                                                           beansContainer.getListService(),
                                                           beansContainer.getSessionService(),
                                                           beansContainer.getInboxService()));
        }

        // The cast assumes the object under UmGuestManager.class implements it. Any other object
        // stored there causes a ClassCastException.
        return (UmGuestManager) beansContainer.beans.get(UmGuestManager.class);
    }

    /**
     * Provides access to the list manager.
     *
     * @return the list manager.
     */
    public static UmListManager getUmListManager() {
        BeansContainer beansContainer = BeansContainer.getInstance();
        if(!beansContainer.beans.containsKey(UmListManager.class)) {
            // ListManager takes only the executor and the list service.
            beansContainer.beans.put(
                    UmListManager.class, new ListManager(beansContainer.getTaskPreExecutor(),
                            beansContainer.getListService()));
        }

        return (UmListManager) beansContainer.beans.get(UmListManager.class);

    }

    /**
     * Provides access to the analytics manager.
     *
     * @return the analytics manager.
     */
    public static UmAnalyticsManager getUmAnalyticsManager() {
        BeansContainer beansContainer = BeansContainer.getInstance();
        if(!beansContainer.beans.containsKey(UmAnalyticsManager.class)) {
            // Built once with the executor and the analytics service, then cached like the other
            // managers.
            beansContainer.beans.put(
                    UmAnalyticsManager.class, new AnalyticsManager(beansContainer.getTaskPreExecutor(),
                            beansContainer.getAnalyticsService()));
        }

        return (UmAnalyticsManager) beansContainer.beans.get(UmAnalyticsManager.class);

    }

    /**
     * Provides access to the inbox manager.
     *
     * @return the inbox manager.
     */
    public static UmInboxManager getUmInboxManager() {
        BeansContainer beansContainer = BeansContainer.getInstance();
        if(!beansContainer.beans.containsKey(UmInboxManager.class)) {
            // The InboxManager gets the container's inbox service, the same getter used for
            // GuestManager above.
            beansContainer.beans.put(
                    UmInboxManager.class, new InboxManager(beansContainer.getTaskPreExecutor(),
                                                           beansContainer.getInboxService()));
        }

        return (UmInboxManager) beansContainer.beans.get(UmInboxManager.class);
    }
}
