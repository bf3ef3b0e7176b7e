package com.evtetec.wdpro.support.accessibility;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.SpannableStringBuilder;

import com.evtetec.wdpro.support.R;
import com.google.common.base.Joiner;

/**
 * A fluent builder class that will build up the content description given a component and its corresponding properties.
 * It will make sure that if a property is empty or null, it will not break up the flow of the announcement and will
 * simply ignore it.
 *
 */
public final class ContentDescriptionBuilder {

	private final Context context;
	public SpannableStringBuilder builder;

	public ContentDescriptionBuilder(Context context) {
		this.context = context;
		builder = new SpannableStringBuilder();
	}

	/**
	 * Null or empty words are skipped entirely. The separator is written only between two words,
	 * never leading or trailing. For example, "a", "", "b" with " + " gives "a + b".
	 */
	public ContentDescriptionBuilder append(CharSequence word, String separator) {

		if (word == null || word.length() == 0) {
			return this;
		}

		if (builder.length() > 0) {
			builder.append(separator);
		}

		builder.append(word);

		return this;
	}

	public ContentDescriptionBuilder append(CharSequence word, @StringRes int separatorRes) {

		String separator = context.getString(separatorRes);

		return append(word, separator);
	}

	/**
	 * Both arguments must be valid string resource ids. An empty resource string is skipped like
	 * an empty word.
	 */
	public ContentDescriptionBuilder append(@StringRes int word, @StringRes int separatorRes) {

		String wordString = context.getString(word);

		return append(wordString, separatorRes);
	}

	/**
	 * Appends the word and uses a + as a separator
	 *
	 * @param word The word which will be the description
	 * @return the fluent builder which is this
	 */
	public ContentDescriptionBuilder append(String word) {
		return append(word, R.string.word_plus_white_space);
	}

	/**
	 * Appends a word using the resource and uses a + as a separator
	 *
	 * @param word The resource for the word which will be the description
	 * @return the fluent builder which is this
	 */
	public ContentDescriptionBuilder append(@StringRes int word) {
		return append(word, R.string.word_plus_white_space);
	}

	/**
	 * Appends a word and uses a separator statement .
	 *
	 * @param word The word which will be the description
	 * @return the fluent builder which is this
	 */
	public ContentDescriptionBuilder appendWithSeparator(String word) {
		return append(word, R.string.accessibility_label_separator);
	}

	/**
	 * Appends a word using the resource and uses a separator statement
	 *
	 * @param word The resource for the word which will be the description
	 * @return the fluent builder which is this
	 */
	public ContentDescriptionBuilder appendWithSeparator(@StringRes int word) {
		return append(word, R.string.accessibility_label_separator);
	}

	/**
	 * Appends the position with respect to the total.
	 *
	 * @param position The position of the component you want to append
	 * @param total    The total of components you want to append
	 * @return the fluent builder which is this
	 */
	public ContentDescriptionBuilder appendPosition(int position, int total) {

		// Appends three parts, each joined with the word_plus_white_space separator: the position,
		// the of-suffix resource, and the total. Callers pass position as one-based.
		return append(String.valueOf(position))
				.append(R.string.accessibility_of_suffix)
				.append(String.valueOf(total));
	}

	/**
	 * Splits the word by the letter split symbol and appends the parts joined with a "+" between them, so TalkBack
	 * announces them one by one.
	 *
	 * @param word the word that contains the letter split symbol where it should be broken.
	 * @return the fluent builder which is this
	 */
	public ContentDescriptionBuilder splitAndAppend(String word) {

		//Splits up the confirmationNumber into letters using " + "
		String confirmationNumToForma = context.getString(R.string.word_plus_white_space);
		String splitSymbol = context.getString(R.string.letter_split);

		// String.split treats the split symbol as a regular expression, so regex metacharacters in
		// that resource need escaping. A null word throws NullPointerException. The joined text is
		// then appended with the plus separator.
		return append(Joiner.on(confirmationNumToForma).join(word.split(splitSymbol)));
	}

	@Override
	public String toString() {
		return builder.toString();
	}
}
