package com.evtetec.wdpro.android.mdx.dine.commons;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.dine.commons.model.DineAvailabilityPresenter;
import com.evtetec.wdpro.android.mdx.dine.landing.model.DineReservationItemPresenter;
import com.evtetec.wdpro.android.mdx.dine.select_party.model.PartyMemberListItem;
import com.evtetec.wdpro.android.mdx.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.android.mdx.utils.StringUtility;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.service.dto.GuestDTO;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final public class DineUtils {

    public static final String GUEST = "Guest";

    public static final String MENU_BREAKFAST = "Breakfast";
    public static final String MENU_BRUNCH = "Brunch";
    public static final String MENU_LUNCH = "Lunch";
    public static final String MENU_DINNER = "Dinner";

    /**
     * Orders dining items by their start date and time
     */
    public static Ordering<DiningItem> orderByReservationsDate = new Ordering<DiningItem>() {
        // Both items need a start date time; calling compareTo on a null left value throws.
        @Override
        public int compare(DiningItem left, DiningItem right) {
            return left.getStartDateTime().compareTo(right.getStartDateTime());
        }
    };

    /**
     * Returns the string "x Guest" or "x Guests" depending on the number of guests in a reservation.
     */
    public static String getGuestString(Context context, int numberOfGuestsInReservation) {
        // Only exactly 1 uses the singular word; 0 and every other count get the plural. The
        // format string takes the number first, then the word.
        return String.format(context.getString(R.string.dine_guests_size), numberOfGuestsInReservation,
            numberOfGuestsInReservation == 1 ? GUEST : DineConstants.GUESTS);
    }

    /**
     * Builds party member items for the guests that have an xid, marking the signed in user as the party owner
     */
    public static List<PartyMemberListItem> initializeSelectedMembers(List<Friend> guestList, String signedUserXid) {
        // Guests with an empty xid are skipped. If signedUserXid is null, no member is marked as
        // owner.
        List<PartyMemberListItem> partyMembers = new ArrayList<>();
        for (Friend guest : guestList) {
            if (!StringUtility.isEmpty(guest.getXid())) {
                boolean isThePartyOwner = guest.getXid().equals(signedUserXid);
                PartyMemberListItem partyMemberListItem = new PartyMemberListItem(guest, isThePartyOwner);
                partyMembers.add(partyMemberListItem);
            }
        }
        return partyMembers;
    }

    public static List<Friend> filterUnselectedFriends(List<Friend> unselectedGuests, List<PartyMemberListItem> selectedGuests) {
        final Set<String> identifiers = new HashSet<>();
        // Each selected member is keyed by swid, and falls back to guid only when swid is empty.
        for (PartyMemberListItem party : selectedGuests) {
            if (!TextUtils.isEmpty(party.mFriend.getSwid())) {
                identifiers.add(party.mFriend.getSwid());
                continue;
            }

            if (!TextUtils.isEmpty(party.mFriend.getGuid())) {
                identifiers.add(party.mFriend.getGuid());
            }
        }

        // Friends are matched the same way: swid first, then guid. A friend with neither is always
        // dropped. The result is a new mutable list.
        return Lists.newArrayList(ImmutableList.copyOf(FluentIterable.from(unselectedGuests).filter(new Predicate<Friend>() {
            @Override
            public boolean apply(Friend friend) {
                if (!TextUtils.isEmpty(friend.getSwid())) {
                    return !identifiers.contains(friend.getSwid());
                }

                if (!TextUtils.isEmpty(friend.getGuid())) {
                    return !identifiers.contains(friend.getGuid());
                }

                return false;
            }
        })));
    }

    public static boolean isFirstEntryToDineSection(Context context) {
        // The default -1 never equals a real version code or the 0 fallback, so the very first
        // call returns true.
        int applicationVersionCodeSharedPreference = SharedPreferenceUtility.getInt(context, DineConstants.APPLICATION_VERSION_CODE, -1);
        int currentApplicationVersionCode = getAppVersionCode(context);

        // Saved before returning, so only the first call after a version change returns true;
        // later calls return false.
        SharedPreferenceUtility.putInt(context, DineConstants.APPLICATION_VERSION_CODE, currentApplicationVersionCode);

        return currentApplicationVersionCode != applicationVersionCodeSharedPreference;
    }

    private static int getAppVersionCode(Context context) {
        // Stays 0 when the package lookup fails.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return versionCode;
    }

    /**
     * Method to create a fake Guests based on the difference between the total party and the guests that require an offer
     *
     * @param differenceInGuests the guests amount that requires an offer
     * @param totalParty         the current selected party size
     * @return a List of fake guest based on the difference in guests
     */
    public static List<Friend> createFakeGuests(int differenceInGuests, int totalParty) {
        List<Friend> fakeGuests = new ArrayList<>();

        // Fake guests continue numbering after the real ones. For example, totalParty 5 and
        // differenceInGuests 2 give offset 3, which yields "Guest 4" and "Guest 5". A zero or
        // negative difference gives an empty list.
        int offset = totalParty - differenceInGuests;

        int fakeNumber;
        for (int i = 1; i <= differenceInGuests; i++) {
            fakeNumber = offset + i;
            Friend guest = new Friend();
            guest.setFirstName(GUEST);
            guest.setLastName(String.valueOf(fakeNumber));
            fakeGuests.add(guest);
        }

        return fakeGuests;
    }

    public static List<Guest> transformFriendsIntoGuests(List<Friend> friendList) {
        return Lists.newArrayList(
                FluentIterable.from(friendList).transform(new Function<Friend, Guest>() {
                    @Override
                    public Guest apply(Friend input) {
                        return transformFriendIntoGuest(input);
                    }
                }));
    }

    public static Guest transformFriendIntoGuest(Friend friend) {
        Guest.Builder builder = new Guest.Builder();

        // A null friend yields an empty Guest rather than null, so the transformed list keeps one
        // entry per friend.
        if (friend == null) {
            return builder.build();
        }

        builder.swid(friend.getSwid());
        builder.guid(friend.getGuid());
        builder.firstName(friend.getFirstName());
        builder.lastName(friend.getLastName());
        builder.age(friend.getAge());

        return builder.build();
    }

    /**
     * Method to convert the dine reservation owner's friend info object to a guest item
     *
     * @param reservation the actual reservation with its own info to extract barebones owner info
     * @return the owner info as a guest item (emails and phone numbers included)
     */
    public static Guest convertOwnerToGuest(DineReservationItemPresenter reservation) {
        Guest.Builder guestBuilder = new Guest.Builder();

        // Unlike transformFriendIntoGuest, a missing owner returns null, so callers must check for
        // it.
        if (reservation.getReservationOwner() == null) {
            return null;
        }

        // Set the first, last name, age and swid for the owner as guest
        Friend friend = reservation.getReservationOwner();
        guestBuilder.firstName(friend.getFirstName());
        guestBuilder.lastName(friend.getLastName());
        int age = Profile.calculateAge(friend.getDateOfBirth());
        if (age == 0) { // age 0 is not considered valid value and set the age to 18 (DEFAULT)
            age = DineConstants.DEFAULT_SERVER_AGE;
        }
        guestBuilder.age(age);
        guestBuilder.swid(friend.getSwid());

        /** initialize lists to be added to the object  **/
        // phones
        GuestDTO.PhoneDTO.Builder phoneDTOBuilder = new GuestDTO.PhoneDTO.Builder();
        // Exactly one phone entry and one email entry are always added, even when the owner phone
        // or email is null.
        phoneDTOBuilder.phoneNumber = reservation.mOwnerPhone;
        GuestDTO.PhoneDTO phoneDTO = new GuestDTO.PhoneDTO(phoneDTOBuilder);

        List<GuestDTO.PhoneDTO> guestPhones = new ArrayList<>();
        guestPhones.add(phoneDTO);
        guestBuilder.guestPhones(guestPhones);

        // emails
        GuestDTO.EmailDTO.Builder mailDTOBuilder = new GuestDTO.EmailDTO.Builder();
        mailDTOBuilder.emailAddress = reservation.mOwnerEmail;
        GuestDTO.EmailDTO emailDTO = new GuestDTO.EmailDTO(mailDTOBuilder);

        List<GuestDTO.EmailDTO> guestEmails = new ArrayList<>();
        guestEmails.add(emailDTO);
        guestBuilder.guestEmails(guestEmails);

        return guestBuilder.build();
    }

    public static boolean isSelectedTimeAvailable(String selectedTimeToShow, List<DineAvailabilityPresenter.Offer> availableReservationTimes) {
        // With null or empty input nothing can match, so the answer is false.
        if (CollectionsUtils.isNullOrEmpty(availableReservationTimes) || TextUtils.isEmpty(selectedTimeToShow)) {
            return false;
        }

        for (DineAvailabilityPresenter.Offer reservation : availableReservationTimes) {
            // Matches on exact string equality of the displayed time, not on a parsed time.
            if (reservation.getTimeToShow().equals(selectedTimeToShow)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return True if the Google Maps app is installed on the device.
     */
    public static boolean isGoogleMapsInstalled(Context context) {
        boolean isInstalled = false;
        try {
            // The lookup goes by package name. A missing package throws, and that is the only path
            // that returns false.
            context.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            // Google Maps is not installed on the device
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * Method to convert a list of string pieces to a multiline bulleted format
     * @param context context to get the format
     * @param list list of strings
     * @return a multi-lined bulleted text piece or empty string if list is null/empty
     */
    public static String listToString(Context context, List<String> list) {
        if (CollectionsUtils.isNullOrEmpty(list)) {
            return DineConstants.EMPTY_STRING;
        }

        String symbol = context.getString(R.string.dine_bullet_symbol_with_space);

        StringBuffer buffer = new StringBuffer();

        // Every item ends with a newline, including the last one.
        for (String str: list) {
            buffer.append(symbol);
            buffer.append(str);
            buffer.append("\n");
        }

        return buffer.toString();

    }

    /**
     * Splits the mealPeriod price on its parentheses: the first part is the price meter ({COST} symbol),
     * the second part is the price range.
     * @param mealPriceRange price to split
     * @return the parts of the price, or an empty array if the price is null/empty
     */
    private static String[] getMealPeriodPriceValues(String mealPriceRange){
        if (Strings.isNullOrEmpty(mealPriceRange)){
            return DineConstants.EMPTY_STRING_ARRAY;
        }
        // Getting the ('()') chars out
        return mealPriceRange.split("[\\(\\)]");
    }

    /**
     * get the mealPeriod price meter string (the {COST} ($) symbol)
     * @param mealPriceRange price from which the price meter is extracted
     * @return String the price meter, or empty if the input is not valid
     */
    public static String getMealPeriodPriceMeter(String mealPriceRange){
        String result="";
        String [] values = getMealPeriodPriceValues(mealPriceRange);
        if (values != null && values.length > 0){
            // The first part keeps any space before the parenthesis. Input that starts with "("
            // gives an empty meter.
            result=values[0];
        }
        return result;
    }

    /**
     * get the mealPeriod price range string
     * @param mealPriceRange price from which the range is extracted (the text between parentheses)
     * @return String the price range, or empty if the input is not valid
     */
    public static String getMealPeriodPriceRange(String mealPriceRange){
        String result="";
        String [] values = getMealPeriodPriceValues(mealPriceRange);
        // Input without parentheses splits into a single part, so the range stays empty.
        if (values != null && values.length >= 2){
            result=values[1];
        }
        return result;
    }

    /**
     * Extract the time as hh:mm with 00:00 format. Expecting strings: 16:15:00 or any other time with seconds.
     * if input is null/empty or has no parts then empty string ("") is returned; a time without a colon is
     * returned unchanged.
     * @param originalTimeString string to get the transformed value.
     * @return String formatted string for time with hh:mm format.
     */
    public static String getMealPeriodTime(String originalTimeString){
        String result="";
        if (Strings.isNullOrEmpty(originalTimeString)){
            return result;
        }
        String [] values = originalTimeString.split(DineConstants.COLON_CHAR_STRING);
        // A string of only colons, such as ":", splits to zero parts, so the result is empty.
        if(values!=null && values.length!=0) {
            result = originalTimeString;
            // Expecting at least the first two elements to exist: hh:mm
            if (values.length >= 2) {
                // Drops everything after the minutes: "16:15:00" becomes "16:15", and "16:15"
                // comes back unchanged.
                result = values[0] + DineConstants.COLON_CHAR_STRING + values[1];
            }
        }
        return result;
    }
}
