/*
 * Request code provider for the My Plans screens, created by injection through its empty
 * constructor and shared as a singleton.
 */
package com.evtetec.wdpro.android.mdx.my_plans.navigation;

import com.evtetec.wdpro.my_plans_ui.navigation.MyPlansRequestCodeProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class MyPlansRequestCodeProviderImpl implements MyPlansRequestCodeProvider{

    @Inject
    public MyPlansRequestCodeProviderImpl() {
    }

}
