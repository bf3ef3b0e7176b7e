package com.evtetec.wdpro.android.mdx.utils;

import com.google.common.base.Preconditions;

import java.util.Map;

/**
 * Simple utility to tokenize a string representing a simple template.
 *
 */
public class SimpleTemplate {

	/**
	 * Tokenizes the input template, and replaces any token occurrences with the value at its position in the input values
	 * array. The tokens and values arrays must have equal lengths. Note: a token consists of a unique string surrounded
	 * by double mustaches. So {{firstname}} will be replaced with "Mickey" if tokens = [ "firstname" ] and
	 * values = [ "Mickey" ].
	 * @param template CharSequence
	 * @param tokens String[]
	 * @param values String[]
	 * @return CharSequence
	 */
	public static CharSequence tokenize(CharSequence template, String[] tokens, String[] values) {
		
		Preconditions.checkNotNull(template, "template must not be null");
		Preconditions.checkNotNull(tokens, "tokens must not be null");
		Preconditions.checkNotNull(values, "values must not be null");
		
		// Tokens and values are paired by index.
		Preconditions.checkArgument(tokens.length == values.length, "tokens and values must have the same length");
		
		String templteStr = template.toString();
		for (int i = 0; i < tokens.length; i++) {
			// For example, "firstname" becomes "{{firstname}}". String.replace matches literally,
			// not as a regex.
			String token = String.format("{{%s}}", tokens[i]);
			// Replacements run in order on the result so far, so a value containing "{{x}}" is
			// itself replaced if x comes later. Null values become "".
			templteStr = templteStr.replace(token, (values[i] == null)? "" : values[i]);
		}
		return templteStr;
	}
	
	/**
	 * Tokenizes the input template and replaces any token occurrences with the supplied values. The tokens map's key set
	 * represents the tokens. The tokens map's corresponding values represent the replacement for each token. If tokens
	 * are not referenced in the template they will not cause any issues.  
	 * @see tokenize(CharSequence template, String[] tokens, String[] values)
	 * @param template CharSequence
	 * @param tokens Map of token to replacement value
	 * @return CharSequence
	 */
	public static CharSequence tokenize(CharSequence template, Map<String,String> tokens) {
		Preconditions.checkNotNull(template, "template must not be null");
		Preconditions.checkNotNull(tokens, "tokens must not be null");
		
		// Map iteration order decides the order in which tokens are replaced.
		String[] tokenArray = new String[tokens.size()];
		String[] valuesArray = new String[tokens.size()];
	
		int idx = 0;
		for (Map.Entry<String, String> entry : tokens.entrySet()) { 
			tokenArray[idx] = entry.getKey();
			valuesArray[idx] = entry.getValue();
			idx++;
		}
		
		return tokenize(template, tokenArray, valuesArray);
	}

}
