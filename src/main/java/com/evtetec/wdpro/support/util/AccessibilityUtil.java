package com.evtetec.wdpro.support.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.PluralsRes;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityEventCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener;
import android.widget.TextView;

import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.accessibility.LazyContentDescriptionProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Accessibility Util. Helper class to make things easier.
 */
public final class AccessibilityUtil {

    /**
     * Shared instance created on first getInstance call; its accessibility manager comes from the
     * context passed that first time.
     */
    private static AccessibilityUtil instance;

    private static final int FIRST_POSITION = 0;

    public interface AccessibilityStateChangeListener {
        void onTouchExplorationStateChanged(boolean isEnabled);
    }

    /**
     * Later calls return the existing instance and ignore the context argument.
     */
    public static AccessibilityUtil getInstance(final Context context) {
        if (instance == null) {
            instance = new AccessibilityUtil(context);
        }
        return instance;
    }

    // Registered touch exploration listeners, keyed by the id handed out to callers
    private final Map<String, TouchExplorationStateChangeListener> listeners;

    // Manages TalkBack messages that get spoken to user
    public final AccessibilityManager accessibilityManager;

    /**
     * Private so instances come only through getInstance.
     */
    private AccessibilityUtil(final Context context) {
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        listeners = new HashMap<>();
    }

    /**
     * This can be used for error catching for when TalkBack is not enabled.
     * 
     * Keep in mind it is possible that the manager can be enabled even though TalkBack is not turned on.
     * 
     * Do not call this method if you want to check important for accessibility
     */
    public boolean isVoiceOverEnabled() {
        // Needs both the manager enabled and touch exploration on; this is the same test
        // isScreenReaderEnabled makes.
        return accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled();
    }

