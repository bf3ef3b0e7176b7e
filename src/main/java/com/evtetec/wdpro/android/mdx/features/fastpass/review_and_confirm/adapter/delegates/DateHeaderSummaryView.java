/*
 * Represents a date header row that keeps the base class's date string and implements the stack
 * view interface, always answering that it is not a stack view holder.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.adapter.delegates;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.DateHeaderViewType;
import com.evtetec.wdpro.android.mdx.features.fastpass.decoration.stacklists.StackViewType;

public final class DateHeaderSummaryView extends DateHeaderViewType implements StackViewType {

  public DateHeaderSummaryView(final String date) {
    super(date);
  }

  @Override
  public boolean isStackViewHolder() {
    return false;
  }
}
