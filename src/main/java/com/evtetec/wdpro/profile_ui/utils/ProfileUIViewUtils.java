/*
 * Static view helpers. They apply a text appearance or drawable through the API suited to the
 * running SDK level, hide a TextView whose text is empty, force the soft keyboard open, build
 * alpha fade animators, and show a one-time password error that also takes focus and records an
 * analytics action. The int constants serve as the alpha endpoints 0 and 1.
 */
package com.evtetec.wdpro.profile_ui.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.support.input.FloatLabelTextField;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

/**
 * Collection of utility methods for the UI components like View.
 * 
 * 
 */
public final class ProfileUIViewUtils {

    /**
     * Also passed as the hideFlags argument, value 0, when forcing the keyboard.
     */
    public static final int FADEOUT_INVISIBLE = 0;

    public static final int FADEOUT_VISIBLE = 1;

    public static final int EXTRA_RENDERED_VIEWS = 2;

	/**
	 * Set the text appearance for the given view. The view must be a {@link TextView}.
	 * 
	 * @param view
	 *            The view instance to set the {@link android.widget.TextView} text appearance.
	 * @param textAppearanceId
	 *            The new text look mapped to portion of code style.
	 */
	@SuppressWarnings("deprecation")
	public static void setTextAppearance(View view, int textAppearanceId) {
		// A view that is not a TextView fails here with IllegalArgumentException, before the cast
		// below can throw.
		Preconditions.checkArgument((view instanceof TextView), "The given View must be or inherit from TextView");

		// Below Marshmallow, only the deprecated overload that takes a Context is available.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			((TextView) view).setTextAppearance(view.getContext(), textAppearanceId);
		} else {
			((TextView) view).setTextAppearance(textAppearanceId);
		}
	}

	public static void setText(TextView textView, String text) {
		// Null or empty text still goes to setText, but the view becomes GONE, which frees its
		// layout space.
		int visibility = TextUtils.isEmpty(text) ? TextView.GONE : TextView.VISIBLE;
		textView.setText(text);
		textView.setVisibility(visibility);
	}

	@SuppressWarnings("deprecation")
	public static void setImageDrawable(ImageView imageView, int ResId){
		Resources res = imageView.getContext().getResources();

		// From Lollipop on, the drawable is resolved with the application context's theme, not the
		// view's own context theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			imageView.setImageDrawable(res.getDrawable(ResId, imageView.getContext().getApplicationContext().getTheme()));
		} else {
			imageView.setImageDrawable(res.getDrawable(ResId));
		}
	}

	public static void showKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
		imm.toggleSoftInputFromWindow(view.getApplicationWindowToken(),InputMethodManager.SHOW_FORCED, FADEOUT_INVISIBLE);
	}

	public static ObjectAnimator getFadeOutAnimation(View view, int durationInMs) {
		// Goes from alpha 1 to 0. The animator is not started, so the caller must start it.
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", FADEOUT_VISIBLE, FADEOUT_INVISIBLE);
		objectAnimator.setDuration(durationInMs);
		return objectAnimator;
	}

	public static ObjectAnimator getFadeInAnimation(View view, int durationInMs) {
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha",
				ProfileUIViewUtils.FADEOUT_INVISIBLE, ProfileUIViewUtils.FADEOUT_VISIBLE);
		objectAnimator.setDuration(durationInMs);
		return objectAnimator;
	}

	public static void showAndTrackPasswordInlineError(final AnalyticsHelper analyticsHelper, final int resourceId,
			final FloatLabelTextField passwordFloatLabelTextField) {
		// The same resolved string is both shown and sent to analytics.
		final String errorMessage = passwordFloatLabelTextField.getResources().getString(resourceId);
		passwordFloatLabelTextField.showOneTimeError(errorMessage);
		// Reports the field to its parent as the focused child, so a scrolling parent can bring it
		// into view.
		passwordFloatLabelTextField.getParent().requestChildFocus(passwordFloatLabelTextField,
				passwordFloatLabelTextField);

		analyticsHelper.trackAction("User Alert",
				Maps.immutableEntry("alert.message", errorMessage),
				AnalyticsConstants.USER_ALERT_TITLE_MESSAGE_ENTRY);
	}
}
