/*
 * Shows short or long toasts from a string resource id or, for the short form only, from a literal
 * string; only the literal-string variant skips a null context.
 */
package com.evtetec.wdpro.android.mdx.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastAlerts {

    /**
     * Resolves the resource id to text through the context before showing it.
     */
    private static void showToastMessage(Context context, int message, int length) {
        Toast.makeText(context, context.getString(message), length).show();
    }

    public static void showLongToastMessage(Context context, int message) {
        showToastMessage(context, message, Toast.LENGTH_LONG);
    }

    public static void showShortToastMessage(Context context, int message) {
        showToastMessage(context, message, Toast.LENGTH_SHORT);
    }
    
    public static void showShortToastMessage(Context context, String message) {
    	if(context != null){
    		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    	}        
    }

}
