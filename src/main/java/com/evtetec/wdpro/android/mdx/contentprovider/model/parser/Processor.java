/*
 * Base for classes that turn some input into a T through process(), with helpers for facility ids
 * of the form "<id>;entityType=<type>". The context field is left for subclasses to use.
 */
package com.evtetec.wdpro.android.mdx.contentprovider.model.parser;

import android.content.Context;
import android.net.Uri;

import java.util.List;
import java.util.Locale;

public abstract class Processor<T> {
	
	protected Context context;

	/**
	 * Generate a T out of the given input.
	 */
	public abstract T process();

	/**
	 * For example, "42;entityType=Land" gives "42"; an id without the marker is returned
	 * unchanged.
	 */
	protected String stripAwayEntityTypeFromId(String id) {
		int pos = id.indexOf(";entityType");
		if (pos > -1) {
			return id.substring(0, pos);
		}
		return id;
	}

	/**
	 * Uses the last path segment as the id and the one before it as the type, dropping one
	 * trailing "s", so "/lands/42" gives "42;entityType=land". The href needs at least two path
	 * segments.
	 */
	protected String generateFacilityIdFromHref(String href) {
		Uri uri = Uri.parse(href);
		String id = uri.getLastPathSegment();
		List<String> segs = uri.getPathSegments();
		String facType = segs.get(segs.size()-2);
		if (facType.matches(".*s")) {
			facType = facType.substring(0, facType.length()-1);
		}
		return String.format(Locale.US,"%s;entityType=%s", id, facType);
	}
	
	/**
	 * Returns the text after the last ";entityType=", for example "land" for "42;entityType=land";
	 * an id without the marker comes back whole.
	 */
	protected String generateFacilityTypeFromId(String id) {
		String[] segs = id.split(";entityType=");
		return (segs.length == 0) ? "" : segs[segs.length-1];
	}
}
