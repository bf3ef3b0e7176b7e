/*
 * Supplies a content description that is computed only when asked, from a Context.
 */
package com.evtetec.wdpro.support.accessibility;

import android.content.Context;

public interface LazyContentDescriptionProvider {

    String getDescription(Context context);
}
