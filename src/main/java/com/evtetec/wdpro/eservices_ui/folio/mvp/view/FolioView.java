/*
 * Screen contract for the folio: loading, empty and error states, details with a flag, a
 * timestamp, and access to the host activity and its arguments.
 */
package com.evtetec.wdpro.eservices_ui.folio.mvp.view;

import android.app.Activity;
import android.os.Bundle;

import com.evtetec.wdpro.eservices_ui.folio.dto.FolioDetails;

public interface FolioView {

    Activity getActivity();

    Bundle getArguments();

    void hideLoadingMessage();

    void setTimeStamp(String timeStamp);

    void showDetails(FolioDetails folioDetails, boolean flag);

    void showEmptyScreen();

    void showErrorScreen();

    void showLoadingMessage();

}
