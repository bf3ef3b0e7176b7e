/*
 * Base activity for the dine screens, built on a swipe-to-dismiss activity with a header. onCreate
 * routes taps on the pull-down bar to onDismiss and sets the dismiss confirmation panel texts. It
 * also makes the header toolbar focusable so accessibility focus can land on it after the first
 * layout. The header helpers set the title and its spoken description, hide or show the header,
 * and swap the single right-side view. Swipe control is passed through to the parent class.
 */
package com.evtetec.wdpro.opp.dine.common;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;

import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.activities.SwipeToDismissWithHeaderActivity;

public abstract class OppBaseActivity extends SwipeToDismissWithHeaderActivity implements OPPBaseFragment.ActivityActions {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pullDownBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss();
            }
        });

        changeConfirmPanelTexts(
                R.string.opp_dine_dismiss_panel_title,
                R.string.opp_dine_dismiss_panel_confirm_btn_text,
                R.string.opp_dine_dismiss_panel_cancel_btn_text);
        final Toolbar toolbar = snowballHeader.getToolbar();
        // Focusable in both modes so the focus event sent by accessibilityFocusHeader can land on
        // the toolbar.
        toolbar.setFocusable(true);
        toolbar.setFocusableInTouchMode(true);
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself before focusing, so the header is focused
                        // once after the first layout and not on every later layout pass.
                        toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        accessibilityFocusHeader();
                    }
                });
    }

    public final void setHeaderTitle(CharSequence title) {
        setHeaderTitle(title, null);
    }

    /**
     * A null title hides the header entirely. Otherwise the header is shown and the title is
     * announced.
     */
    public final void setHeaderTitle(CharSequence title, CharSequence contentDescription) {
        if (title != null) {
            snowballHeader.setHeaderTitle(title.toString());
            snowballHeader.setVisibility(View.VISIBLE);
            // With no explicit description, the spoken text is the title followed by the
            // accessibility header suffix string, joined by the builder's separator.
            if (TextUtils.isEmpty(contentDescription)) {
                ContentDescriptionBuilder contentDescriptionBuilder = new
                        ContentDescriptionBuilder(snowballHeader.getContext());
                contentDescriptionBuilder.append(title.toString())
                        .appendWithSeparator(R.string.opp_dine_accessibility_header_suffix);
                snowballHeader.setTitleContentDescription(contentDescriptionBuilder.toString());
            } else {
                snowballHeader.setTitleContentDescription(contentDescription.toString());
            }
            // Re-focuses so accessibility services announce the new title.
            accessibilityFocusHeader();
        } else {
            snowballHeader.setVisibility(View.GONE);
        }
    }

    public final void disableHeaderAndSwipeToDismiss() {
        super.disableHeaderAndSwipe();
    }

    public final void disableSwipeToDismiss() {
        super.disableSwipe(0.7f);
    }

    public final void enableSwipeToDismiss() {
        super.enableSwipe();
    }

    public void addHeaderRightView(View view) {
        // Clears the right view container first, so a view added here replaces any earlier ones.
        removeAllHeaderRightViews();
        snowballHeader.addRightView(view);
    }

    public final void removeAllHeaderRightViews() {
        snowballHeader.getRightViewContainer().removeAllViews();
    }

    /**
     * Despite the name, this only makes the header visible.
     */
    public final void showHideHeader() {
        snowballHeader.setVisibility(View.VISIBLE);
    }

    public final void accessibilityFocusHeader() {
        snowballHeader.getToolbar().sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }
}
