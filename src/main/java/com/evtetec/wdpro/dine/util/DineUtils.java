/*
 * Static helpers for the dining flow. They build party-member lists from friends and filter out
 * friends already picked, turn friends and the reservation owner into Guest objects, and pad
 * parties with numbered placeholder guests. They also sort reservations and time slots and match a
 * chosen time against offers or meal periods. Most methods only transform their arguments;
 * isFirstEntryToDineSection instead reads and then overwrites a version code kept in shared
 * preferences. Price ranges and location ids are parsed by splitting on parentheses or a
 * semicolon.
 */
package com.evtetec.wdpro.dine.util;

import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.evtetec.wdpro.commons.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.dine.model.DineAvailabilityPresenter;
import com.evtetec.wdpro.dine.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.model.DineTime;
import com.evtetec.wdpro.dine.model.PartyMemberListItem;
import com.evtetec.wdpro.dine.model.TimeSliderItem;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.MealPeriod;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.service.dto.GuestDTO;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.evtetec.wdpro.service.util.CreditCardUtils;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Utility functions for dining.
 */
public final class DineUtils {

    /**
     * Marks where the facility id ends inside a location id, as used by splitFacilityId.
     */
    private static final String SEMICOLON_SEPARATOR = ";";

    /**
     * Also serves as the first name of placeholder guests and as the stem of the plural label.
     */
    public static final String GUEST = "Guest";

    /**
     * Formats the party size label, using the singular or plural form of guest.
     */
    public static String getGuestString(Context context, int size) {
        // A size of 1 gives "Guest" and any other size, 0 included, gives "Guests"; the resource
        // string must take an integer and then a string, in that order.
        return String.format(context.getString(R.string.dine_guests_size), size, (size == 1) ? GUEST : GUEST + "s");
    }

    /**
     * method that initializes a list of party member selection items based on the guests added to party from the view
     */
    public static List<PartyMemberListItem> initializeSelectedMembers(List<Friend> partyOfMember, String xidSignedUser) {
        // Items keep the order of partyOfMember, and friends with an empty xid are skipped.
        List<PartyMemberListItem> partyMembers = new ArrayList<PartyMemberListItem>();
        for (Friend partyMember : partyOfMember) {
            // only process friends who have an xid
            if (!TextUtils.isEmpty(partyMember.getXid())) {
                // Plain equality on xid, so a null xidSignedUser marks nobody as the owner.
                boolean isThePartyOwner = partyMember.getXid().equals(xidSignedUser);
                PartyMemberListItem partyMemberItem = new PartyMemberListItem(partyMember, isThePartyOwner);
                partyMembers.add(partyMemberItem);
            }
        }
        return partyMembers;
    }

    /**
     * Returns the friends that are not already selected, matching by swid when one is present and
     * by guid otherwise. For example, with selected swids {a}, a friend with swid a is dropped and
     * a friend with only guid g is kept. A friend with neither id is always dropped.
     */
    public static List<Friend> filterUnselectedFriends(List<Friend> friends, List<PartyMemberListItem> selectedFriends) {
        // identify swids for all our selected friends
        final Set<String> identifiers = new HashSet<String>();

        // Each selected friend adds one key to a single shared set: its swid if non-empty, else
        // its guid.
        for (PartyMemberListItem selectedFriend : selectedFriends) {
            if (!Strings.isNullOrEmpty(selectedFriend.mFriend.getSwid())) {
                identifiers.add(selectedFriend.mFriend.getSwid());
            } else if (!Strings.isNullOrEmpty(selectedFriend.mFriend.getGuid())) {
                identifiers.add(selectedFriend.mFriend.getGuid());
            }
        }

        // filter unselected friends
        return Lists.newArrayList(ImmutableList.copyOf(FluentIterable.from(friends)
                .filter(new Predicate<Friend>() {
                    @Override
                    public boolean apply(Friend unselectedFriend) {
                        // Starting at false is what drops friends that have neither a swid nor a
                        // guid.
                        boolean unselected = false;
                        if (!Strings.isNullOrEmpty(unselectedFriend.getSwid())) {
                            unselected = !identifiers.contains(unselectedFriend.getSwid());
                        } else if (!Strings.isNullOrEmpty(unselectedFriend.getGuid())) {
                            unselected = !identifiers.contains(unselectedFriend.getGuid());
                        }
                        return unselected;
                    }
                })));
    }

