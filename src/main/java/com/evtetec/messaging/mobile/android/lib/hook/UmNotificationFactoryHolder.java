package com.evtetec.messaging.mobile.android.lib.hook;

/**
 * The app registers here the factory that builds the notification of an incoming push. Until it
 * does, the library's own UmNotificationFactory is used.
 */
public final class UmNotificationFactoryHolder {

    private static UmNotificationFactory factory;

    private UmNotificationFactoryHolder() {
    }

    public static void setFactory(UmNotificationFactory factory) {
        UmNotificationFactoryHolder.factory = factory;
    }

    public static UmNotificationFactory getFactory() {
        if (factory == null) {
            factory = new UmNotificationFactory();
        }
        return factory;
    }
}
