/*
 * Rejects input that is empty or contains a word from the inappropriate-words resource array, by
 * compiling the array into one case-insensitive regex.
 */
package com.evtetec.wdpro.family_and_friends_ui.util;

import android.content.res.Resources;
import android.text.TextUtils;

import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.support.input.validation.AbstractValidator;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class InappropriateWordsValidator extends AbstractValidator {

  private Matcher matcher;
  private final Pattern pattern;

  public InappropriateWordsValidator(Resources resources) {
    String[] inappropriateWordsStringArray = resources.getStringArray(R.array.inappropriate_words_array);
    // Arrays.toString gives "[a, b]", which becomes ^.*(a|b)\b.*$. Words are not escaped, so
    // entries must not contain ", ", brackets, or regex metacharacters meant literally.
    String patternString = Arrays.toString(inappropriateWordsStringArray)
        .replace(", ", "|")
        .replace("[", "^.*(")
        .replace("]", ")\\b.*$");
    pattern = Pattern.compile(patternString, Pattern.CASE_INSENSITIVE);
  }

  @Override
  public boolean validate(String value) {
    matcher = pattern.matcher(value);
    return !TextUtils.isEmpty(value) && !matcher.matches();
  }
}
