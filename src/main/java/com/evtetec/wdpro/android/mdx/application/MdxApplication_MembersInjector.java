/*
 * Fills thirteen dependency fields of an existing MdxApplication from Dagger Providers, for an
 * object whose construction happens elsewhere. The static create method wraps the providers in an
 * injector, and injectMembers later pulls one value from each provider and assigns it straight to
 * the matching field. The injector keeps only the providers, not the values, so every
 * injectMembers call asks each provider again. Whether that yields a new object or a shared one
 * depends on how each provider was bound. The target fields must be reachable from this package,
 * since they are written directly.
 */
package com.evtetec.wdpro.android.mdx.application;

import com.evtetec.wdpro.analytics.AdobeAnalyticsHelper;
import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.android.mdx.beacon.MdxBeaconManager;
import com.evtetec.wdpro.android.mdx.views.ProgressDialogFragment;
import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.CleanCacheInteractor;
import com.evtetec.wdpro.park.monitor.AnalyticsAccessibilityTracker;
import com.evtetec.wdpro.park.sync.Vendomatic;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessaging;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MdxApplication_MembersInjector implements MembersInjector<MdxApplication> {
  /**
   * Each provider field is set once in the constructor and only read in injectMembers. Their order
   * matches the parameters of both the constructor and create, which are passed by position, so
   * swapping two providers of the same type would compile and inject the wrong values.
   */
  private final Provider<StickyEventBus> busProvider;
  private final Provider<LocationMonitor> locationMonitorProvider;
  private final Provider<ProgressDialogFragment.ProgressDialogManager> progressDialogManagerProvider;
  private final Provider<MdxConfig> mdxConfigProvider;
  private final Provider<CrashHelper> crashHelperProvider;
  private final Provider<AnalyticsAccessibilityTracker> analyticsAccessibilityTrackerProvider;
  private final Provider<MdxSession> sessionProvider;
  private final Provider<AdobeAnalyticsHelper> analyticsHelperProvider;
  private final Provider<RefUnifyMessaging> refUnifyMessagingProvider;
  private final Provider<AuthenticationManager> authenticationManagerProvider;
  private final Provider<Vendomatic> vendomaticProvider;
  private final Provider<MdxBeaconManager> mdxBeaconManagerProvider;
  private final Provider<CleanCacheInteractor> cleanCacheInteractorProvider;

  /**
   * Private, so instances come only through create.
   */
  private MdxApplication_MembersInjector(
      Provider<StickyEventBus> busProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<ProgressDialogFragment.ProgressDialogManager> progressDialogManagerProvider,
      Provider<MdxConfig> mdxConfigProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<AnalyticsAccessibilityTracker> analyticsAccessibilityTrackerProvider,
      Provider<MdxSession> sessionProvider,
      Provider<AdobeAnalyticsHelper> analyticsHelperProvider,
      Provider<RefUnifyMessaging> refUnifyMessagingProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Vendomatic> vendomaticProvider,
      Provider<MdxBeaconManager> mdxBeaconManagerProvider,
      Provider<CleanCacheInteractor> cleanCacheInteractorProvider) {  
    // These asserts run only when Java assertions are enabled. Otherwise a null provider is stored
    // silently and fails later with a NullPointerException at its get() call inside injectMembers.
    assert busProvider != null;
    this.busProvider = busProvider;
    assert locationMonitorProvider != null;
    this.locationMonitorProvider = locationMonitorProvider;
    assert progressDialogManagerProvider != null;
    this.progressDialogManagerProvider = progressDialogManagerProvider;
    assert mdxConfigProvider != null;
    this.mdxConfigProvider = mdxConfigProvider;
    assert crashHelperProvider != null;
    this.crashHelperProvider = crashHelperProvider;
    assert analyticsAccessibilityTrackerProvider != null;
    this.analyticsAccessibilityTrackerProvider = analyticsAccessibilityTrackerProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert refUnifyMessagingProvider != null;
    this.refUnifyMessagingProvider = refUnifyMessagingProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert vendomaticProvider != null;
    this.vendomaticProvider = vendomaticProvider;
    assert mdxBeaconManagerProvider != null;
    this.mdxBeaconManagerProvider = mdxBeaconManagerProvider;
    assert cleanCacheInteractorProvider != null;
    this.cleanCacheInteractorProvider = cleanCacheInteractorProvider;
  }

  @Override
  public void injectMembers(MdxApplication instance) {
    // Unlike the constructor asserts, this check always runs, so a null target fails fast with a
    // clear message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this fixed sequence. If any provider's get() throws, the fields
    // before it stay set and the ones after it are left as they were, so the application can end
    // up partly injected.
    instance.bus = busProvider.get();
    instance.locationMonitor = locationMonitorProvider.get();
    instance.progressDialogManager = progressDialogManagerProvider.get();
    instance.mdxConfig = mdxConfigProvider.get();
    instance.crashHelper = crashHelperProvider.get();
    instance.analyticsAccessibilityTracker = analyticsAccessibilityTrackerProvider.get();
    instance.session = sessionProvider.get();
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.refUnifyMessaging = refUnifyMessagingProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.vendomatic = vendomaticProvider.get();
    instance.mdxBeaconManager = mdxBeaconManagerProvider.get();
    instance.cleanCacheInteractor = cleanCacheInteractorProvider.get();
  }

  /**
   * Static factory that returns the injector as the MembersInjector interface, so callers depend
   * only on injectMembers and not on this class.
   */
  public static MembersInjector<MdxApplication> create(
      Provider<StickyEventBus> busProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<ProgressDialogFragment.ProgressDialogManager> progressDialogManagerProvider,
      Provider<MdxConfig> mdxConfigProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<AnalyticsAccessibilityTracker> analyticsAccessibilityTrackerProvider,
      Provider<MdxSession> sessionProvider,
      Provider<AdobeAnalyticsHelper> analyticsHelperProvider,
      Provider<RefUnifyMessaging> refUnifyMessagingProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Vendomatic> vendomaticProvider,
      Provider<MdxBeaconManager> mdxBeaconManagerProvider,
      Provider<CleanCacheInteractor> cleanCacheInteractorProvider) {  
    // Arguments are forwarded in declaration order. Any new dependency has to be added in the same
    // position in the fields, the constructor, create, and injectMembers.
    return new MdxApplication_MembersInjector(
        busProvider, locationMonitorProvider, progressDialogManagerProvider, mdxConfigProvider, crashHelperProvider, analyticsAccessibilityTrackerProvider, sessionProvider, analyticsHelperProvider, refUnifyMessagingProvider, authenticationManagerProvider, vendomaticProvider, mdxBeaconManagerProvider, cleanCacheInteractorProvider);
  }
}
