package com.evtetec.wdpro.ref_unify_messaging;

import android.app.Activity;

import com.evtetec.wdpro.ref_unify_messaging.deeplink.model.DeepLinkEntry;
import com.evtetec.wdpro.ref_unify_messaging.listener.DeepLinkIntentProvider;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class for dependency injection configuration
 *
 */
public final class RefUnifyMessagingConfig {

    public static final String EXTRA_TYPE = "type";
    /**
     * Package-private so GcmIntentService can read it. The constructor replaces it with the
     * builder's map.
     */
    Map<String, Object> silentActions = Maps.newHashMap();

    public List<DeepLinkEntry> deepLinkEntryList;
    public DeepLinkIntentProvider deepLinkIntentProvider;
    public Class<? extends Activity> entryPointActivity;
    /**
     * Null when built with the no-arg Builder. NotificationFactory then posts no push that carries
     * a swid.
     */
    SwidProvider swidProvider;

    public interface SwidProvider {
        /**
         * Return the swid of the logged in user even when the App is in the background.
         * In some edge cases, it's possible to the user get log out when the App is in background.
         * We want to block the notifications to the Android Drawer in those cases.
         */
        String getLoggedInSwid();
    }

    public RefUnifyMessagingConfig(Builder builder, byte b) {
        // The byte argument is ignored.
        this(builder);
    }

    private RefUnifyMessagingConfig(Builder builder) {
        // Fails at build time, because NotificationClickListener needs this activity for its
        // fallback intent and back stack.
        Preconditions.checkNotNull(builder.entryPointActivity, "RefUnifyMessagingConfig: You must provide an entryPointActivity");
        deepLinkEntryList = builder.deepLinkEntryList;
        deepLinkIntentProvider = builder.deepLinkIntentProvider;
        entryPointActivity = builder.entryPointActivity;
        swidProvider = builder.swidProvider;
        // The builder's list and map are assigned, not copied, so later changes through the
        // builder show here.
        silentActions = builder.silentActionsMap;
    }

    /**
     * RefUnifyMessaging Config Builder.
     */
    public static final class Builder {

        List<DeepLinkEntry> deepLinkEntryList = new ArrayList<>();

        Map<String, Object> silentActionsMap = Maps.newHashMap();
        /**
         * null value is a valid case.
         */
        public DeepLinkIntentProvider deepLinkIntentProvider;

        public Class<? extends Activity> entryPointActivity;

        RefUnifyMessagingConfig.SwidProvider swidProvider;
        /**
         * Builder constructor.
         */
        public Builder() {
        }


        public Builder(SwidProvider swidProvider){
            // A provider passed here must not be null; the no-arg constructor is the way to omit
            // it.
            Preconditions.checkNotNull(swidProvider);
            this.swidProvider =  swidProvider;
        }

        /**
         * Add new DeepLinkEntry.
         *
         */
        public Builder addDeepLinkEntry(String deepLinkEntry, Class<? extends Activity> targetActivity) {
            deepLinkEntryList.add(new DeepLinkEntry(deepLinkEntry, targetActivity));
            return this;
        }

    }
}
