/*
 * Adds a header area above the expandable area of CommonExpandableLayout, and fills each area from
 * a layout resource given as an XML attribute or passed to the public setters. The base
 * constructor runs init, which inflates this class's layout and reads the attributes. This
 * override then finds the header frame and inflates the header and content layouts into the header
 * frame and the expandable container. When headerContainerFiresExpandActions is true, a click on
 * the header frame toggles the expandable container.
 */
package com.evtetec.wdpro.opp.dine.ui.widget.expandable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evtetec.wdpro.opp.dine.R;

public class CommonExpandableContainerWithHeader extends CommonExpandableLayout {

    /**
     * Default that getResourceId returns when an attribute is absent; each resource-id field is
     * checked against it before any inflation.
     */
    protected static final int NO_RESOURCE_FOUND = -1;

    /**
     * These fields are filled by extractArgs while the superclass constructor runs, so giving them
     * field initializers would overwrite the parsed values after init has already used them.
     */
    protected int headerResourceId;
    protected int expandableContentResourceId;

    protected boolean containerHeaderFireExpandActions;

    protected ViewGroup expandableHeaderContainer;

    public CommonExpandableContainerWithHeader(final Context context) {
        super(context);
    }

    public CommonExpandableContainerWithHeader(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonExpandableContainerWithHeader(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(final Context context, final AttributeSet attrs, final int defStyle) {
        super.init(context, attrs, defStyle);

        // Runs after super.init, so the layout from inflateView already exists; setHeaderView
        // below needs this frame to be set.
        expandableHeaderContainer = (FrameLayout) findViewById(R.id.expandable_visible_header);
        if (headerResourceId != NO_RESOURCE_FOUND) {
            setHeaderView(headerResourceId);
        }
        if (expandableContentResourceId != NO_RESOURCE_FOUND) {
            setExpandableView(expandableContentResourceId);
        }

        // Clicks on the header frame toggle the expandable container and flip its expandedState.
        if (containerHeaderFireExpandActions) {
            ((CommonExpandableLayout)expandableContainer).setViewToFireExpandCollapseActions(expandableHeaderContainer);
        }

    }

    @Override
    protected void extractArgs(final Context context, final AttributeSet attrs) {
        super.extractArgs(context, attrs);

        // Only this class's attributes are read here, because super.extractArgs already read the
        // base ones; recycle sits in finally so the TypedArray is released even if a lookup
        // throws.
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CommonExpandableContainerWithHeader, 0, 0);
        try {
            headerResourceId =  attributes.getResourceId(R.styleable.CommonExpandableContainerWithHeader_headerResourceId, NO_RESOURCE_FOUND);
            expandableContentResourceId =  attributes.getResourceId(R.styleable.CommonExpandableContainerWithHeader_expandableContentResourceId, NO_RESOURCE_FOUND);
            containerHeaderFireExpandActions =  attributes.getBoolean(R.styleable.CommonExpandableContainerWithHeader_headerContainerFiresExpandActions, false);
        } finally {
            attributes.recycle();
        }
    }

    @Override
    protected final void inflateView(Context context) {
        inflaterService = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflaterService.inflate(R.layout.common_custom_expandable_container_with_header, this, true);
    }

    public void setHeaderView(int layoutResourceId) {
        // Clearing first makes repeated calls replace the header instead of stacking layouts; it
        // needs inflaterService, so it only works after inflateView has run.
        if (expandableHeaderContainer.getChildCount() > 0) expandableHeaderContainer.removeAllViews();
        inflaterService.inflate(layoutResourceId, expandableHeaderContainer, true);
    }

    public void setExpandableView(final int layoutResourceId) {
        // Same replace-then-inflate rule as setHeaderView, applied to the expandable container.
        if (expandableContainer.getChildCount() > 0) expandableContainer.removeAllViews();
        inflaterService.inflate(layoutResourceId, expandableContainer, true);
    }

}
