/*
 * Dagger-style factory: each get call builds a new BuyPhotoPassCardDelegateAdapter and passes it
 * through the members injector before returning it. The constructor is private, so create is the
 * only way to get a factory, and the injector given to create is shared by every instance it
 * produces.
 */
package com.evtetec.wdpro.park.dashboard.adapters.delegate;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BuyPhotoPassCardDelegateAdapter_Factory implements Factory<BuyPhotoPassCardDelegateAdapter> {

    private final MembersInjector<BuyPhotoPassCardDelegateAdapter> buyPhotoPassCardDelegateAdapterMembersInjector;

    @Override
    public BuyPhotoPassCardDelegateAdapter get() {
        return MembersInjectors.injectMembers(buyPhotoPassCardDelegateAdapterMembersInjector, new BuyPhotoPassCardDelegateAdapter());
    }

    /**
     * Creates a new instance of BuyPhotoPassCardDelegateAdapter_Factory.
     */
    private BuyPhotoPassCardDelegateAdapter_Factory(
            MembersInjector<BuyPhotoPassCardDelegateAdapter> buyPhotoPassCardDelegateAdapterMembersInjector) {
        // Checked only when Java assertions are enabled; otherwise a null injector is not rejected
        // here.
        assert buyPhotoPassCardDelegateAdapterMembersInjector != null;
        this.buyPhotoPassCardDelegateAdapterMembersInjector =
                buyPhotoPassCardDelegateAdapterMembersInjector;
    }

    /**
     * Creates a factory for BuyPhotoPassCardDelegateAdapter.
     */
    public static Factory<BuyPhotoPassCardDelegateAdapter> create(
            MembersInjector<BuyPhotoPassCardDelegateAdapter> buyPhotoPassCardDelegateAdapterMembersInjector) {
        return new BuyPhotoPassCardDelegateAdapter_Factory(buyPhotoPassCardDelegateAdapterMembersInjector);
    }

}
