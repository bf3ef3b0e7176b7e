/*
 * Supplies the MDXDashboardManager that the PhotoPass, My Plans and Spotlight section factories
 * here ask for. It calls the module's providesDashboardManager with a ProxyFactory and an
 * MDXDashboardManagerImpl, taking each from its provider on every get(). This class only fetches,
 * forwards and null-checks the two values; what is done with them is left to the module.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.dashboard.manager.MDXDashboardManager;
import com.evtetec.wdpro.android.mdx.dashboard.manager.MDXDashboardManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardSectionsConfigurationModule_ProvidesDashboardManagerFactory implements
    Factory<MDXDashboardManager> {
  private final DashboardSectionsConfigurationModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  /**
   * Supplies the concrete implementation. The module receives it together with the ProxyFactory,
   * and get() hands back the module's result as the MDXDashboardManager interface type.
   */
  private final Provider<MDXDashboardManagerImpl> dashboardManagerProvider;

  private DashboardSectionsConfigurationModule_ProvidesDashboardManagerFactory(
      DashboardSectionsConfigurationModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<MDXDashboardManagerImpl> dashboardManagerProvider) {
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert dashboardManagerProvider != null;
    this.dashboardManagerProvider = dashboardManagerProvider;
  }

  @Override
  public MDXDashboardManager get() {
    // Throws a NullPointerException with the message below if the module returns null.
    return Preconditions
        .checkNotNull(
            module.providesDashboardManager(proxyFactoryProvider.get(),
                dashboardManagerProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MDXDashboardManager> create(DashboardSectionsConfigurationModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<MDXDashboardManagerImpl> dashboardManagerProvider) {
    return new DashboardSectionsConfigurationModule_ProvidesDashboardManagerFactory(module,
        proxyFactoryProvider, dashboardManagerProvider);
  }
}
