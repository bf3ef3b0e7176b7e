/*
 * Section header delegate for the renew-later section that, when bound as a sticky header, also
 * fills a description view with text built around the assistance phone number.
 */
package com.evtetec.wdpro.apcommerce.ui.adapters.landing;

import android.widget.TextView;

import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.support.section.Section;
import com.evtetec.wdpro.support.section.SectionAdapter;

public final class RenewLaterSectionDelegateAdapter extends SectionAdapter {

    private String assistancePhoneNumber;
    private String renewLaterDescription;

    public RenewLaterSectionDelegateAdapter(int layoutResId, String assistancePhoneNumber, String renewLaterDescription) {
        super(layoutResId);
        this.assistancePhoneNumber = assistancePhoneNumber;
        this.renewLaterDescription = renewLaterDescription;
    }

    @Override
    public void onBindStickyHeaderViewHolder(SectionAdapter.SectionViewHolder inViewHolder, Section inSection) {
        // The parent binds the common header first; renewLaterDescription then serves as the
        // format pattern, with assistancePhoneNumber as its argument.
        super.onBindStickyHeaderViewHolder(inViewHolder, inSection);
        ((TextView) inViewHolder.itemView.findViewById(R.id.renew_later_description))
                .setText(String.format(renewLaterDescription, assistancePhoneNumber));
    }
}
