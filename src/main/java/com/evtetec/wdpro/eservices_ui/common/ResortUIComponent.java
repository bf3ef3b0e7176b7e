/*
 * Injection component contract whose single method fills the dependencies of a
 * ReservationDetailFragment.
 */
package com.evtetec.wdpro.eservices_ui.common;

import com.evtetec.wdpro.eservices_ui.resort.fragments.detail.ReservationDetailFragment;

public interface ResortUIComponent {

    void inject(ReservationDetailFragment fragment);
}
