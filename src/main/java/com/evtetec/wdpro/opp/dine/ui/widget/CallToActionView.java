/*
 * A confirmation panel, a RelativeLayout with a title and yes/no buttons inflated from a layout,
 * whose texts, bold title and fade duration can come from XML attributes. On construction it
 * builds one fade-in and one fade-out animator on itself. Fade-in makes the panel visible and then
 * focuses the title; fade-out ends with the panel invisible. The yes button notifies
 * onConfirmActionListener and then hides the panel. The no button only hides it. hide disables
 * both buttons before fading out. The package-visible animator and listener fields let
 * CtaButtonWithConfirmationAlert start the fades and chain its own steps onto them.
 */
package com.evtetec.wdpro.opp.dine.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.avenir_everywhere.AvenirEverywhere;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.util.AnimUtils;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.font.DisneyFonts;

public class CallToActionView extends RelativeLayout {

    public static final int DEFAULT_ANIMATION_DURATION = 300;

    /**
     * Sentinel returned for any absent attribute; it is also the only value that setText and the
     * content-description code treat as "no text".
     */
    private static final int NO_RESOURCE_FOUND = -1;

    private TextView title;

    private TextView yesButton;

    private TextView noButton;

    /**
     * Package-visible so the enclosing CTA widget can start this animator and add listeners to it.
     */
    Animator fadeInAnimator;

    Animator fadeOutAnimator;

    OnConfirmActionListener onConfirmActionListener;

    private int animationDuration;

    private ViewGroup viewGroup;

    public CallToActionView(Context context) {
        super(context);
        init(context, null);
    }

    public CallToActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CallToActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attaching to this view makes the layout's children direct children of the panel, which
        // the findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.opp_dine_item_confirm_view, this, true);

        title = (TextView) findViewById(R.id.confirm_view_title_text);
        yesButton = (TextView) findViewById(R.id.confirm_button_yes);
        noButton = (TextView) findViewById(R.id.confirm_button_no);
        viewGroup = (ViewGroup) findViewById(R.id.confirm_view_container);

        if (attrs != null) {
            TypedArray typedArray =
                    context.obtainStyledAttributes(attrs, R.styleable.CallToActionView, 0, 0);
            try {
                int textResourceId = typedArray.getResourceId(R.styleable.CallToActionView_callToActionTitle, NO_RESOURCE_FOUND);
                int yesTitleResourceId = typedArray.getResourceId(R.styleable.CallToActionView_callToActionYesTitle, NO_RESOURCE_FOUND);
                int noTitleResourceId = typedArray.getResourceId(R.styleable.CallToActionView_callToActionNoTitle, NO_RESOURCE_FOUND);
                // Only whether this attribute is present matters; setTitleTextStyle makes the
                // title bold for any value.
                int titleTextStyle = typedArray.getInt(R.styleable.CallToActionView_callToActionTitleTextStyle, NO_RESOURCE_FOUND);
                // Read as a resource id that points to an integer resource, not as an inline
                // number.
                int fadeDuration = typedArray.getResourceId(R.styleable.CallToActionView_callToActionFadeDuration, NO_RESOURCE_FOUND);

                CallToActionView.setText(title, textResourceId);
                setTitleTextStyle(titleTextStyle);
                CallToActionView.setText(yesButton, yesTitleResourceId);
                CallToActionView.setText(noButton, noTitleResourceId);
                if (isResourceFound(yesTitleResourceId)) {
                    // The offset passed is 0 for yes and 1 for no, and it is added to the button's
                    // child index when numbering it.
                    yesButton.setContentDescription(CallToActionView.buildContentDescription(yesButton, yesTitleResourceId, viewGroup, 0));
                }
                if (isResourceFound(noTitleResourceId)) {
                    noButton.setContentDescription(CallToActionView.buildContentDescription(noButton, noTitleResourceId, viewGroup, 1));
                }

                if (isResourceFound(fadeDuration)) {
                    animationDuration = context.getResources().getInteger(fadeDuration);
                } else {
                    animationDuration = DEFAULT_ANIMATION_DURATION;
                }
            } finally {
                // Recycling in finally frees the TypedArray even if a resource lookup throws.
                typedArray.recycle();
            }
        }

