/*
 * Copies four dependencies from their providers into fields of a FastPassWhereAndWhenFragment. The
 * static create method builds the injector from the four providers, and each later injectMembers
 * call asks every provider for a value with get and assigns it to the matching field. A null
 * fragment is rejected before any provider is called.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.where_and_when;

import com.evtetec.wdpro.android.mdx.business.MdxProfileManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.when_where.FastPassWhenWhereAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.commons.monitor.LocationMonitor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FastPassWhereAndWhenFragment_MembersInjector implements MembersInjector<FastPassWhereAndWhenFragment> {
  private final Provider<FastPassManager> fastPassManagerProvider;

  private final Provider<FastPassWhenWhereAnalyticsHelper> fastPassWhenWhereAnalyticsHelperProvider;

  private final Provider<LocationMonitor> locationMonitorProvider;

  private final Provider<MdxProfileManager> mdxProfileManagerProvider;

  @Override
  public void injectMembers(FastPassWhereAndWhenFragment instance) {
    if (instance == null) {
      // Throwing here, before the first get, means no provider is called when there is nothing to
      // inject into.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in this order: manager, analytics helper, location monitor, profile
    // manager; if one provider throws, the fields after it stay as they were.
    instance.fastPassManager = fastPassManagerProvider.get();
    instance.fastPassWhenWhereAnalyticsHelper = fastPassWhenWhereAnalyticsHelperProvider.get();
    instance.locationMonitor = locationMonitorProvider.get();
    instance.mdxProfileManager = mdxProfileManagerProvider.get();
  }

  private FastPassWhereAndWhenFragment_MembersInjector(Provider<FastPassManager> fastPassManagerProvider, Provider<FastPassWhenWhereAnalyticsHelper> fastPassWhenWhereAnalyticsHelperProvider, Provider<LocationMonitor> locationMonitorProvider, Provider<MdxProfileManager> mdxProfileManagerProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, when injectMembers calls get on it.
    assert fastPassManagerProvider != null;
    this.fastPassManagerProvider = fastPassManagerProvider;
    assert fastPassWhenWhereAnalyticsHelperProvider != null;
    this.fastPassWhenWhereAnalyticsHelperProvider = fastPassWhenWhereAnalyticsHelperProvider;
    assert locationMonitorProvider != null;
    this.locationMonitorProvider = locationMonitorProvider;
    assert mdxProfileManagerProvider != null;
    this.mdxProfileManagerProvider = mdxProfileManagerProvider;
  }

  /**
   * The constructor is private, so this factory is the only way to build the injector.
   */
  public static MembersInjector<FastPassWhereAndWhenFragment> create(Provider<FastPassManager> fastPassManagerProvider, Provider<FastPassWhenWhereAnalyticsHelper> fastPassWhenWhereAnalyticsHelperProvider, Provider<LocationMonitor> locationMonitorProvider, Provider<MdxProfileManager> mdxProfileManagerProvider) {  
      return new FastPassWhereAndWhenFragment_MembersInjector(fastPassManagerProvider, fastPassWhenWhereAnalyticsHelperProvider, locationMonitorProvider, mdxProfileManagerProvider);
  }
}
