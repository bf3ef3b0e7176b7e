/*
 * Holds literals shared by the profile utilities, such as separators, a digit regular expression,
 * and integer encodings of false and true.
 */
package com.evtetec.wdpro.profile_ui.utils;

/**
 * Class to hold constants values usage that involves Profile UI.
 * 
 */
public final class Constants {

  /**
   * A negative value, so it cannot be mistaken for a real zero-based index.
   */
  public static final int NO_POSITION = -1;

  public static final String COMMA_STRING = ",";

  public static final String SEMICOLON_STRING = ";";

  public static final String PIPE_CHARACTER = "|";

  public static final String WHITE_SPACE_STRING = " ";

  /**
   * With String.matches this needs at least one digit, so an empty string does not match.
   */
  public static final String ONLY_DIGIT_REGEX = "\\d+";

  public static final String EMPTY_STRING = "";

  public static final int FALSE_INT = 0;

  public static final int TRUE_INT = 1;

  public static final Character X_CHARACTER = 'x';

  public static final long MIN_INTERVAL_VALUE_CLICK = 1500L;

}
