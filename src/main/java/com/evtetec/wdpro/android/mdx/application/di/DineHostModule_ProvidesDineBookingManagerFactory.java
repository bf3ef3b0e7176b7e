/*
 * Supplies a DineBookingManager, the widest of these factories, with nine inputs. Each get()
 * fetches one object from every stored provider and passes all nine, in field order, to the static
 * DineHostModule.providesDineBookingManager. The result comes back only if it is non-null. The
 * providers are read fresh on every call, so this class holds no instance of its own. Whether two
 * calls share the same collaborators depends entirely on what each provider returns.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.dine.ui.commons.dao.DiningFacilityDAO;
import com.evtetec.wdpro.dine.ui.commons.service.manager.DineAuthenticationManager;
import com.evtetec.wdpro.dine.ui.commons.service.manager.DineBookingManager;
import com.evtetec.wdpro.dine.ui.commons.service.manager.DineSearchCalendarManager;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.service.business.DestinationCode;
import com.evtetec.wdpro.service.business.dining.DiningApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DineHostModule_ProvidesDineBookingManagerFactory
  implements Factory
{
  /**
   * Held with the providers. get() reaches the module method statically, not through this field.
   */
  private final DineHostModule module;
  /**
   * Fetched first in get(), and given to providesDineBookingManager as its first argument.
   */
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<DiningApiClient> diningApiClientProvider;
  private final Provider<DiningFacilityDAO> diningFacilityDAOProvider;
  private final Provider<FacilityDAO> facilityDAOProvider;
  /**
   * Supplies a DineAuthenticationManager. It is the fifth argument in the call in get().
   */
  private final Provider<DineAuthenticationManager> authenticationManagerProvider;
  /**
   * Supplies the DestinationCode passed as the sixth argument.
   */
  private final Provider<DestinationCode> destinationCodeProvider;
  private final Provider<OAuthApiClient> oAuthApiClientProvider;
  /**
   * Supplies the FacilityType passed as the eighth argument.
   */
  private final Provider<FacilityType> facilityTypeProvider;
  /**
   * Despite its field name, this provider is typed as DineSearchCalendarManager. It is fetched
   * last and passed as the ninth and final argument.
   */
  private final Provider<DineSearchCalendarManager> reservationManagerProvider;

  /**
   * The nine provider calls run left to right in the order the fields are declared. If one throws,
   * the later providers are not asked and providesDineBookingManager is never reached. A null
   * return from the module method makes checkNotNull throw NullPointerException with the message
   * shown.
   */
  @Override
  public final Object get()
  {
    return (DineBookingManager)Preconditions.checkNotNull(DineHostModule.providesDineBookingManager(proxyFactoryProvider.get(), diningApiClientProvider.get(), diningFacilityDAOProvider.get(), facilityDAOProvider.get(), authenticationManagerProvider.get(), destinationCodeProvider.get(), oAuthApiClientProvider.get(), facilityTypeProvider.get(), reservationManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The asserts check the provider arguments one by one in declaration order, and only when Java
   * assertions are enabled. With them disabled, a null is stored silently and fails later as a
   * NullPointerException in get().
   */
  private DineHostModule_ProvidesDineBookingManagerFactory(DineHostModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<DiningApiClient> diningApiClientProvider, Provider<DiningFacilityDAO> diningFacilityDAOProvider, Provider<FacilityDAO> facilityDAOProvider, Provider<DineAuthenticationManager> authenticationManagerProvider, Provider<DestinationCode> destinationCodeProvider, Provider<OAuthApiClient> oAuthApiClientProvider, Provider<FacilityType> facilityTypeProvider, Provider<DineSearchCalendarManager> reservationManagerProvider)
  {
    assert (module != null);
    this.module = module;
    assert (proxyFactoryProvider != null);
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert (diningApiClientProvider != null);
    this.diningApiClientProvider = diningApiClientProvider;
    assert (diningFacilityDAOProvider != null);
    this.diningFacilityDAOProvider = diningFacilityDAOProvider;
    assert (facilityDAOProvider != null);
    this.facilityDAOProvider = facilityDAOProvider;
    assert (authenticationManagerProvider != null);
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert (destinationCodeProvider != null);
    this.destinationCodeProvider = destinationCodeProvider;
    assert (oAuthApiClientProvider != null);
    this.oAuthApiClientProvider = oAuthApiClientProvider;
    assert (facilityTypeProvider != null);
    this.facilityTypeProvider = facilityTypeProvider;
    assert (reservationManagerProvider != null);
    this.reservationManagerProvider = reservationManagerProvider;
  }

  /**
   * This is the only public way to build the factory. Arguments map one to one onto the private
   * constructor, and each Provider type is distinct, so a misordered call fails to compile.
   */
  public static Factory<DineBookingManager> create(DineHostModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<DiningApiClient> diningApiClientProvider, Provider<DiningFacilityDAO> diningFacilityDAOProvider, Provider<FacilityDAO> facilityDAOProvider, Provider<DineAuthenticationManager> authenticationManagerProvider, Provider<DestinationCode> destinationCodeProvider, Provider<OAuthApiClient> oAuthApiClientProvider, Provider<FacilityType> facilityTypeProvider, Provider<DineSearchCalendarManager> reservationManagerProvider)
  {
    return new DineHostModule_ProvidesDineBookingManagerFactory(module, proxyFactoryProvider, diningApiClientProvider, diningFacilityDAOProvider, facilityDAOProvider, authenticationManagerProvider, destinationCodeProvider, oAuthApiClientProvider, facilityTypeProvider, reservationManagerProvider);
  }
}
