package com.evtetec.wdpro.dine.ui.commons;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.evtetec.wdpro.commons.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.ui.commons.model.DineAvailabilityPresenter;
import com.evtetec.wdpro.dine.ui.commons.model.DineTime;
import com.evtetec.wdpro.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.ui.reservation.modify.model.TimeSliderItem;
import com.evtetec.wdpro.dine.ui.util.CollectionsUtils;
import com.evtetec.wdpro.dine.ui.util.TimeUtility;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.service.dto.GuestDTO;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.evtetec.wdpro.service.util.CreditCardUtils;
import com.evtetec.wdpro.service.util.ProfileUtils;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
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
import java.util.List;
import java.util.Map;

public final class DineUtils {

    public static final String GUEST = "Guest";

    private static final String APPLICATION_VERSION_CODE_KEY = "APPLICATION_VERSION_CODE";

    /**
     * Orders dining items by their start date time.
     */
    public static final Ordering<DiningItem> ORDER_BY_RESERVATIONS_DATE = new Ordering<DiningItem>() {
        @Override
        public int compare(DiningItem lhs, DiningItem rhs) {
            return lhs.getStartDateTime().compareTo(rhs.getStartDateTime());
        }
    };

    public static String getGuestString(Context context, int numberOfAdults) {
        // Exactly 1 takes "Guest"; any other count, 0 included, takes "Guests".
        return String.format(context.getString(R.string.dine_guests_size),
                numberOfAdults,
                (numberOfAdults == 1) ? GUEST : "Guests");
    }

    public static boolean isFirstEntryToDineSection(Context context) {
        int applicationVersionCodePreviousValue = SharedPreferenceUtility.getInt(context, APPLICATION_VERSION_CODE_KEY);
        int applicationVersionCode = getAppVersionCode(context);
        // The current version is stored on every call, so only the first call after a version
        // change returns true.
        SharedPreferenceUtility.putInt(context, APPLICATION_VERSION_CODE_KEY, applicationVersionCode);
        return !(applicationVersionCode == applicationVersionCodePreviousValue);
    }

    /**
     * Get the app version code
     */
    private static int getAppVersionCode(Context context) {
        int versionCode = 0;
        try {
            // If the package lookup fails, 0 is returned.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // do nothing
        }
        return versionCode;
    }

    /**
     * Create a fake guest list to be able to validate other party members.
     *
     * @param partySize
     *      the party size.
     * @return
     *      a {@link List<Friend>
     */
    public static List<Friend> createFakeGuests(int partySize) {
        List<Friend> fakeGuests = new ArrayList<>();
        // Gives "Guest 1" to "Guest n". A partySize of 0 or less gives an empty list.
        for (int i = 1; i <= partySize; i++) {
            Friend partyMember = new Friend();
            partyMember.setFirstName(GUEST);
            partyMember.setLastName(String.valueOf(i));
            fakeGuests.add(partyMember);
        }

        return fakeGuests;
    }

    /**
     * Transform list of {@link Friend> into {@link List<Guest>}.
     *
     * @param partyMemberList
     *      the {@link List<Friend>}.
     * @return {@link List<Guest>}.
     */
    public static List<Guest> transformFriendsIntoGuests(List<Friend> partyMemberList) {
        // The result is a new list that is not tied to partyMemberList.
        return Lists.newArrayList(FluentIterable.from(partyMemberList)
                .transform(new Function<Friend, Guest>() {
                    @Override
                    public Guest apply(Friend partyMember) {
                        return transformFriendIntoGuest(partyMember);
                    }
                }));
    }

    public static Guest transformFriendIntoGuest(Friend partyMember) {
        Guest.Builder guestBuilder = new Guest.Builder();
        guestBuilder.swid(partyMember.getSwid());
        guestBuilder.guid(partyMember.getGuid());
        guestBuilder.firstName(partyMember.getFirstName());
        guestBuilder.lastName(partyMember.getLastName());
        guestBuilder.age(partyMember.getAge());

        return guestBuilder.build();
    }

