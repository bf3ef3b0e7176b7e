/*
 * Image card that always shows the pp_card_empty drawable and reports its own view type, so it
 * never equals a plain ImageCardItem.
 */
package com.evtetec.wdpro.park.dashboard.models;

import com.evtetec.wdpro.park.R;

/**
 * Card for guests to buy PhotoPass Service.
 */
public final class BuyPhotoPassCardItem extends ImageCardItem {

    public BuyPhotoPassCardItem(String title, String subtitle) {
        super(title, subtitle, R.drawable.pp_card_empty);
    }

    @Override
    public int getViewType() {
        return 15018;
    }

}
