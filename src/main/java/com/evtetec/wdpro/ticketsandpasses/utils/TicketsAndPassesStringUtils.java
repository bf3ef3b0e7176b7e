package com.evtetec.wdpro.ticketsandpasses.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.evtetec.wdpro.ticketsandpasses.service.model.Name;
import com.google.common.base.Strings;

/**
 * Text helpers for the names and html copy that the services send.
 */
public final class TicketsAndPassesStringUtils {

    private TicketsAndPassesStringUtils() {
    }

    /**
     * Renders html copy as styled text; a null copy gives empty text.
     *
     * @param html the copy, which may hold html tags
     * @return the styled text
     */
    @SuppressWarnings("deprecation")
    public static Spanned getTextforHtml(String html) {
        String source = Strings.nullToEmpty(html);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(source);
    }

    /**
     * Returns the plain text of a product name: its text, or the text of its html when it has no
     * plain text.
     *
     * @param name the name, may be null
     * @return the name, or null when there is no name
     */
    public static String getTicketName(Name name) {
        if (name == null) {
            return null;
        }
        if (!Strings.isNullOrEmpty(name.getText())) {
            return name.getText();
        }
        return getTextforHtml(name.getHtml()).toString().trim();
    }
}
