/*
 * Builds on the header container with a default header layout that holds a title text and an arrow
 * image, and requires an expandable content layout set in XML. After the superclass wiring, init
 * finds the title and arrow in the header and sets the title from the oppHeaderText attribute. It
 * also registers this view on the expandable container, both as the source of extra animators and
 * as a toggle listener. Each animated toggle then rotates the arrow alongside the fade, and each
 * animated expansion moves focus to the header and announces it for accessibility.
 */
package com.evtetec.wdpro.opp.dine.ui.widget.expandable;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

import java.util.ArrayList;
import java.util.List;

public class SnowballExpandableWithHeaderView extends CommonExpandableContainerWithHeader implements CommonExpandableLayout.BeforeStartAnimationListener, CommonExpandableLayout.OnExpandableViewToggleListener {

    /**
     * Arrow rotation in degrees: expanding turns it from 0 to 180, and collapsing turns it from
     * 180 back to 0.
     */
    private static final float ARROW_DEGREES_FROM = 180f;
    private static final float ARROW_DEGREES_TO = 0f;

    protected TextView txtViewTitle;
    protected int headerValueResId;
    protected int headerStyleResId;

    protected ImageView clickableArrowImg;

    public SnowballExpandableWithHeaderView(final Context context) {
        super(context);
    }

    public SnowballExpandableWithHeaderView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SnowballExpandableWithHeaderView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void init(final Context context, final AttributeSet attrs, final int defStyle) {
        super.init(context, attrs, defStyle);

        txtViewTitle = (TextView) findViewById(R.id.expandable_copy_title);
        clickableArrowImg = (ImageView) findViewById(R.id.expandable_copy_arrow);

        // Runs after super.init, which has already inflated the header layout that contains the
        // title and arrow views.
        setTxtViewTitle(headerValueResId);

        ((CommonExpandableLayout)expandableContainer).setBeforeStartAnimationListener(this);
        ((CommonExpandableLayout)expandableContainer).setOnExpandableViewToggleListener(this);
    }

    @Override
    protected final void extractArgs(final Context context, final AttributeSet attrs) {
        super.extractArgs(context, attrs);

        // super.extractArgs has already read the content id, so construction fails here when that
        // attribute is absent.
        if (NO_RESOURCE_FOUND == expandableContentResourceId) {
            throw new IllegalArgumentException("You must set a 'expandableContentResourceId' in the layout");
        }

        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SnowballExpandableWithHeaderView, 0, 0);
        try {
            headerValueResId =  attributes.getResourceId(R.styleable.SnowballExpandableWithHeaderView_oppHeaderText, NO_RESOURCE_FOUND);
            // The title style falls back to a default style when oppHeaderTextStyle is not given.
            headerStyleResId = attributes.getResourceId(R.styleable.SnowballExpandableWithHeaderView_oppHeaderTextStyle, R.style.Avenir_Roman_B2_B);
        } finally {
            attributes.recycle();
        }

        // Without a headerResourceId, the stock header layout is used; this runs before the
        // superclass init inflates the header, so the default takes effect.
        if (NO_RESOURCE_FOUND == headerResourceId) {
            headerResourceId = R.layout.common_custom_expandable_header;
        }
    }


    /**
     * Forwards to the expandable container's list instead of this view's own list, so callers hear
     * the expansions of that container.
     */
    @Override
    public void setOnExpandableViewToggleListener(final CommonExpandableLayout.OnExpandableViewToggleListener listener) {
        ((CommonExpandableLayout)expandableContainer).setOnExpandableViewToggleListener(listener);
    }

    public void setTxtViewTitle(final int resourceId) {
        final Context context = txtViewTitle.getContext();

        // With NO_RESOURCE_FOUND, the title text, description and style are left as the header
        // layout defines them.
        if (resourceId != NO_RESOURCE_FOUND) {
            txtViewTitle.setText(resourceId);
            // The content description is the title text followed by the accessibility button
            // suffix string.
            final ContentDescriptionBuilder builder = new ContentDescriptionBuilder(context);
            builder.append(context.getString(resourceId));
            builder.append(R.string.accessibility_button_suffix);
            txtViewTitle.setContentDescription(builder.builder);

            txtViewTitle.setTextAppearance(getContext(), headerStyleResId);

        }
    }


    /**
     * Called by the container before each animated toggle; it returns a new modifiable list
     * holding one rotation, so the container can append its fade.
     */
    @Override
    final public List<Animator> addPropertiesToAnimate(final boolean willBeExpanding) {
        final ObjectAnimator imageRotation;

        if (willBeExpanding) {
            imageRotation = ObjectAnimator.ofFloat(clickableArrowImg, "rotation", ARROW_DEGREES_TO, ARROW_DEGREES_FROM);
        } else {
            imageRotation = ObjectAnimator.ofFloat(clickableArrowImg, "rotation", ARROW_DEGREES_FROM, ARROW_DEGREES_TO);
        }

        final List<Animator> objectAnimatorAnimatorList = new ArrayList<>();
        objectAnimatorAnimatorList.add(imageRotation);
        return objectAnimatorAnimatorList;
    }

    @Override
    public final void onExpanded(final boolean withoutAnimation) {
        // Only animated expansions move focus; instant expansions are skipped.
        if (!withoutAnimation) {
            // Posting defers the focus request and the focused event until the current message,
            // such as the end-of-animation callback, has finished.
            expandableHeaderContainer.post(new Runnable() {
                @Override
                public void run() {
                    expandableHeaderContainer.requestFocus();
                    expandableHeaderContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            });

        }
    }
}
