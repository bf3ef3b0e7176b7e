/*
 * Declares the injection entry points for the resort check-in flow: one overloaded inject method
 * for each check-in fragment, plus one for the check-in activity. Each screen passes itself in to
 * have its dependencies filled. The method that runs is chosen by the static type of the argument.
 */
package com.evtetec.wdpro.eservices_ui.olci.component;

import com.evtetec.wdpro.eservices_ui.olci.ui.activities.CheckInActivity;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.EditAddressFragment;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.EditArrivalFragment;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.EditNotificationsFragment;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.EditRequestsFragment;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.PinsFragment;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.RequiredFragment;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.ReviewFragment;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.TermsFragment;

import javax.inject.Singleton;

@Singleton
public interface ResortOlciComponent {

  void inject(ReviewFragment reviewFragment);

  void inject(RequiredFragment requiredFragment);

  void inject(EditNotificationsFragment editNotificationsFragment);

  void inject(EditArrivalFragment editArrivalFragment);

  void inject(EditRequestsFragment editRequestsFragment);

  void inject(PinsFragment pinFragment);

  void inject(EditAddressFragment editAddressFragment);

  void inject(TermsFragment termsFragment);

  /**
   * The activity has its own entry point, separate from the fragments it hosts.
   */
  void inject(CheckInActivity checkInActivity);

}
