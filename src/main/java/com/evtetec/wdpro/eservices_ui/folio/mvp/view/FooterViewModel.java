/*
 * Footer row of the folio list; it is bound through the adapter's footer delegate and hands
 * phone-number taps to a disclaimer listener.
 */
package com.evtetec.wdpro.eservices_ui.folio.mvp.view;

import android.content.Context;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.eservices_ui.folio.ui.adapters.FolioAdapter;
import com.evtetec.wdpro.eservices_ui.folio.ui.fragments.listeners.DisclaimerListener;

public final class FooterViewModel implements RecyclerViewType {

    public final Context context;
    /**
     * Package-private so PhoneNumberSpan in this package can reach it; it may be null, in which
     * case taps do nothing.
     */
    final DisclaimerListener disclaimerListener;

    public FooterViewModel(final Context context, final DisclaimerListener disclaimerListener) {
        this.context = context;
        this.disclaimerListener = disclaimerListener;
    }

    @Override
    public final int getViewType() {
        return FolioAdapter.FOOTER_VIEW_TYPE;
    }
}
