/*
 * Masks text for display by wrapping it in a sequence whose every character reads as
 * Constants.X_CHARACTER, while keeping the source's length so one mask character shows per real
 * character.
 */
package com.evtetec.wdpro.profile_ui.utils;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public final class CrossPasswordTransformationMethod extends PasswordTransformationMethod {

	private final class PasswordCharSequence implements CharSequence {

		private CharSequence mSource;

		public PasswordCharSequence(final CharSequence source) {
			mSource = source;
		}

		@Override
		public final char charAt(final int index) {
			return Constants.X_CHARACTER;
		}

		@Override
		public final int length() {
			return mSource.length();
		}

		@Override
		public final CharSequence subSequence(final int start, final int end) {
			// Slices the source and wraps the slice again, so any sub-range stays masked and has
			// the slice's length.
			return new PasswordCharSequence(mSource.subSequence(start, end));
		}

	}

	@Override
	public final CharSequence getTransformation(final CharSequence source, final View view) {
		return new PasswordCharSequence(source);
	}
}
