/*
 * Converts friend data for display and input. It joins name parts, maps ages between numbers and
 * the "18+" and "Infant" labels, derives a birth date from an age, parses picker dates and loads
 * circular avatars. It also builds age and name text for screen readers. calculateBirthdayFromAge
 * reuses the age conversion, and AccessibilityUtils uses getGuestFullNameForAccessibility and
 * getAgeText for invitation rows.
 */
package com.evtetec.wdpro.family_and_friends_ui.util;

import android.content.Context;
import android.widget.ImageView;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriend;
import com.evtetec.wdpro.profile_ui.utils.ProfileUtils;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.widget.CropCircleTransformation;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class FriendUtils {


  public static final String ADULT_MINIMUM_AGE_STRING = "18+";
  public static final String INFANT_AGE_STRING = "Infant";
  public static final int ADULT_MINIMUM_AGE = 18;
  public static final int ADULT_TICKET_AGE = 10;
  public static final int INFANT_AGE = 0;
  public static final int CANNOT_HAVE_DISNEY_ACCOUNT_AGE = 13;
  public static final int UNAVAILABLE_AGE = -1;

  /**
   * Empty parts become null and are skipped. Title "", first "A", middle null, last "B" and suffix
   * "Jr" give "A B Jr", with no doubled spaces.
   */
  public static String getUserFullName(String title, String firstName, String middleName, String lastName, String suffix) {
    return Joiner.on(" ").skipNulls().join(Strings.emptyToNull(title), Strings.emptyToNull(firstName),
        Strings.emptyToNull(middleName), Strings.emptyToNull(lastName), Strings.emptyToNull(suffix));
  }

  /**
   * Labels match case-sensitively. Any other text goes to Integer.valueOf, which throws
   * NumberFormatException for non-numeric input, and null throws at the first comparison.
   */
  public static int convertAgeToInt(String age) {
    if (age.equals(ADULT_MINIMUM_AGE_STRING)) {
      return ADULT_MINIMUM_AGE;
    } else if (age.equals(INFANT_AGE_STRING)) {
      return INFANT_AGE;
    } else {
      return Integer.valueOf(age);
    }
  }

  /**
   * This loses detail when reversing convertAgeToInt: 25 becomes "18+", which converts back to 18.
   * Negative ages such as UNAVAILABLE_AGE come out as "-1".
   */
  public static String convertAgeToString(int age) {
    if (age >= ADULT_MINIMUM_AGE) {
      return ADULT_MINIMUM_AGE_STRING;
    } else if (age == INFANT_AGE) {
      return INFANT_AGE_STRING;
    } else {
      return String.valueOf(age);
    }
  }

  /**
   * The default avatar shows while loading and if loading fails. fit() sizes the image to the
   * view's bounds before the circular crop.
   */
  public static void loadAvatar(final ImageView imageProfile, String avatarUrl, int defaultAvatar) {
    Picasso.with(imageProfile.getContext())
        .load(avatarUrl)
        .placeholder(defaultAvatar)
        .error(defaultAvatar)
        .fit()
        .transform(new CropCircleTransformation())
        .into(imageProfile);
  }

  /**
   * Keeps the month, day and time from currentBirthday, or from now when it is empty or cannot be
   * parsed, and sets the year to the current year minus the age. With format MM/dd/yyyy, age "10"
   * and birthday 03/15/2001, the result is 03/15 of ten years before the current year; "18+"
   * counts as 18. A Feb 29 date moved to a non-leap year rolls to Mar 1 under lenient Calendar
   * rules.
   */
  public static String calculateBirthdayFromAge(final String ageString, final String currentBirthday, final String birthdayFormat) {
    int age = convertAgeToInt(ageString);
    SimpleDateFormat sdf = new SimpleDateFormat(birthdayFormat, Locale.US);
    Calendar birthCalendar = Calendar.getInstance(Locale.US);
    if (Strings.isNullOrEmpty(currentBirthday)) {
      birthCalendar.setTime(new Date());
    } else {
      try {
        birthCalendar.setTime(sdf.parse(currentBirthday));
      } catch (ParseException e) {
        birthCalendar.setTime(new Date());
      }
    }
    Calendar current = Calendar.getInstance(Locale.US);
    current.setTime(new Date());
    int currentYear = current.get(Calendar.YEAR);
    birthCalendar.set(Calendar.YEAR, currentYear - age);
    return sdf.format(birthCalendar.getTime());
  }

  /**
   * Input that cannot be parsed yields today's date and logs the error instead of throwing.
   */
  public static Calendar getCalendarFromDatePickerString(final String dateString, final String birthdayFormat) {
    Calendar birthCalendar = Calendar.getInstance(Locale.US);
    SimpleDateFormat sdf = new SimpleDateFormat(birthdayFormat, Locale.US);
    try {
      birthCalendar.setTime(sdf.parse(dateString));
    } catch (ParseException e) {
      birthCalendar.setTime(new Date());
      DLog.e(e, "The date could not be parsed");
    }
    return birthCalendar;
  }

  /**
   * Zero and negative ages, including UNAVAILABLE_AGE, read as infant here, unlike
   * convertAgeToString, which returns "-1".
   */
  public static String getAgeText(Context context, int age) {
    if (age >= ADULT_MINIMUM_AGE) {
      return context.getString(R.string.fnf_friend_item_age_18);
    } else if (age <= 0) {
      return context.getString(R.string.fnf_friend_item_age_infant);
    } else {
      return context.getString(R.string.fnf_friend_item_age, age);
    }
  }

  /**
   * The title and the suffix are each passed to ProfileUtils together with their R.array display
   * and accessibility arrays before being appended. Parts are added in the order title, first,
   * middle, last, suffix.
   */
  public static String getGuestFullNameForAccessibility(Context context, UIFriend friend){
    ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);
    contentDescriptionBuilder.append(ProfileUtils.getHomologousStringForAccessibility(
        friend.title,
        context.getResources().getStringArray(R.array.titles),
        context.getResources().getStringArray(R.array.accessibility_titles)
    ));
    contentDescriptionBuilder.append(friend.firstName);
    contentDescriptionBuilder.append(friend.middleName);
    contentDescriptionBuilder.append(friend.lastName);
    contentDescriptionBuilder.append(ProfileUtils.getHomologousStringForAccessibility(
        friend.suffix,
        context.getResources().getStringArray(R.array.suffix),
        context.getResources().getStringArray(R.array.accessibility_suffix)
    ));
    return contentDescriptionBuilder.builder.toString();
  }
}
