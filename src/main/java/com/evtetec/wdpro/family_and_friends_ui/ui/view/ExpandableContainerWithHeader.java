package com.evtetec.wdpro.family_and_friends_ui.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evtetec.wdpro.family_and_friends_ui.R;

/**
 * Layout containing an area at the top that is visible always, and another
 * area that expands and collapses.
 */
public class ExpandableContainerWithHeader extends ExpandableLayout {

    /**
     * Sentinel returned by getResourceId when an attribute is absent; the matching view is then
     * not inflated.
     */
    protected static final int NO_RESOURCE_FOUND = -1;

    protected int headerResourceId;
    protected int expandableContentResourceId;
    protected boolean containerHeaderFireExpandActions;

    protected android.view.ViewGroup expandableHeaderContainer;

    /**
     * Constructor, see {@link android.widget.FrameLayout#FrameLayout(android.content.Context)}.
     *
     * @param context the context
     */
    public ExpandableContainerWithHeader(final Context context) {
        this(context, null);
    }

    /**
     * Constructor, see {@link android.widget.FrameLayout#FrameLayout(android.content.Context, android.util.AttributeSet)}.
     *
     * @param context the context
     * @param attrs the attributes
     */
    public ExpandableContainerWithHeader(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor, see {@link android.widget.FrameLayout#FrameLayout(android.content.Context, android.util.AttributeSet, int)}.
     *
     * @param context the context
     * @param attrs the attributes
     */
    public ExpandableContainerWithHeader(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The header id, content id and header-fires flag all default to absent or false when the
     * attribute is not set. init relies on these fields having been filled here.
     */
    @Override
    protected void extractArgs(final Context context, final AttributeSet attrs) {
        super.extractArgs(context, attrs);

        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ExpandableContainerWithHeader, 0, 0);
        try {
            headerResourceId = attributes.getResourceId(R.styleable.ExpandableContainerWithHeader_headerResourceId, NO_RESOURCE_FOUND);
            expandableContentResourceId = attributes.getResourceId(R.styleable
                            .ExpandableContainerWithHeader_expandableContentResourceId,
                            NO_RESOURCE_FOUND);
            containerHeaderFireExpandActions = attributes.getBoolean(R.styleable
                            .ExpandableContainerWithHeader_headerContainerFiresExpandActions, false);
        } finally {
            attributes.recycle();
        }
    }

    /**
     * Sets inflaterService, which setHeaderView and setExpandableView use later.
     */
    @Override
    protected void inflateView(final Context context) {
        inflaterService = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflaterService.inflate(R.layout.custom_expandable_container_with_header, this, true);
    }

    @Override
    protected void init() {
        super.init();

        // Must be found before setHeaderView runs below, because setHeaderView inflates into this
        // container.
        expandableHeaderContainer = (FrameLayout) findViewById(R.id.expandable_visible_header);

        if (headerResourceId != NO_RESOURCE_FOUND) {
            setHeaderView(headerResourceId);
        }

        if (expandableContentResourceId != NO_RESOURCE_FOUND) {
            setExpandableView(expandableContentResourceId);
        }

        // Makes the always-visible header the view that fires expand and collapse on the inner
        // expandable layout.
        if (containerHeaderFireExpandActions) {
            ((ExpandableLayout) expandableContainer).setViewToFireExpandCollapseActions(expandableHeaderContainer);
        }
    }

    /**
     * Sets the custom view attached to the top
     *
     * @param layoutResourceId the resource id of the layout that will be attached to the header view
     */
    public void setHeaderView(@LayoutRes final int layoutResourceId) {
        if (expandableHeaderContainer.getChildCount() > 0) {
            expandableHeaderContainer.removeAllViews();
        }
        inflaterService.inflate(layoutResourceId, expandableHeaderContainer, true);
    }

    /**
     * Sets the custom view attached to the expandable area
     *
     * @param layoutResourceId the resource id of the layout that will be attached to the expandable container view
     */
    public void setExpandableView(@LayoutRes final int layoutResourceId) {
        if (expandableContainer.getChildCount() > 0) {
            expandableContainer.removeAllViews();
        }
        inflaterService.inflate(layoutResourceId, expandableContainer, true);
    }

}
