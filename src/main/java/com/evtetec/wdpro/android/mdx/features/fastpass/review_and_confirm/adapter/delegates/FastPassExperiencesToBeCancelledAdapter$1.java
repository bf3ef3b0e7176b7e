package com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.adapter.delegates;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.HeaderDescriptionViewType;
import com.evtetec.wdpro.my_plans_ui.R;

/**
 * Section header for the experiences to be cancelled. It is given to the list as view type 10041.
 */
public final class FastPassExperiencesToBeCancelledAdapter$1 implements HeaderDescriptionViewType {

    @Override
    public int getTitleResourceId() {
      return R.string.fp_experience_to_be_cancelled_title;
    }

    @Override
    public int getDescriptionResourceId() {
      return R.string.fp_experience_to_be_cancelled_description;
    }

    @Override
    public int getViewType() {
      return 10041;
    }
  }