    /**
     * Returns true when the installed version code differs from the stored one. The current code
     * is stored before returning, so a second call under the same version returns false.
     */
    public static boolean isFirstEntryToDineSection(Context context) {
        int storedAppVCode = SharedPreferenceUtility.getInt(context,
                "APPLICATION_VERSION_CODE");
        int currentAppVCode = getAppVersionCode(context);

        // Written on every call, which is what makes the true result appear only once per version
        // change.
        SharedPreferenceUtility.putInt(context, "APPLICATION_VERSION_CODE",
                currentAppVCode);

        return currentAppVCode != storedAppVCode;
    }

    /**
     * Reads this package's versionCode; if the package manager cannot find the package, 0 is
     * returned and then stored by the caller.
     */
    private static int getAppVersionCode(Context context) {
        int result = 0;
        try {
            PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            result = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            // ignore
        }
        return result;
    }

    /**
     * Builds averageOfGuests placeholders with first name "Guest" and last names "1", "2" and so
     * on. A count of zero or less gives an empty list.
     */
    public static List<Friend> createFakeGuests(int averageOfGuests) {
        List<Friend> fakeGuests = new ArrayList<Friend>();
        for (int i = 1; i <= averageOfGuests; i++) {
            Friend friend = new Friend();
            friend.setFirstName(GUEST);
            friend.setLastName(String.valueOf(i));
            fakeGuests.add(friend);
        }
        return fakeGuests;
    }

    /**
     * For example, mocking 2 of a 5-guest reservation gives a starting count of 3, so the
     * placeholders are Guest 4 and Guest 5.
     */
    public static List<Friend> createFakeGuests(int amountOfGuestsToMock, int totalGuestInReservation) {
        List<Friend> fakeGuests = new ArrayList<>();

        // numbering continues after the guests not being mocked
        int startingNumberCount = totalGuestInReservation - amountOfGuestsToMock;
        for (int i = 1; i <= amountOfGuestsToMock; i++) {
            Friend friend = new Friend();
            friend.setFirstName(GUEST);
            friend.setLastName(String.valueOf(startingNumberCount + i));
            fakeGuests.add(friend);
        }

        return fakeGuests;
    }

    /**
     * Lists.newArrayList materializes the lazy FluentIterable, so each friend is converted exactly
     * once and the result is a plain mutable list.
     */
    public static List<Guest> transformFriendsIntoGuests(List<Friend> friendList) {
        return Lists.newArrayList(FluentIterable.from(friendList).transform(new Function<Friend, Guest>() {
            @Override
            public Guest apply(Friend friend) {

                return transformFriendIntoGuest(friend);
            }
        }));
    }

    /**
     * Copies the identity, name and age fields, and gives every guest the single role PARTICIPANT;
     * no emails or phones are set.
     */
    public static Guest transformFriendIntoGuest(Friend friend){
        Guest.Builder guestBuilder = new Guest.Builder();
        guestBuilder.swid(friend.getSwid());
        guestBuilder.guid(friend.getGuid());
        guestBuilder.firstName(friend.getFirstName());
        guestBuilder.lastName(friend.getLastName());
        guestBuilder.age(friend.getAge());
        guestBuilder.roles(Lists.newArrayList(Guest.Role.PARTICIPANT.name()));
        return guestBuilder.build();
    }