        fadeInAnimator = AnimUtils.fadeInAnimator(this, animationDuration, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Visibility is set when the fade starts, so the view is shown for the whole alpha
                // ramp.
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Focus moves to the title after the fade so it is the first element reached once
                // the panel appears.
                if (!title.hasFocus()) {
                    title.requestFocus();
                }
            }
        });
        fadeInAnimator.setInterpolator(new LinearInterpolator());

        fadeOutAnimator = AnimUtils.fadeOutAnimator(this, animationDuration, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // INVISIBLE rather than GONE keeps the panel's space in the layout.
                setVisibility(View.INVISIBLE);
            }
        });
        fadeOutAnimator.setInterpolator(new LinearInterpolator());

        yesButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before hide, so it runs while the panel is still fully
                // shown.
                if (onConfirmActionListener != null) {
                    onConfirmActionListener.onPositiveButtonClicked();
                }
                hide();
            }
        });
        noButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    public final void hide() {
        // The buttons are disabled before the fade starts, so taps during the fade-out do nothing;
        // the enclosing widget re-enables them before the next fade-in.
        setActionButtonsClickable(false);
        fadeOutAnimator.start();
    }

    void setActionButtonsClickable(boolean clickable) {
        yesButton.setClickable(clickable);
        noButton.setClickable(clickable);
    }

    /**
     * Takes a string resource id; the sentinel -1 leaves the current text unchanged.
     */
    public void setTitle(int alertTitle) {
        CallToActionView.setText(title, alertTitle);
    }

    public void setYesButton(int yesTitle) {
        CallToActionView.setText(yesButton, yesTitle);
    }

    public void setNoButton(int noTitle) {
        CallToActionView.setText(noButton, noTitle);
    }

    /**
     * Re-styles the title's current text as a plain string, so any existing spans are dropped; a
     * later setTitle replaces the bold text with unstyled text.
     */
    public final void setBoldTitleTextStyle() {
        CharSequence text = title.getText();
        SpannableString styledSpannableString = DisneyFonts.getStyledSpannableString(title.getContext(), text.toString(), R.style.sb_B1N, AvenirEverywhere.getHeavyTypeFace());
        title.setText(styledSpannableString);
    }


    public int getConfirmationAlertHeight() {
        // Adds the unconstrained height plus vertical margins of the whole panel and of the title
        // on its own.
        return measureHeight(this) + measureHeight(title);
    }

    private static int measureHeight(View wrappedView) {
        // UNSPECIFIED specs give the view's natural height. The cast requires the view's layout
        // params to be MarginLayoutParams.
        wrappedView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) wrappedView.getLayoutParams();
        return wrappedView.getMeasuredHeight() + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
    }

    private static void setText(TextView textView, int textResourceId) {
        if (isResourceFound(textResourceId)) {
            textView.setText(textResourceId);
        }
    }

    private void setTitleTextStyle(int titleTextStyle) {
        if (titleTextStyle != NO_RESOURCE_FOUND) {
            setBoldTitleTextStyle();
        }
    }

    // Describes the button by its label, its position among the container's buttons and a button suffix.
    private static String buildContentDescription(View view, int textResourceId, ViewGroup viewGroup, int buttonNumberOffset) {
        final Context context = view.getContext();
        final String accessibilityPrefix = view.getContext().getString(textResourceId);
        // Example: a button at child index 1 with offset 0 is numbered 1, and a container with 4
        // children reports 4 - 2 = 2 buttons, giving label, then 1, the "of" string, 2, and the
        // button suffix.
        final int currentButton = viewGroup.indexOfChild(view) + buttonNumberOffset;
        final int totalButtons = viewGroup.getChildCount() - 2;
        final String accessibilitySuffix = view.getContext().getString(R.string.opp_dine_accessibility_button_suffix);

        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);
        contentDescriptionBuilder.append(accessibilityPrefix);
        contentDescriptionBuilder.appendWithSeparator(String.valueOf(currentButton));
        contentDescriptionBuilder.append(R.string.accessibility_of_suffix);
        contentDescriptionBuilder.append(String.valueOf(totalButtons));
        contentDescriptionBuilder.appendWithSeparator(accessibilitySuffix);
        return contentDescriptionBuilder.builder.toString();
    }

    private static boolean isResourceFound(int resourceId) {
        return resourceId != NO_RESOURCE_FOUND;
    }

    public interface OnConfirmActionListener {
        void onPositiveButtonClicked();
    }

}
