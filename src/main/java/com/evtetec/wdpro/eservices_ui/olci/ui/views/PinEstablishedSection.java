/*
 * PIN row for a guest whose PIN already exists: it shows the shared name and avatar plus a reset
 * link, all enabled or disabled together with the guest.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.PinInnerItem;

public final class PinEstablishedSection extends PinBaseSection {

    private final TextView txtResetPin;

    public PinEstablishedSection(final Context context) {
        this(context, null, 0);
        // Assigned after inflation but before any setData call, which needs it for string lookups.
        this.context = context;
    }

    private PinEstablishedSection(final Context context, final AttributeSet set, final int defaultStyle) {
        super(context);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_pin_established, this, true);
        txtResetPin = (TextView) this.findViewById(R.id.txt_reset_pin);
        bindViews();
    }

    @Override
    public final void setData(PinInnerItem pinInnerItem) {
        super.setData(pinInnerItem);

        loadPersonInfo();

        // Runs after loadPersonInfo, so item must be non-null here.
        txtResetPin.setEnabled(item.guestEnabled);
    }
}
