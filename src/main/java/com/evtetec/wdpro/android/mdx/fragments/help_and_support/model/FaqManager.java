/*
 * Loads the help FAQ content from a bundled raw JSON resource when it is built with a Context.
 * Faq.buildFaqList parses that content into a map keyed by HelpAboutFaqType. The map is then
 * served unchanged, as a list sorted by header, or one entry per type. Read and parse errors are
 * only logged, so after a failed parse faqHashMap stays null.
 */
package com.evtetec.wdpro.android.mdx.fragments.help_and_support.model;

import android.content.Context;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.annotations.VisibleForTesting;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class FaqManager {
	Context context;
	Map<HelpAboutFaqType,Faq> faqHashMap;

	/**
	 * Leaves context and faqHashMap null; the map is filled only by calling buildHashMap directly.
	 */
	public FaqManager() {
	}

	@Inject
	public FaqManager(Context context) {
		this.context = context;
		// The raw resource is read and parsed right away in the constructor, on the calling
		// thread.
		loadFaqData(context, R.raw.help_about_faq);
	}

	private void loadFaqData(Context context, int id) {
		InputStream is = context.getResources().openRawResource(id);
		String jsonString = readJsonFromInputStream(is);
		try {
			is.close();
		} catch (IOException e) {
			DLog.e(e, "error closing file: %s", e.getMessage());
		}
		buildHashMap(jsonString);
	}

	@VisibleForTesting
	protected void buildHashMap(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			faqHashMap = Faq.buildFaqList(json);
		} catch (JSONException e) {
			DLog.e(e, "json parsing exception: %s", e.getMessage());
		}
	}

	public Map<HelpAboutFaqType,Faq> getHashMap() {
		return faqHashMap;
	}

	public ArrayList<Faq> getArrayList() {
		// The values are copied into a new list, so sorting does not touch the map.
		ArrayList<Faq> valuesList = new ArrayList<Faq>(faqHashMap.values());
		Collections.sort(valuesList, new Comparator<Faq>() {
			@Override
			public int compare(Faq  lhs, Faq  rhs) {
				// Sorts by String.compareTo on the headers, which is case-sensitive, so "Maps"
				// sorts before "dining" because uppercase letters come first.
				return lhs.getFaqHeader().compareTo(rhs.getFaqHeader());
			}
		});
		return valuesList;
	}

	public ArrayList<Faq.FaqQuestionAnswer> getFaqQuestionAnswerList(HelpAboutFaqType faqEnum){
		// getFaq returns null for a type that has no entry, and that null is dereferenced here.
		return getFaq(faqEnum).getFaqQuestionAnswerList();
	}

	public Faq getFaq(HelpAboutFaqType faqEnum){
		return faqHashMap.get(faqEnum);
	}
	
	@VisibleForTesting
	protected String readJsonFromInputStream(InputStream is) {
		Writer writer = new StringWriter();
		char[] buffer = new char[1024];
		try {
			Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			int n;
			while ((n = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, n);
			}
		} catch (UnsupportedEncodingException e) {
			DLog.e(e, "unsupported encoding: %s", e.getMessage());
		} catch (IOException e) {
			DLog.e(e, "io error: %s", e.getMessage());
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				DLog.e(e, "io error: %s", e.getMessage());
			}
		}
		return writer.toString();
	}

}