    private static final int DEFAULT_GUEST_AGE = 18;

    /**
     * The overnight reservation owner is not included on Party Member List with VP>=19 because he is already the
     * overnight owner. For this reason we need to create the guest to be used on Create Overnight API.
     *
     * @param reservationItemPresenter
     *      the item presenter.
     * @return a {@link Guest}.
     */
    public static Guest convertOwnerToGuest(DineReservationItemPresenter reservationItemPresenter) {

        Guest.Builder guestBuilderOwner = new Guest.Builder();
        Friend ownerFriendVO = reservationItemPresenter.getReservationOwner();

        guestBuilderOwner.firstName(ownerFriendVO.getFirstName());
        guestBuilderOwner.lastName(ownerFriendVO.getLastName());

        int age = calculateAge(ownerFriendVO.getDateOfBirth());
        // A computed 0 is treated as unknown, so the owner is sent with DEFAULT_GUEST_AGE.
        if (age == 0) {
            age = DEFAULT_GUEST_AGE;
        }
        guestBuilderOwner.age(age);

        guestBuilderOwner.swid(ownerFriendVO.getSwid());

        List<GuestDTO.EmailDTO> emailDTOList = new ArrayList<>();
        GuestDTO.EmailDTO.Builder emailBuilder = new GuestDTO.EmailDTO.Builder();
        emailBuilder.emailAddress = reservationItemPresenter.mOwnerEmail;
        emailDTOList.add(emailBuilder.build());

        guestBuilderOwner.guestEmails(emailDTOList);

        List<GuestDTO.PhoneDTO> phoneDTOList = new ArrayList<>();
        GuestDTO.PhoneDTO.Builder phoneBuilder = new GuestDTO.PhoneDTO.Builder();
        phoneBuilder.phoneNumber = reservationItemPresenter.mOwnerPhone;

        phoneDTOList.add(phoneBuilder.build());

        guestBuilderOwner.guestPhones(phoneDTOList);

        return guestBuilderOwner.build();
    }

    private static int calculateAge(String strDateOfBirth) {
        // 0 means unknown: it comes back for an empty string or a date that fails to parse.
        int returnValue = 0;
        if (!TextUtils.isEmpty(strDateOfBirth)) {
            Calendar calDateOfBirth = Calendar.getInstance();

            try {
                SimpleDateFormat dateFormatterToService = TimeUtility.getDateFormatterFromService();

                Date dateOfBirth = dateFormatterToService.parse(strDateOfBirth);
                calDateOfBirth.setTimeInMillis(dateOfBirth.getTime());

                // Whole years, less one when today's month and day are before the birth month and day.
                // Example: born 19 July, today 30 May, thirty calendar years later gives 29.
                returnValue = ProfileUtils.calculateAge(calDateOfBirth);

            } catch (ParseException e) {
                returnValue = 0;
            }
        }

        return returnValue;
    }

    /**
     * Check if the selected time is contained on the available once time list.
     *
     * @param selectedTime
     *     the selected time to check.
     * @return
     *      true if selectedTime is contained on list.
     */
    public static boolean isSelectedTimeAvailable(Date selectedTime, List<DineAvailabilityPresenter.Offer> availableOfferList) {
        boolean available = false;
        if (!CollectionsUtils.isNullOrEmpty(availableOfferList) && selectedTime != null) {
            String pattern = "HH:mm";
            String dateFormatedString = TimeUtility.formatDate(selectedTime, pattern);

            for (DineAvailabilityPresenter.Offer offerItem : availableOfferList) {

                String companionDateFormatedString = TimeUtility.formatDate(offerItem.mTime, pattern);

                if (companionDateFormatedString.equals(dateFormatedString)) {
                    available = true;
                    break;
                }
            }
        }

        return available;
    }