    /**
     * Builds the owner's Guest with exactly one email entry and one phone entry, taken from the
     * presenter's owner fields whatever their values.
     */
    public static Guest convertOwnerToGuest(DineReservationItemPresenter mReservationPresenter) {
        Guest.Builder ownerAsGuest = new Guest.Builder();
        Friend profileOwner = mReservationPresenter.getReservationOwner();
        ownerAsGuest.firstName(profileOwner.getFirstName());
        ownerAsGuest.lastName(profileOwner.getLastName());
        int age = profileOwner.getAge();
        // An age of 0 or -1 is treated as unknown and replaced with 18; for example, 0 becomes 18,
        // while 5 is kept.
        if ((age == 0) || (age == -1)) {
            age = 18;
        }
        ownerAsGuest.age(age);
        ownerAsGuest.swid(profileOwner.getSwid());
        List<GuestDTO.EmailDTO> guestEmails = new ArrayList<>();
        GuestDTO.EmailDTO.Builder emailBuilder = new GuestDTO.EmailDTO.Builder();
        emailBuilder.emailAddress = mReservationPresenter.mOwnerEmail;
        GuestDTO.EmailDTO emailDTO = emailBuilder.build();
        guestEmails.add(emailDTO);
        ownerAsGuest.guestEmails(guestEmails);
        List<GuestDTO.PhoneDTO> guestPhones = new ArrayList<>();
        GuestDTO.PhoneDTO.Builder phoneBuilder = new GuestDTO.PhoneDTO.Builder();
        phoneBuilder.phoneNumber = mReservationPresenter.mOwnerPhone;
        GuestDTO.PhoneDTO phoneDTO = phoneBuilder.build();
        guestPhones.add(phoneDTO);
        ownerAsGuest.guestPhones(guestPhones);
        return ownerAsGuest.build();
    }

    /**
     * Sorts earliest start first by the start times' natural order.
     */
    public final static Ordering<DiningItem> ORDER_BY_RESERVATIONS_DATE = new Ordering<DiningItem>() {
        @Override
        public int compare(DiningItem o1, DiningItem o2) {
            return o1.getStartDateTime().compareTo(o2.getStartDateTime());
        }
    };

    /**
     * Compares exactly as ORDER_BY_RESERVATIONS_DATE does.
     */
    public static Ordering<DiningItem> orderByReservationsDate = new Ordering<DiningItem>() {
        @Override
        public int compare(DiningItem o1, DiningItem o2) {
            return o1.getStartDateTime().compareTo(o2.getStartDateTime());
        }
    };

