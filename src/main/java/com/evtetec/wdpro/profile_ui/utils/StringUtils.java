/*
 * Builds one styled text from two string resources: the first uses a heavy Avenir typeface and
 * style, and the second a roman one. The font helper joins them in list order. Despite their
 * names, both int parameters are string resource ids passed to getString.
 */
package com.evtetec.wdpro.profile_ui.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;

import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.support.font.DisneyFontCustomString;
import com.evtetec.wdpro.support.font.DisneyFonts;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility methods for building styled strings.
 * 
 * 
 */
public final class StringUtils {

	public static SpannableStringBuilder getFormattedText(final Context context,
			final int textBoldStyle, final int textRegularStyle) {

		// Both typefaces are loaded from asset font paths on every call.
		final Typeface header = DisneyFonts.getTypeface(context, "fonts/avenir-85-heavy-latin-1.ttf");
		final Typeface body = DisneyFonts.getTypeface(context, "fonts/avenir-55-roman-latin-1.ttf");

		final DisneyFontCustomString strHeader =
				new DisneyFontCustomString(context.getString(textBoldStyle),
						R.style.Avenir_Heavy_B1_D, header);

		final DisneyFontCustomString strDescription =
				new DisneyFontCustomString(context.getString(textRegularStyle),
						R.style.Avenir_Roman_B2_D, body);

		// The order matters: the header comes before the description in the built text.
		final List<DisneyFontCustomString> disneyFontCustomStrings = new ArrayList<>();
		disneyFontCustomStrings.add(strHeader);
		disneyFontCustomStrings.add(strDescription);

		return DisneyFonts.createSpannableStringBuilder(context, disneyFontCustomStrings);

	}
}
