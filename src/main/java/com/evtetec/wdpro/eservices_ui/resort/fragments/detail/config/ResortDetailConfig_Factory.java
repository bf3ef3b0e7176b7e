/*
 * Builds ResortDetailConfig objects for Dagger. Each get() takes a fresh ResortDetailsProvider
 * from the injected provider and passes it to the constructor. It then runs member injection on
 * the new object and returns that same instance. The constructor is private, so create is the only
 * way to get a factory.
 */
package com.evtetec.wdpro.eservices_ui.resort.fragments.detail.config;

import com.evtetec.wdpro.eservices_ui.resort.fragments.detail.config.data.ResortDetailsProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ResortDetailConfig_Factory implements Factory<ResortDetailConfig> {
  private final MembersInjector<ResortDetailConfig> resortDetailConfigMembersInjector;

  private final Provider<ResortDetailsProvider> dataProvider;

  /**
   * Member injection runs after the constructor returns, so injected members are not yet set while
   * the constructor executes.
   */
  @Override
  public ResortDetailConfig get() {  return MembersInjectors.injectMembers(resortDetailConfigMembersInjector, new ResortDetailConfig(dataProvider.get()));  }

  private ResortDetailConfig_Factory(MembersInjector<ResortDetailConfig> resortDetailConfigMembersInjector, Provider<ResortDetailsProvider> dataProvider) {  
    assert resortDetailConfigMembersInjector != null;
    this.resortDetailConfigMembersInjector = resortDetailConfigMembersInjector;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  public static Factory<ResortDetailConfig> create(MembersInjector<ResortDetailConfig> resortDetailConfigMembersInjector, Provider<ResortDetailsProvider> dataProvider) {  
    return new ResortDetailConfig_Factory(resortDetailConfigMembersInjector, dataProvider);
  }
}