    /**
     * Matches on the time of day alone by formatting both sides as HH:mm strings, so a selection
     * at 18:30 on any date matches an offer at 18:30. A null time or an empty or null offer list
     * gives false.
     */
    public static boolean isSelectedTimeAvailable(Date selectedTime, List<DineAvailabilityPresenter.Offer> availableTimes) {
        String offerTimeString;
        if (!CollectionsUtils.isNullOrEmpty(availableTimes) && (selectedTime != null)) {
            String timePattern = "HH:mm";
            String selectedTimeString = TimeUtility.formatDate(selectedTime, timePattern);
            for (DineAvailabilityPresenter.Offer availableDate : availableTimes) {
                offerTimeString = TimeUtility.formatDate(availableDate.mTime, timePattern);
                if (offerTimeString.equals(selectedTimeString)) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Returns the map's keys sorted ascending by calendar time, with null keys placed last; the
     * map's values are ignored. A null or empty map gives an empty list.
     */
    public static List<DineTime> createSortedDineTimeList(Map<DineTime, String> availableTimes) {
        List<DineTime> dineTimes = new ArrayList<>();
        if (!CollectionsUtils.isNullOrEmpty(availableTimes)) {
            dineTimes.addAll(availableTimes.keySet());
        }
        Collections.sort(dineTimes, new Comparator<DineTime>() {
            @Override
            public int compare(DineTime dineTime, DineTime dineTime2) {
                // Null-safe ordering: two nulls are equal, and a null sorts after any non-null
                // time.
                if (dineTime == null && dineTime2 == null) {
                    return 0;
                } else if (dineTime == null) {
                    return 1;
                } else if (dineTime2 == null) {
                    return -1;
                }
                return dineTime.getCalendarTime().compareTo(dineTime2.getCalendarTime());
            }
        });
        return dineTimes;
    }

    /**
     * Produces one TimeSliderItem per time slot in sorted order. Copying into an ArrayList matters
     * because Lists.transform returns a lazy view that would build new items on every access.
     */
    public static List<TimeSliderItem> createSortedTimeSliderItems(
            Map<DineTime, String> timeSlots) {
        List<DineTime> sortedDineItems = createSortedDineTimeList(timeSlots);
        return new ArrayList<>(Lists.transform(sortedDineItems, new Function<DineTime, TimeSliderItem>() {
            @Override
            public TimeSliderItem apply(DineTime dineTime) {
                return new TimeSliderItem(dineTime);
            }
        }));
    }

    /**
     * Returns the first non-null argument in order. Guava's Iterables.find throws
     * NoSuchElementException when every argument is null.
     */
    public static <T> T either(T... items) {
        return Iterables.find(Arrays.asList(items), new Predicate<T>() {
            @Override
            public boolean apply(T obj) {
                return obj != null;
            }
        });
    }

    /**
     * A 10-character input is formatted as (XXX) XXX-XXXX, so "1234567890" becomes "(123)
     * 456-7890". Any other length is returned unchanged, and the argument must not be null.
     */
    public static String formatPhoneNumber(String entityPhone) {
        if(entityPhone.length() == 10) {
            MessageFormat nanpaFmt = new MessageFormat("({0}) {1}-{2}");
            String[] phoneNumbers = new String[3];
            phoneNumbers[0] = entityPhone.substring(0, 3);
            phoneNumbers[1] = entityPhone.substring(3, 6);
            phoneNumbers[2] = entityPhone.substring(6);
            entityPhone = nanpaFmt.format(phoneNumbers);
        }
        return entityPhone;
    }

    /**
     * Normalizes the card's type in place to a short name. It tries the stored value as a full
     * type name, then as a short name, and then detects the type from the card number. If none
     * matches, the card is left unchanged.
     */
    public static void setCreditCardType(Card creditCard){
        if (creditCard != null) {
            CreditCardUtils.CreditCardType cardType = CreditCardUtils.CreditCardType.getFromName(creditCard.getCardType());
            if(cardType == null){
                cardType=CreditCardUtils.CreditCardType.getFromShortName(creditCard.getCardType());
            }
            if(cardType == null){
                cardType=CreditCardUtils.getTypeByNumber(creditCard.getCardNumber());
            }

            if (cardType != null) {
                creditCard.setCardType(cardType.shortName);
            }
        }
    }

    /**
     * Checks whether the Maps app's package can be found; a NameNotFoundException means it is not
     * installed.
     */
    public static boolean isGoogleMapsInstalled(Context context){
        try
        {
            context.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0 );
            return true;
        }
        catch(PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    /**
     * Returns the text inside the parentheses. For example, "$$ ($15-$29)" splits on parentheses
     * into "$$ " and "$15-$29", so "$15-$29" is returned. Input with no parenthesis yields a
     * single element, so the result is "".
     */
    public static String getMealPeriodPriceRange(String mealPeriodPriceRangeString) {
        String[] mealPeriodPriceRangeStringArray = getMealPeriodPriceValues(mealPeriodPriceRangeString);
        return mealPeriodPriceRangeStringArray != null && mealPeriodPriceRangeStringArray.length >= 2 ? mealPeriodPriceRangeStringArray[1] : "";
    }

    /**
     * Null or empty input returns the shared constant without splitting, which is why callers
     * still check the length before indexing.
     */
    private static String[] getMealPeriodPriceValues(String mealPeriodPriceRangeString) {
        return Strings.isNullOrEmpty(mealPeriodPriceRangeString) ? DineConstants.EMPTY_STRING_ARRAY : mealPeriodPriceRangeString.split("[\\(\\)]");
    }


    /**
     * Returns the text before the first parenthesis, trailing space included, so "$$ ($15-$29)"
     * gives "$$ ". Input without parentheses is returned whole.
     */
    public static String getMealPeriodPriceMeter(String mealPeriodPriceRangeString) {
        String[] mealPeriodPriceRangeStringArray = getMealPeriodPriceValues(mealPeriodPriceRangeString);
        return mealPeriodPriceRangeStringArray != null && mealPeriodPriceRangeStringArray.length > 0? mealPeriodPriceRangeStringArray[0] : "";
    }

    /**
     * Splits the location Id to get the facility
     * @param location Location from where we want the facility
     * @return The facility
     */
    public static String splitFacilityId(String location) {
        // Keeps everything before the first semicolon, so "abc;def" gives "abc". Null input, empty
        // input, or input without a semicolon gives "".
        return (!Strings.isNullOrEmpty(location) && location.contains(SEMICOLON_SEPARATOR)) ? location.substring(0, location.indexOf(SEMICOLON_SEPARATOR)) : "";
    }

    /**
     * Gets the first MealPeriod whose opening and closing times contain the selected time
     * @param mealPeriodList The List of MealPeriods
     * @param calendar The user's selected date and time
     * @return The matching MealPeriod, or absent if none found.
     */
    public static Optional<MealPeriod> findMealPeriodForCalendar(List<MealPeriod> mealPeriodList, final Calendar calendar) {
        // Takes the first match in list order, so when meal periods overlap, the one listed
        // earlier wins.
        return FluentIterable.from(mealPeriodList).firstMatch(new Predicate<MealPeriod>() {
            @Override
            public boolean apply(MealPeriod mealPeriod) {
                return isMealPeriodInSelectedTime(mealPeriod, calendar);
            }
        });
    }

    /**
     * Checks if the meal period is in the same user selected time
     * @param mealPeriod The MealPeriod to check
     * @param selected The user's preferred date
     * @return whether the MealPeriod is in the user selected time
     */
    private static boolean isMealPeriodInSelectedTime(MealPeriod mealPeriod, Calendar selected) {
        boolean isMealPeriodInSelectedTime = false;
        Date startTime;
        Date endTime;
        // The meal period's times are read in the selected calendar's zone (the park's), so that
        // their hours and the selected hour compare alike wherever the device is.
        SimpleDateFormat serviceTimeFormatter = TimeUtility.getServiceTimeFormatter();
        serviceTimeFormatter.setTimeZone(selected.getTimeZone());
        try {
            // Both times must parse; on failure the error is logged and false is returned, so the
            // period is skipped without ending the search.
            startTime = serviceTimeFormatter.parse(mealPeriod.getStartTime());
            endTime = serviceTimeFormatter.parse(mealPeriod.getEndTime());
        } catch (ParseException e) {
            DLog.e(e, "Unable to parse server MealPeriod time");
            return isMealPeriodInSelectedTime;
        }

        // Calendars in the selected zone, so the parsed instants yield the same wall-clock hours
        // the formatter read.
        Calendar calendarStart = Calendar.getInstance(selected.getTimeZone());
        Calendar calendarEnd = Calendar.getInstance(selected.getTimeZone());
        calendarStart.setTime(startTime);
        calendarEnd.setTime(endTime);

        // Compare only the hour and minute of each time
        DiningTimesHelper.toHourMinuteCalendar(calendarStart);
        DiningTimesHelper.toHourMinuteCalendar(calendarEnd);
        DiningTimesHelper.toHourMinuteCalendar(selected);

        // Both bounds are inclusive. For a period from 11:00 to 15:00, a selection of 15:00
        // matches but 15:01 does not.
        if (selected.getTimeInMillis() >= calendarStart.getTimeInMillis()
                && selected.getTimeInMillis() <= calendarEnd.getTimeInMillis()) {
            isMealPeriodInSelectedTime = true;
        }

        return isMealPeriodInSelectedTime;
    }


    /**
     * Takes the date from selectedDate in the destination calendar and replaces only the hour and
     * minute with those of selectedTime. Seconds and milliseconds stay as they were in
     * selectedDate.
     */
    public static Calendar createCalendarForSelectedDateTime(Date selectedDate, DineTime selectedTime){
        Calendar calendarSelectedDate = TimeUtility.getDestinationCalendar();
        calendarSelectedDate.setTime(selectedDate);
        calendarSelectedDate.set(Calendar.HOUR_OF_DAY, selectedTime.getHourOfDay());
        calendarSelectedDate.set(Calendar.MINUTE, selectedTime.getMinutes());
        return calendarSelectedDate;
    }

    /**
     * Returns the MealPeriod Type.
     * @param mealPeriod The MealPeriod to retrieve the type
     * @return The MealPeriod type or Empty String.
     */
    public static String getMealPeriodType(MealPeriod mealPeriod) {
        // A null meal period gives "" instead of throwing.
        return mealPeriod == null ? "" : mealPeriod.getMealType();
    }
}
