package com.evtetec.wdpro.support.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.support.R;

/**
 * Helpers for views.
 */
public final class ViewUtil {

    /**
     * Height over width of a hero image (16:9).
     */
    private static final float HERO_ASPECT_RATIO = 9f / 16f;

    private ViewUtil() {
    }

    /**
     * Walks the wrappers of a context up to the activity behind it.
     *
     * @param context a context of a view
     * @return the activity, or null when there is none or it is not an AppCompatActivity
     */
    public static AppCompatActivity extractActivityFromContext(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof AppCompatActivity) {
                return (AppCompatActivity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    /**
     * @param html text with HTML markup
     * @return the styled text
     */
    @SuppressWarnings("deprecation")
    public static Spanned getHtmlText(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /**
     * The text a screen reader says for a text that may hold links: the plain text, followed by
     * the link hint when it holds any.
     *
     * @param context a context
     * @param text    plain, styled or HTML text
     * @return the text to announce
     */
    public static String getHyperlinkAnnouncementAccessibility(Context context, CharSequence text) {
        if (text == null) {
            return "";
        }
        Spanned spanned = text instanceof Spanned ? (Spanned) text : getHtmlText(text.toString());
        String announcement = spanned.toString();
        if (spanned.getSpans(0, spanned.length(), URLSpan.class).length > 0) {
            announcement = announcement + context.getString(R.string.accessibility_label_separator)
                    + context.getString(R.string.accessibility_link_hint);
        }
        return announcement;
    }

    /**
     * @param year  the year
     * @param month the month, zero based
     * @param day   the day of the month
     * @return the tag that a calendar day cell carries, to be found by its date
     */
    public static String buildDateTag(int year, int month, int day) {
        return "date_" + year + "_" + month + "_" + day;
    }

    /**
     * Gives a view built in code an id of its own, so it can keep its state.
     *
     * @param view the view
     */
    public static void setIdToView(View view) {
        view.setId(View.generateViewId());
    }

    /**
     * Makes the height of a view 9/16 of its width (of the screen width before it is laid out).
     *
     * @param view the view of a hero image
     */
    public static void setHeroAspectRatio(View view) {
        int width = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = Math.round(width * HERO_ASPECT_RATIO);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * @param view     a view
     * @param activity the activity showing it
     * @return true when some part of the view is shown within the window of the activity
     */
    public static boolean isViewVisibleInScreen(View view, Activity activity) {
        if (view == null || activity == null || !view.isShown()) {
            return false;
        }
        Rect windowFrame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(windowFrame);
        Rect viewRect = new Rect();
        return view.getGlobalVisibleRect(viewRect) && Rect.intersects(windowFrame, viewRect);
    }
}
