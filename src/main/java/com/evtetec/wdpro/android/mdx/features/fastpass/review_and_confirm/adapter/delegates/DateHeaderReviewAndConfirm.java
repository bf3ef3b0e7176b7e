/*
 * Represents a date header row: the date string goes straight to the shared base class, and the
 * row reports a fixed view-type code.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.adapter.delegates;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.DateHeaderViewType;

public final class DateHeaderReviewAndConfirm extends DateHeaderViewType {

    public DateHeaderReviewAndConfirm(final String date) {
        super(date);
    }

    @Override
    public int getViewType() {
        return 10075;
    }
}
