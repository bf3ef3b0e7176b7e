/*
 * Holds the options the embedding app passes to PhotoPass as final fields, filled once from a
 * mutable Builder. The app assigns the builder's public fields directly and hands the builder to
 * the constructor. The constructor rejects a missing host config or entitlement info and stores
 * every other value as given, nulls included.
 */
package com.evtetec.wdpro.photopasslib;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassEntitlementCacheManager;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostConfig;
import com.evtetec.wdpro.photopasslib.ui.activities.PhotoPassMainActivity;
import com.evtetec.wdpro.photopasslib.ui.view.ViewFactoryProvider;
import com.google.common.base.Preconditions;

/**
 * PhotoPass configurable options.
 */
public final class PhotoPassConfig {

    /**
     * Only the references are final; each one points at the same object the builder held when the
     * config was built.
     */
    public final ViewFactoryProvider viewFactoryProvider;
    public final PhotoPassMainActivity.PurchasedProductActions purchasedProductActions;
    public final PhotoPassEntitlementCacheManager.EntitlementInfo entitlementInfo;
    public final PhotoPassMainActivity.PhotoPassPlusNavigation photoPassPlusNavigation;
    public final FacilityType photopassFacilityType;
    public final PhotoPassHostConfig photoPassHostConfig;
    public final NavigationEntry linkPassesNavigationEntry;
    public final NavigationEntry ticketPassesNavigationEntry;
    /**
     * False unless set on the builder, since Builder's boolean field starts at its default of
     * false.
     */
    private final boolean centerFindPhotographersMap;

    public PhotoPassConfig(final Builder builder) {
        // Guava's checkNotNull throws NullPointerException before any field is assigned, so a
        // builder that lacks either value yields no config at all.
        Preconditions.checkNotNull(builder.photoPassHostConfig);
        Preconditions.checkNotNull(builder.entitlementInfo);
        this.purchasedProductActions =  builder.purchasedProductActions;
        this.entitlementInfo = builder.entitlementInfo;
        this.photopassFacilityType = builder.photopassFacilityType;
        this.photoPassHostConfig = builder.photoPassHostConfig;
        this.viewFactoryProvider = builder.viewFactoryProvider;
        this.photoPassPlusNavigation = builder.photoPassPlusNavigation;
        this.linkPassesNavigationEntry = builder.linkPassesNavigationEntry;
        this.ticketPassesNavigationEntry = builder.ticketPassesNavigationEntry;
        this.centerFindPhotographersMap = builder.centerFindPhotographersMap;
    }

    /**
     * No setters or build method: callers assign fields and call new PhotoPassConfig(builder).
     * Later edits to the builder do not reach a config already built, since its values are read
     * once.
     */
    public static final class Builder {

        public PhotoPassMainActivity.PurchasedProductActions purchasedProductActions;
        public PhotoPassEntitlementCacheManager.EntitlementInfo entitlementInfo;
        public FacilityType photopassFacilityType;
        public ViewFactoryProvider viewFactoryProvider;
        public PhotoPassHostConfig photoPassHostConfig;
        public PhotoPassMainActivity.PhotoPassPlusNavigation photoPassPlusNavigation;
        public NavigationEntry linkPassesNavigationEntry;
        public NavigationEntry ticketPassesNavigationEntry;
        /**
         * Package-private, so only code in this package can set it; everywhere else it stays
         * false.
         */
        boolean centerFindPhotographersMap;

        public Builder() {
        }

    }
}
