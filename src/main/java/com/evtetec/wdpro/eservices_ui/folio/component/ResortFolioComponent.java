/*
 * Singleton-scoped injector interface whose single method fills the injected members of a
 * FolioDetailFragment.
 */
package com.evtetec.wdpro.eservices_ui.folio.component;

import com.evtetec.wdpro.eservices_ui.folio.ui.fragments.FolioDetailFragment;

import javax.inject.Singleton;

@Singleton
public interface ResortFolioComponent {
    void inject( final FolioDetailFragment folioFragment);
}