    /**
     * Wraps the caller's listener in the platform listener type and registers it. Returns a random
     * id for removeTouchExplorationListener, or null below KitKat, where nothing is registered.
     */
    public String addTouchExplorationListener(final AccessibilityStateChangeListener touchExplorationStateChangeListener) {
        String eventUUID = null;
        // Touch exploration state listeners only exist from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            eventUUID = UUID.randomUUID().toString();
            final TouchExplorationStateChangeListener listener = new TouchExplorationStateChangeListener() {

                @Override
                public void onTouchExplorationStateChanged(boolean enabled) {
                    touchExplorationStateChangeListener.onTouchExplorationStateChanged(enabled);
                }
            };
            accessibilityManager.addTouchExplorationStateChangeListener(listener);
            // The wrapper is kept under its id because removal needs the very same listener
            // instance that was added.
            listeners.put(eventUUID, listener);
        }
        return eventUUID;
    }

    /**
     * Unregisters the wrapper stored under the given id; below KitKat nothing happens.
     */
    public void removeTouchExplorationListener(final String accessibilityEventId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final TouchExplorationStateChangeListener listener = listeners.remove(accessibilityEventId);
            accessibilityManager.removeTouchExplorationStateChangeListener(listener);
        }
    }

    /**
     * Will set the title of the activity and speak it out loud if device is earlier than {@link Build.VERSION_CODES#LOLLIPOP}
     *
     * @param activity activity for which the title must be set.
     * @param screenTitle The title to be set.
     */
    public static void setTitleAndAnnounceScreen(final Activity activity, final String screenTitle) {
        activity.setTitle(screenTitle);
        // From Lollipop on the title is only set, not announced here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            final View rootView = activity.getWindow().getDecorView();
            // Posted so the announcement runs after the current UI work rather than inside it.
            rootView.post(new Runnable() {
                public void run() {
                    rootView.announceForAccessibility(screenTitle);
                }
            });
        }
    }

    /**
     * Composes the contents of the view from different string resources.<br/>
     * Example: setCompositeViewContentDescription(view, "item name", "number 2 of 24", "tag text")
     *
     * @param compositeView The view for which to set the description,
     * @param descriptions The content to compose.
     */
    public static void setCompositeViewContentDescription(final View compositeView, final String... descriptions) {
        // Descriptions are spoken in argument order, joined by the builder's separator.
        final ContentDescriptionBuilder accessibilityStringBuilder = new ContentDescriptionBuilder(compositeView.getContext());
        for (String description : descriptions) {
            accessibilityStringBuilder.appendWithSeparator(description);
        }
        compositeView.setContentDescription(accessibilityStringBuilder.toString());
    }

    /**
     * Add the suffix "Tab + tabNumber + tabCount" to the content description of each tab.<br/>
     * Example: Lightning Lane tab 1 of 4" = "Lighting Lane tab, 1 of 4".
     *
     * @param tabLayout The tabLayout for which tabs' content description must be appended.
     */
    public static void setTabsSuffix(final TabLayout tabLayout) {
        // Positions are one-based: the tab at index 0 of 4 tabs gets "1 of 4".
        final int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Tabs without text keep their current description, but still count toward the total.
            if (tab != null && tab.getText() != null) {
                final ContentDescriptionBuilder builder = new ContentDescriptionBuilder(tabLayout.getContext());
                builder.appendWithSeparator(tab.getText().toString()).appendWithSeparator(R.string.accessibility_tab_suffix)
                        .appendPosition(i + 1, tabCount);
                tab.setContentDescription(builder.toString());

            }
        }
    }

    /**
     * add a suffix "button" at the end of the content of the given view
     *
     * @param view the view to append the content description of it.
     */
    public static void addButtonSuffix(final View view, final String buttonName, final int accessibilityResource) {
        addButtonSuffix(view, buttonName, accessibilityResource, false);
    }

    /**
     * add a suffix "button" at the end of the content of the given view
     *
     * @param view the view to append the content description of it.
     * @param suffixWithSeparator true to put the separator statement before the suffix, false to
     *            join it with the plain word separator.
     */
    public static void addButtonSuffix(final View view, final String buttonName, final int accessibilityResource,
            final boolean suffixWithSeparator) {
        final ContentDescriptionBuilder builder = new ContentDescriptionBuilder(view.getContext());
        // An explicit name wins; the resource id is used only when buttonName is null.
        if (buttonName != null) {
            builder.append(buttonName);
        } else {
            builder.append(accessibilityResource);
        }
        if (suffixWithSeparator) {
            builder.appendWithSeparator(R.string.accessibility_button_suffix);
        } else {
            builder.append(R.string.accessibility_button_suffix);
        }
        view.setContentDescription(builder.toString());
    }

    /**
     * add a suffix "button" at the end of the content of the given view
     *
     * @param view the view to append the content description of it.
     */
    public static void addButtonSuffix(final View view, final int accessibilityResource) {
        addButtonSuffix(view, null, accessibilityResource);
    }

    /**
     * Access child view of the given view, returning the children's content as a String
     * with separators between them and is disabling accessibility for children view
     *
     * @param view view which content description needs to be retrieved from its children
     */
    public static String getChildrenContent(final Context context, final View view) {
        final ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);
        if (view instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                final View childView = viewGroup.getChildAt(i);
                childView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                String content = getContent(childView);
                if (!TextUtils.isEmpty(content)) {
                    contentDescriptionBuilder.appendWithSeparator(content);
                }
            }
        } else {
            contentDescriptionBuilder.appendWithSeparator(getContent(view));
        }
        return contentDescriptionBuilder.toString();
    }

    /**
     * Content description takes precedence over TextView text; any other view without a
     * description gives null.
     */
    private static String getContent(final View view) {
        final CharSequence contentDescription = view.getContentDescription();
        if (!TextUtils.isEmpty(contentDescription)) {
            return contentDescription.toString();
        } else if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        return null;
    }

    /**
     * announces the provider's description when the given view receives accessibility focus.
     */
    public void announceAccessibilityWithDelegates(final View view, final LazyContentDescriptionProvider provider) {
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public boolean performAccessibilityAction(final View host, final int action, final Bundle args) {
                final boolean canPerformAccessibility = super.performAccessibilityAction(host, action, args);
                int eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT;

                // Before Jelly Bean the text goes out as a focus event instead of an announcement.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    eventType = AccessibilityEvent.TYPE_VIEW_FOCUSED;
                }

                final Context context = view.getContext();
                final AccessibilityManager manager = accessibilityManager;

                if (isVoiceOverEnabled() && AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS == action) {
                    final AccessibilityEvent event = AccessibilityEvent.obtain();
                    event.setEventType(eventType);
                    // getClass() here is the anonymous delegate class, not the view's class.
                    event.setClassName(getClass().getName());
                    event.setPackageName(context.getPackageName());
                    // The provider is asked at each focus, so the spoken text follows the current
                    // state.
                    event.getText().add(provider.getDescription(view.getContext()));
                    AccessibilityEventCompat.asRecord(event).setSource(view);

                    manager.sendAccessibilityEvent(event);
                }

                return canPerformAccessibility;
            }
        });
    }

    /**
     * Utility method for sending an accessibility event with a delay only in the case that the screen reader is enabled
     *
     * @param view the view to announce (optionally set accessibilty focus)
     * @param delay the post delay to send the accessibility event on announced view
     */
    public void sendPostDelayForFocus(final View view, final int delay) {
        if (isScreenReaderEnabled()) {
            view.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (view != null) {
                        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                }
            }, delay);
        }
    }

    /**
     * @return {@code true} if the screen reader is enabled and {@code false} if not
     */
    public boolean isScreenReaderEnabled() {
        return accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled();
    }

    /**
     * A delegate for a view whose content description says what its text only shows (such as
     * " / 40" said as a price): the view reports its description as its text too, so braille
     * displays and screen readers never read the shown text itself.
     */
    public static class NoSelftBrailleDelegate extends View.AccessibilityDelegate {

        @Override
        public void onInitializeAccessibilityNodeInfo(final View host, final AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            if (host.getContentDescription() != null) {
                info.setText(host.getContentDescription());
            }
        }
    }

    /**
     * A delegate which announces the children's content followed by a hint when the host gains accessibility focus.
     *
     */
    public static class HintAccessibilityDelegate extends AccessibilityDelegateCompat {

        private Context context;

        private int hintId;

        public HintAccessibilityDelegate(final Context context, final int hintId) {
            this.context = context;
            this.hintId = hintId;
        }

        @Override
        public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
            if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                final ContentDescriptionBuilder builder = new ContentDescriptionBuilder(context);
                final String childrenContent = AccessibilityUtil.getChildrenContent(context, host);
                // Children's content comes first, then the hint, each given the hint separator
                // resource.
                builder.append(childrenContent, R.string.accessibility_hint_separator).append(hintId, R.string.accessibility_hint_separator);
                event.setContentDescription(builder.toString());
            }
            // Runs after the description is set, so default population sees the composed text.
            super.onPopulateAccessibilityEvent(host, event);
        }
    }

    /**
     * add an amount suffix(Number of Guests/Parties)<br/>
     * Example: My Reservation 3 Guests/Parties
     *
     * @param view The view that needs the suffix applied
     * @param pluralsR plurals resource
     * @param counter the strings count
     */
    public static void addAmountSuffix(final @NonNull View view, @PluralsRes final int pluralsR, int counter) {
        final Context context = view.getContext();
        final ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);
        if (view.getContentDescription() != null) {
            contentDescriptionBuilder.appendWithSeparator(view.getContentDescription().toString());
        }
        contentDescriptionBuilder.appendWithSeparator(String.format(context.getResources().getQuantityString(pluralsR, counter), counter));
        view.setContentDescription(contentDescriptionBuilder.toString());
    }

    /**
     * add a position suffix to talkback's content<br/>
     * Example: Page 1 of 2
     *
     * @param view the view to append the position
     * @param preString the resource id of string that should be prepend the "number of" text
     * @param position the position of the view
     * @param arraySize the array size
     */
    public static void addItemNumberSuffix(final @NonNull View view, @StringRes int preString, final int position, final int arraySize) {
        // -1 tells the overload to append no ending.
        addItemNumberSuffix(view, preString, position, arraySize, -1);
    }

    /**
     * add a position suffix to TalkBack's content<br/>
     * Example: Page 1 of 2, Selected
     *
     * @param view the view to append the position
     * @param preString the resource id of string that should be prepend the "number of" text
     * @param position the position of the view
     * @param arraySize the array size
     * @param ending the resource id of string that should be appended to the TalkBack text
     */
    public static void addItemNumberSuffix(final View view, @StringRes int preString, final int position, final int arraySize, @StringRes final int ending) {
        // Position is used as given, unlike setTabsSuffix, which adds one to the index.
        final ContentDescriptionBuilder builder = new ContentDescriptionBuilder(view.getContext());
        if (view.getContentDescription() != null) {
            builder.appendWithSeparator(view.getContentDescription().toString());
        }
        builder.appendWithSeparator(preString).appendPosition(position, arraySize);

        // Only positive resource ids are appended, so -1 or 0 add nothing.
        if (ending > 0) {
            builder.appendWithSeparator(ending);
        }
        view.setContentDescription(builder.toString());
    }
}
