/*
 * Accumulates content-description text by formatting each appended piece through one string
 * resource with the held context.
 */
package com.evtetec.wdpro.dine.utils;

import android.content.Context;

import com.evtetec.wdpro.dine.ui.R;

public final class ContentDescriptionBuilder {

    public final Context context;
    public StringBuilder stringBuilder;

    public ContentDescriptionBuilder(final Context context) {
        this.context = context;
        stringBuilder = new StringBuilder();
    }

    public ContentDescriptionBuilder append(final String text) {
        // Each piece is passed as the format argument of dine_word_plus_white_space; returning
        // this lets calls chain, with the text kept in the public stringBuilder field.
        stringBuilder.append(context.getString(R.string.dine_word_plus_white_space, text));
        return this;
    }
}
