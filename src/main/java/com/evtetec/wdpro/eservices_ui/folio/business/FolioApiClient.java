/*
 * Contract for fetching a folio's details by trip identifier, where network failures surface as
 * IOException.
 */
package com.evtetec.wdpro.eservices_ui.folio.business;

import com.evtetec.wdpro.eservices_ui.folio.dto.FolioDetails;

import java.io.IOException;

public interface FolioApiClient {

    /**
     * Retrieves the folio from API.
     */
    FolioDetails fetchFolioDetails(String tripNumber) throws IOException;
}