    /**
     * Create a sorted (by date) list of {@link DineTime} objects.
     *
     * @param hashMap
     *     the {@link DineTime} unsorted map.
     * @return
     *      the sorted {@link DineTime} list.
     */
    public static List<DineTime> createSortedDineTimeList(Map<DineTime, String> hashMap) {
        // Sorting items by date
        List<DineTime> sortedDineItems = new ArrayList<>();

        if (!CollectionsUtils.isNullOrEmpty(hashMap)) {
            sortedDineItems.addAll(hashMap.keySet());
        }

        // Ascending by calendar time, with null keys placed last. A null or empty map gives an
        // empty list.
        Collections.sort(sortedDineItems, new Comparator<DineTime>() {
            @Override
            public int compare(DineTime lhs, DineTime rhs) {
                if (lhs == null && rhs == null) {
                    return 0;
                }

                if (lhs == null) {
                    return 1;
                }

                if (rhs == null) {
                    return -1;
                }

                return lhs.getCalendarTime().compareTo(rhs.getCalendarTime());
            }
        });

        return sortedDineItems;
    }

    /**
     * Transform a {@link Map<com.evtetec.wdpro.dine.ui.commons.model.DineTime, java.lang.String>} to a
     * {@link List< TimeSliderItem >} sorted by dineTime.
     *
     * @param dineTimeMap
     *          the {@link Map< DineTime, String >}.
     * @return
     *      a {@link List< TimeSliderItem >}
     */
    public static List<TimeSliderItem> createSortedTimeSliderItems(Map<DineTime, String> dineTimeMap) {

        List<DineTime> sortedDineTimeList = createSortedDineTimeList(dineTimeMap);

        // Lists.transform is a lazy view. Copying it builds each TimeSliderItem once and returns a
        // list the caller can change.
        return new ArrayList<TimeSliderItem>(Lists.transform(sortedDineTimeList, new Function<DineTime, TimeSliderItem>() {

            @Override
            public TimeSliderItem apply(DineTime dineTime) {
                return new TimeSliderItem(dineTime);
            }
        }));
    }

    /**
     * Return the first non-null object, else return null.
     *
     * @param objects
     *      the objects to check.
     * @param <T>
     *
     * @return
     *      null or the first non-null object.
     */
    public static <T> T either(T... objects) {
        // The first non-null argument in call order wins.
        return Iterables.find(Arrays.asList(objects), new Predicate<T>() {
            public boolean apply(T input) {
                return input != null;
            }
        }, null);
    }

    /**
     * Formats a 10 digit phone number as "(XXX) XXX-XXXX", any other value is returned unchanged.
     */
    public static String formatPhoneNumber(String phone) {
        String formattedPhone = phone;
        // phone must be non-null. Example: "4075551234" becomes "(407) 555-1234".
        if (phone.length() == 10) {

            String phoneFormat = "({0}) {1}-{2}";
            MessageFormat messageFormat = new MessageFormat(phoneFormat);
            String phoneNumberPart1 = phone.substring(0, 3);
            String phoneNumberPart2 = phone.substring(3, 6);
            String phoneNumberPart3 = phone.substring(6);

            formattedPhone = messageFormat.format(new String[] {phoneNumberPart1, phoneNumberPart2,
                    phoneNumberPart3 });

        }
        return formattedPhone;
    }

    public static void setCreditCardType(Card creditCard) {
        if (creditCard != null) {
            // The type is resolved first by full name, then by short name, then from the card
            // number, and stored as the short name. If none resolves, the card is left unchanged.
            // A null card is ignored.
            CreditCardUtils.CreditCardType creditCardType = CreditCardUtils.CreditCardType.getFromName(creditCard
                    .getCardType());
            if (creditCardType == null) {
                creditCardType = CreditCardUtils.CreditCardType.getFromShortName(creditCard.getCardType());
            }

            if (creditCardType == null) {
                creditCardType = CreditCardUtils.getTypeByNumber(creditCard.getCardNumber());
            }

            if (creditCardType != null) {
                creditCard.setCardType(creditCardType.shortName);
            }
        }
    }
}
