package com.evtetec.wdpro.eservices_ui.olci.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;

import javax.inject.Inject;

/**
 * Util class containing helper methods to aid parsing.
 */
public final class ParsingUtils {

	@Inject
    public ParsingUtils() {}

    /**
     * Uses ListTagHandler to handle formatting of lists. Use URLSpanNoUnderline.replaceURLSpans
     * because default anchor tags with this handler will be underlined.
     *
     * @param string String to be parsed.
     * @return CharSequence containing formatted text.
     */
    public static CharSequence getParsedString(String string) {
        Spanned text;
        // Both branches use a new ListTagHandler, so a handler's stacks are never shared between
        // calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            text = Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY, null, new ListTagHandler());
        } else {
            text = Html.fromHtml(string,null, new ListTagHandler());
        }

        // The cast assumes fromHtml returns a Spannable, which replaceURLSpans then edits in
        // place.
        return URLSpanNoUnderline.replaceURLSpans((Spannable) text);
    }

}
