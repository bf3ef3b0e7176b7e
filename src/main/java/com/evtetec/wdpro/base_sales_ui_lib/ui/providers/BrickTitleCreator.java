package com.evtetec.wdpro.base_sales_ui_lib.ui.providers;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.evtetec.wdpro.ticket_sales_base_lib.business.product.SelectedTicketProducts;

/**
 * Creates and fills the title of a ticket brick, whose look depends on the product sold.
 */
public interface BrickTitleCreator {

    /**
     * The two faces of a brick.
     */
    enum BrickFace {
        FRONT,
        BACK
    }

    /**
     * Inflates the title of one face; the caller adds it to the container.
     */
    View createTitleView(LayoutInflater inflater, FrameLayout container, BrickFace brickFace);

    /**
     * Fills a title made by createTitleView and appends its spoken text to contentDescription.
     */
    void populateTitleView(View titleView, StringBuilder contentDescription, SelectedTicketProducts selectedTicketProducts);
}
