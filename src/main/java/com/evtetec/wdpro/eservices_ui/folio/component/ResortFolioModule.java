/*
 * A class with no members. The two provide factories take an instance of it and store it.
 */
package com.evtetec.wdpro.eservices_ui.folio.component;

public final class ResortFolioModule {
}
