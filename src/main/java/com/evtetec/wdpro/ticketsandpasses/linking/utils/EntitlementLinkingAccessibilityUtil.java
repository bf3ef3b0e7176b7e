/*
 * Static helpers that reshape spoken text, set content descriptions and send announcement or focus
 * events. Each action is gated by isAccessibilityEnabled, which needs both an enabled
 * AccessibilityManager and touch exploration, so the helpers change nothing when no
 * touch-exploring service runs. Focus events go through post or postDelayed, so they fire after
 * the current work on the UI thread.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.ticketsandpasses.linking.R;
import com.ixrerex.commons.utils.StringUtil;

/**
 * Accessibility Utility for Linking.
 */
public final class EntitlementLinkingAccessibilityUtil {
	public static final String LABEL_SEPARATOR = ", ";
	/**
	 * A non-breaking space, not a plain one.
	 */
	public static final String STRING_SPACE = "\u00A0";
	/**
	 * Milliseconds, as passed to View.postDelayed.
	 */
	public static final int SCREEN_ANNOUNCE_DELAY = 1500;

	/**
	 * For text of two or more characters, puts STRING_SPACE before every digit after the first
	 * character and ends the result with LABEL_SEPARATOR, so "AB123" becomes "AB 1 2 3, " with
	 * non-breaking spaces; null or one-character text comes back unchanged, without the separator.
	 */
	public static String getTextWithIndividualDigits(final String inputText) {
		String text = inputText;
		if (text != null && text.length() > 1) {
			final StringBuilder newString = new StringBuilder();
			// The first character is copied with no space before it, even when it is a digit.
			newString.append(text.charAt(0));

			for (int index = 1; index < text.length(); index++) {

				if (Character.isDigit(text.charAt(index))) {
					newString.append(STRING_SPACE + text.charAt(index));
				} else {
					newString.append(text.charAt(index));
				}

			}
			text = newString.toString() + LABEL_SEPARATOR;

		}
		return text;
	}

	/**
	 * Below Lollipop the name becomes the window title and is announced from the decor view; from
	 * Lollipop on the title is cleared and the name is sent as an announcement event instead.
	 */
	public static void setTitleAndAnnounceScreen(final Activity activity, final String screenName) {
		if (isAccessibilityEnabled(getAccessibilityManager(activity))) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				activity.setTitle(screenName);
				final View rootView = activity.getWindow().getDecorView();
				// Posting delays the announcement until the current UI-thread work, including the
				// title change, has finished.
				rootView.post(new Runnable() {
					@Override
					public void run() {
						rootView.announceForAccessibility(screenName);
					}
				});

			} else {
				activity.setTitle(null);

				AccessibilityManager accessibilityManager = getAccessibilityManager(activity);
				if (isAccessibilityEnabled(accessibilityManager)) {
					AccessibilityEvent event = AccessibilityEvent.obtain();
					event.getText().add(screenName);
					event.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
					accessibilityManager.sendAccessibilityEvent(event);
				}
			}
		}

	}

	/**
	 * Sends a focus event from the view after delay milliseconds.
	 */
	public static void sendPostDelayForFocus(final Activity activity, final View view, final int delay) {
		if (isAccessibilityEnabled(getAccessibilityManager(activity))) {
			view.postDelayed(new Runnable() {
				public void run() {
					view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
				}
			}, delay);
		}
	}

	/**
	 * Sets the view's description to the three strings in the given order, then posts a focus
	 * event from it.
	 */
	public static void sendPostForFocusSettingDescription(final Activity activity, final View view,
			final String postHeaderString, final String errorPrefix, final String errorDescription) {
		if (isAccessibilityEnabled(getAccessibilityManager(activity))) {
			ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(activity);
			contentDescriptionBuilder.append(postHeaderString);
			contentDescriptionBuilder.append(errorPrefix);
			contentDescriptionBuilder.append(errorDescription);
			view.setContentDescription(contentDescriptionBuilder.toString());

			view.post(new Runnable() {
				@Override
				public void run() {
					view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
				}
			});
		}
	}

	/**
	 * Joins the direct children's text into one description for the group; nested descendants are
	 * not visited.
	 */
	public static void setContainerDescription(final Activity activity, final ViewGroup viewGroup) {
		if (isAccessibilityEnabled(getAccessibilityManager(activity))) {
			// Container description
			int childCount = viewGroup.getChildCount();
			View childAt;
			CharSequence accessibility;
			ContentDescriptionBuilder containerDescriptionBuilder = new ContentDescriptionBuilder(activity);
			for (int index = 0; index < childCount; index++) {
				childAt = viewGroup.getChildAt(index);
				accessibility = childAt.getContentDescription();

				if (accessibility != null) {
					containerDescriptionBuilder.appendWithSeparator(accessibility.toString());
				} else {
					// A child without a description falls back to its TextView text; a
					// non-TextView child, or text that is empty or null, contributes the
					// empty-string resource so the entry still appears.
					if (childAt instanceof TextView) {
						accessibility = ((TextView) childAt).getText();
					}
					containerDescriptionBuilder
							.appendWithSeparator(accessibility == null || StringUtil.nullOrEmpty(accessibility.toString()) ? activity
									.getString(R.string.tickets_and_passes_empty_string) : accessibility.toString());
				}
			}

			viewGroup.setContentDescription(containerDescriptionBuilder.toString());
		}
	}

	/**
	 * Clears the window title and sends a focus event from the view after SCREEN_ANNOUNCE_DELAY.
	 */
	public static void setHeadingFocusAndDescription(final Activity activity, final View view,
			final String containerDescription) {
		if (isAccessibilityEnabled(getAccessibilityManager(activity))) {
			view.setContentDescription(containerDescription);
			activity.setTitle(null);
			sendPostDelayForFocus(activity, view, SCREEN_ANNOUNCE_DELAY);
		}
	}

	/**
	 * Both checks must pass; an enabled manager without touch exploration counts as disabled.
	 */
	public static boolean isAccessibilityEnabled(final AccessibilityManager accessibilityManager) {
		return accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled();
	}

	public static AccessibilityManager getAccessibilityManager(final Activity activity) {
		return (AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE);
	}
}
