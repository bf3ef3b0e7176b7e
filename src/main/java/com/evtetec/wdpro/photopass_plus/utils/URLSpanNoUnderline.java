/*
 * Swaps every URLSpan in a Spannable for a subclass that keeps each link's URL and range but draws
 * it without an underline.
 */
package com.evtetec.wdpro.photopass_plus.utils;

import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;

public class URLSpanNoUnderline extends URLSpan {
	
	private URLSpanNoUnderline(String url){
		super(url);
	}

	public void updateDrawState(TextPaint ds) {
		// Super must run first because URLSpan's drawing turns underline on, so clearing it
		// afterwards is what takes effect.
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
	}

	public static Spannable replaceURLSpans(Spannable spannableText){
		// A null input is returned unchanged; otherwise the same Spannable is changed in place and
		// returned.
		if(spannableText != null) {
			URLSpan[] urlSpans = spannableText.getSpans(0, spannableText.length(), URLSpan.class);
			URLSpan span;
			URLSpanNoUnderline spanNoUnderline;
			int spanStart;
			int spanEnd;
			for (URLSpan urlSpan : urlSpans) {
				span = urlSpan;
				// The range is read before removeSpan below, because a removed span no longer has
				// a position in the text.
				spanStart = spannableText.getSpanStart(span);
				spanEnd = spannableText.getSpanEnd(span);
				spanNoUnderline = new URLSpanNoUnderline(span.getURL());
				spannableText.setSpan(spanNoUnderline, spanStart, spanEnd, 0);
				spannableText.removeSpan(span);
			}
		}
		return spannableText;

	}
}
