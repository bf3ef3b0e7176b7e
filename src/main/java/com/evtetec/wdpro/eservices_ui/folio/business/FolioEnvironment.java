/*
 * Supplies the base URL that FolioApiClientImpl sends its folio request to.
 */
package com.evtetec.wdpro.eservices_ui.folio.business;

public interface FolioEnvironment {

    String getFolioApiUrl();
}
