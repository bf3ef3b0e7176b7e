/*
 * A call-to-action button that can expand into a CallToActionView confirmation panel inside a
 * resizable container. When confirmation is on, tapping the button disables it, fades it out,
 * grows the container to the panel's height and fades the panel in. The panel's yes path reaches
 * onPositiveButtonClicked, which forwards to the registered listener. When either panel button
 * hides the panel, the container shrinks back to the button's height, the button fades in and
 * becomes clickable again. When confirmation is off, a tap forwards immediately. The expand
 * animation's heights are measured once during construction.
 */
package com.evtetec.wdpro.opp.dine.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.util.AnimUtils;

public class CtaButtonWithConfirmationAlert extends FrameLayout
        implements CallToActionView.OnConfirmActionListener {

    private static final int NO_RESOURCE_FOUND = -1;

    public AnimatorSet fadeOutAndExpandAnimator;

    public Button ctaButton;

    /**
     * Set only from XML, where it defaults to true, or through setShowConfirmation; an instance
     * built in code with no attributes starts false.
     */
    private boolean showConfirmation;

    private CallToActionView confirmationAlert;

    private ViewGroup container;

    private OnConfirmActionListener listener;

    public CtaButtonWithConfirmationAlert(Context context) {
        super(context);
        init(context, null);
    }

    public CtaButtonWithConfirmationAlert(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CtaButtonWithConfirmationAlert(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.opp_dine_cta_button_with_confirmation_panel, this, true);
        container = (ViewGroup) findViewById(R.id.opp_dine_cta_button_with_confirmation_panel_container);
        ctaButton = (Button) findViewById(R.id.opp_dine_cta_button_with_confirmation_panel);
        confirmationAlert = (CallToActionView) findViewById(R.id.opp_dine_cta_button_confirmation_panel);

        // Attributes are applied before anything is measured, so the measured heights below
        // reflect the configured texts.
        setAttrs(attrs);

        // Makes the panel's yes button route into onPositiveButtonClicked.
        confirmationAlert.onConfirmActionListener = this;
        confirmationAlert.fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // This listener is added after the panel's own fade-out listener, which set
                // INVISIBLE, so the panel ends VISIBLE but keeps the alpha the fade-out ended at.
                confirmationAlert.setVisibility(VISIBLE);

                // The heights are taken from the last measure pass, so the container shrinks from
                // its expanded height back to the button's height.
                int fromHeight = container.getMeasuredHeight();
                int toHeight = ctaButton.getMeasuredHeight();
                ValueAnimator valueAnimator = AnimUtils.resizeAnimator(container, fromHeight, toHeight);
                ValueAnimator fadeInAnimator = AnimUtils.fadeInAnimator(ctaButton);

                AnimatorSet animatorSet = new AnimatorSet();
                // The container collapses first, and only then does the button fade back in.
                animatorSet.playSequentially(valueAnimator, fadeInAnimator);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The button becomes tappable again only after it is fully faded in, so a
                        // new expand cannot start mid-collapse.
                        ctaButton.setClickable(true);
                    }
                });
                animatorSet.start();
            }
        });
        ctaButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showConfirmation) {
                    // The button is disabled first so repeated taps cannot restart the expand
                    // while it runs.
                    ctaButton.setClickable(false);
                    fadeOutAndExpandAnimator.start();
                } else {
                    onPositiveButtonClicked();
                }
            }
        });

        // The button is measured before its first layout to get its natural height as the
        // container's starting height.
        ctaButton.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int fromHeight = ctaButton.getMeasuredHeight();
        // Fixed at construction; texts changed later through the panel's setters are not
        // re-measured into this animation.
        int toHeight = confirmationAlert.getConfirmationAlertHeight();
        ValueAnimator valueAnimator = AnimUtils.resizeAnimator(container, fromHeight, toHeight);
        // No listener is needed on this step because the set's end listener below drives what
        // follows.
        ValueAnimator fadeOutAnimator = AnimUtils.fadeOutAnimator(ctaButton, ctaButton.getResources().getInteger(R.integer.opp_dine_duration_slow), null);

        AnimatorSet animatorSet = new AnimatorSet();
        // The button fades out first, and only then does the container grow to the panel's height.
        animatorSet.playSequentially(fadeOutAnimator, valueAnimator);

        fadeOutAndExpandAnimator = animatorSet;
        fadeOutAndExpandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The panel buttons, disabled by the previous hide, are re-enabled just before the
                // panel fades in.
                confirmationAlert.setActionButtonsClickable(true);
                confirmationAlert.fadeInAnimator.start();
            }
        });
    }

    @Override
    public final void onPositiveButtonClicked() {
        if (listener != null) {
            listener.onActionConfirmed();
        }
    }

    public void setConfirmActionListener(OnConfirmActionListener listener) {
        this.listener = listener;
    }

    private void setAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray =
                    getContext().obtainStyledAttributes(attrs, R.styleable.CtaButtonWithConfirmationAlert, 0, 0);
            try {
                int buttonTitleId
                        = typedArray.getResourceId(R.styleable.CtaButtonWithConfirmationAlert_ctaButtonTitle, NO_RESOURCE_FOUND);
                int alertTitle
                        = typedArray.getResourceId(R.styleable.CtaButtonWithConfirmationAlert_ctaTitle, NO_RESOURCE_FOUND);
                int yesTitle
                        = typedArray.getResourceId(R.styleable.CtaButtonWithConfirmationAlert_ctaYesTitle, NO_RESOURCE_FOUND);
                int noTitle
                        = typedArray.getResourceId(R.styleable.CtaButtonWithConfirmationAlert_ctaNoTitle, NO_RESOURCE_FOUND);
                int titleTextStyle
                        = typedArray.getInt(R.styleable.CtaButtonWithConfirmationAlert_ctaTitleTextStyle, NO_RESOURCE_FOUND);
                int buttonType
                        = typedArray.getInt(R.styleable.CtaButtonWithConfirmationAlert_ctaButtonType, NO_RESOURCE_FOUND);

                // Read separately from the other attributes because it is a boolean with a default
                // of true.
                this.showConfirmation
                        = typedArray.getBoolean(R.styleable.CtaButtonWithConfirmationAlert_ctaShowConfirmation, true);

                setButtonText(buttonTitleId);
                setButtonStyle(buttonType);
                confirmationAlert.setTitle(alertTitle);
                confirmationAlert.setYesButton(yesTitle);
                confirmationAlert.setNoButton(noTitle);
                // As in the panel, only the attribute's presence is checked; any value makes the
                // title bold.
                if (titleTextStyle != NO_RESOURCE_FOUND) {
                    confirmationAlert.setBoldTitleTextStyle();
                }
            } finally {
                typedArray.recycle();
            }
        }
    }

    public void setShowConfirmation(boolean showConfirmation) {
        this.showConfirmation = showConfirmation;
    }

    private void setButtonStyle(int buttonType) {
        // Only type 1 changes the look, giving the curve-corner selector background and white
        // text; every other value, including the absent sentinel, leaves the button's default
        // styling.
        switch (buttonType) {
            case 1:
                ctaButton.setBackgroundResource(R.drawable.opp_dine_button_blue_curve_corner_bg_selector);
                ctaButton.setTextColor(ctaButton.getContext().getResources().getColor(R.color.white));
                break;

            default:
                break;
        }
    }

    private void setButtonText(int buttonTitleId) {
        // The -1 sentinel keeps the text from the inflated layout.
        if (buttonTitleId != NO_RESOURCE_FOUND) {
            ctaButton.setText(buttonTitleId);
        }
    }

    public interface OnConfirmActionListener {
        void onActionConfirmed();
    }
}
