/*
 * Converts a list of entitlement DTOs into a TicketsAndPasses model. It sorts each ticket into
 * current or expired lists for the signed-in user, their family and their friends. map walks every
 * DTO and sends each admission entitlement through mapAdmissionEntitlement, which fills a Ticket
 * and uses the finder helpers to derive its guest, status, dates, day counts and category. Package
 * entitlements are handed to a PackageEntitlementsMapper instead. The friend and family subsets
 * are filtered once in the constructor and shared by every category lookup. The current user's
 * profile is read from the authentication manager each time it is needed.
 */
package com.evtetec.wdpro.android.mdx.models.tickets_and_passes;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes.TicketsAndPasses;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.AdmissionEntitlement;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.EntitlementDTO;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.google.common.base.Preconditions;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Mapping layer between the entitlements DTO and the local model.
 */
public class EntitlementMapper {

    /**
     * Option type whose values carry the ticket's day count in findNumberOfDays.
     */
    private static final String NUM_OF_DAYS = "numDays";
    private static final String XID = "xid";
    /**
     * Reason codes compared with the DTO's transferable.reason in findTicketStatus. The first
     * three mark a ticket non-transferable, HAS_USAGES marks it in use, and HAS_EXPIRED marks it
     * expired.
     */
    private static final String PART_OF_A_PACKAGE = "PART_OF_A_PACKAGE";
    private static final String HAS_MEP = "HAS_MEP";
    private static final String FHC = "FHC";
    private static final String HAS_USAGES = "HAS_USAGES";
    private static final String HAS_EXPIRED = "HAS_EXPIRED";

    private List<EntitlementDTO> entitlementDTOs;
    private FriendEntries friendEntries;
    private AuthenticationManager authenticationManager;
    private List<Friend> friends;
    private List<Friend> families;

    /**
     * entitlementDTOs and friendEntries fail fast with NullPointerException when null.
     * authenticationManager is not checked here, but the category, guest and profile lookups
     * dereference it.
     */
    public EntitlementMapper(List<EntitlementDTO> entitlementDTOs, FriendEntries friendEntries, AuthenticationManager authenticationManager) {
        Preconditions.checkNotNull(entitlementDTOs);
        Preconditions.checkNotNull(friendEntries);
        this.entitlementDTOs = entitlementDTOs;
        this.friendEntries = friendEntries;
        this.friends = friendEntries.filter(FriendEntries.FILTER_FRIENDS);
        this.families = friendEntries.filterFamily();
        this.authenticationManager = authenticationManager;
    }

    /**
     * A ticket with category -1 (no matched guest, or a guest who is neither the user, family nor
     * a friend) falls to the default branch and is left out of every list. Package tickets are
     * added only to the current lists, never to the past ones.
     */
    public TicketsAndPasses map() {
        Preconditions.checkNotNull(entitlementDTOs);
        TicketsAndPasses.Builder ticketsAndPassesBuilder = new TicketsAndPasses.Builder();

        List<Ticket> myTickets = new ArrayList<>();
        List<Ticket> myFriendsTickets = new ArrayList<>();
        List<Ticket> myFamilyTickets = new ArrayList<>();
        List<Ticket> myPastTickets = new ArrayList<>();
        List<Ticket> myPastFriendsTickets = new ArrayList<>();
        List<Ticket> myPastFamilyTickets = new ArrayList<>();

        for (EntitlementDTO entitlement : entitlementDTOs) {
            if (entitlement.admissionEntitlements != null) {
                for (AdmissionEntitlement admissionEntitlementDTO : entitlement.admissionEntitlements) {
                    Ticket ticket = mapAdmissionEntitlement(admissionEntitlementDTO);
                    if (ticket != null) {
                        // categories: 0 mine, 1 friends, 2 family, 3-5 the same ones expired
                        switch (ticket.getCategory()) {
                            case 0:
                                myTickets.add(ticket);
                                break;
                            case 1:
                                myFriendsTickets.add(ticket);
                                break;
                            case 2:
                                myFamilyTickets.add(ticket);
                                break;
                            case 3:
                                myPastTickets.add(ticket);
                                break;
                            case 4:
                                myPastFriendsTickets.add(ticket);
                                break;
                            case 5:
                                myPastFamilyTickets.add(ticket);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            if (entitlement.packageAdmissionEntitlements != null) {
                // A new package mapper is built for each entitlement and receives the current
                // user's profile as a Friend. initBulkTicketMap runs before the three getters read
                // its results.
                PackageEntitlementsMapper packageEntitlementMapper = new PackageEntitlementsMapper(entitlement.packageAdmissionEntitlements, friendEntries, getProfileAsFriend());
                packageEntitlementMapper.initBulkTicketMap();
                myTickets.addAll(packageEntitlementMapper.getPackageMyTickets());
                myFamilyTickets.addAll(packageEntitlementMapper.getPackageFamilyTickets());
                myFriendsTickets.addAll(packageEntitlementMapper.getPackageFriendsTickets());
            }
        }
        ticketsAndPassesBuilder.myTickets = myTickets;
        ticketsAndPassesBuilder.myPastTickets = myPastTickets;
        ticketsAndPassesBuilder.myFriendTickets = myFriendsTickets;
        ticketsAndPassesBuilder.myFriendPastTickets = myPastFriendsTickets;
        ticketsAndPassesBuilder.myFamilyPastTickets = myPastFamilyTickets;
        ticketsAndPassesBuilder.myFamilyTickets = myFamilyTickets;
        return ticketsAndPassesBuilder.build();
    }

    /**
     * Returns null only for a null DTO. The status must be set before the category, because
     * findTicketCategory reads both the ticket's guest and its status. Transferable and active
     * take the same flag, which is false when the transferable block is absent.
     */
    @Nullable
    private Ticket mapAdmissionEntitlement(AdmissionEntitlement admissionEntitlementDTO) {
        Ticket ticketResult = null;
        if (admissionEntitlementDTO != null) {
            ticketResult = new Ticket();

            //ID -> guest identifiers xid (guest)
            List<AdmissionEntitlement.GuestIdentifier> guestIdentidiers = admissionEntitlementDTO.guest.guestIdentifiers;
            String ticketGuestXid = findTicketXid(guestIdentidiers);

            //save the matched guest and the id
            ticketResult.setGuest(getFriendMatchedToTicketXid(ticketGuestXid, friendEntries));
            ticketResult.setId(admissionEntitlementDTO.entitlementId);
            ticketResult.setDaysRemaining(findDaysRemaining(admissionEntitlementDTO.daysRemaining));

            //default ticket name
            String ticketName = "";
            // Without a product, the name stays empty and the product id, product type id and
            // ticket type are left unset.
            if (admissionEntitlementDTO.wdproTicketProduct != null) {
                ticketName = admissionEntitlementDTO.wdproTicketProduct.name;
            }
            ticketResult.setTicketProductName(ticketName);
            ticketResult.setType("LIST_ITEM");
            ticketResult.setTicketStatusType(findTicketStatus(admissionEntitlementDTO));
            ticketResult.setCategory(findTicketCategory(ticketResult));
            ticketResult.setTicketStartedOn(getTicketDate(admissionEntitlementDTO.validityStartDate));
            ticketResult.setTicketEndsOn(getTicketDate(admissionEntitlementDTO.validityEndDate));
            ticketResult.setLastUsageDate(getTicketDate(admissionEntitlementDTO.lastDateUsed));
            ticketResult.setTicketEntitlementId(admissionEntitlementDTO.entitlementId);

            if (admissionEntitlementDTO.wdproTicketProduct != null) {
                ticketResult.setTicketProductId(admissionEntitlementDTO.wdproTicketProduct.id);
                ticketResult.setProductTypeId(admissionEntitlementDTO.wdproTicketProduct.productTypeId);
                ticketResult.setTicketEntitlementType(TicketType.fromString(admissionEntitlementDTO.wdproTicketProduct.productTypeId));
            }

            ticketResult.setAtsTicketCode(findAtsCode(admissionEntitlementDTO));
            boolean transferable = admissionEntitlementDTO.transferable != null
                    && admissionEntitlementDTO.transferable.isTransferable;
            ticketResult.setTransferable(transferable);
            ticketResult.setActive(transferable);
            ticketResult.setNumberOfDays(findNumberOfDays(admissionEntitlementDTO.wdproTicketProduct));
        }
        return ticketResult;
    }


    /**
     * Returns 0 when there is no product, no options or no numDays value. The break leaves only
     * the value list, so later options can overwrite the result. For example, numDays options
     * ["2"] and ["", "4"] give 2 and then 4, so the last such option wins.
     */
    private int findNumberOfDays(AdmissionEntitlement.WdproTicketProduct wdproTicketProduct) {
        int numberOfDays = 0;

        if (wdproTicketProduct != null && wdproTicketProduct.options != null) {
            for (AdmissionEntitlement.Option option : wdproTicketProduct.options) {
                if (option != null && NUM_OF_DAYS.equals(option.optionType) && option.optionValue != null) {
                    for (String optionValue : option.optionValue) {
                        if (!TextUtils.isEmpty(optionValue)) {
                            numberOfDays = Integer.valueOf(optionValue);
                            break;
                        }
                    }
                }
            }
        }

        return numberOfDays;
    }

    /**
     * Checks self, then family, then friends, so a guest found in both the family and friends
     * lists lands in family. An expired status adds 3 to the base category: an expired family
     * ticket gives 2 + 3 = 5.
     */
    private int findTicketCategory(Ticket ticket) {
        int category = -1;
        if (ticket.getGuest() == null) {
            return category;
        }
        // The user data is cast to UserMinimumProfile. belongsToSelf compares the two xids
        // ignoring case.
        UserMinimumProfile userPlus = (UserMinimumProfile) authenticationManager.getUserData();
        if (belongsToSelf(ticket.getGuest().getXid(), userPlus.getXid())) {
            if (ticket.getTicketStatusType() == Constants.TicketStatusType.TICKET_EXPIRED) {
                category = 3;
            } else {
                category = 0;
            }
        } else if (belongsToFamily(ticket.getGuest().getXid(), families)) {
            if (ticket.getTicketStatusType() == Constants.TicketStatusType.TICKET_EXPIRED) {
                category = 5;
            } else {
                category = 2;
            }
        } else if (belongsToFriend(ticket.getGuest().getXid(), friends)) {
            if (ticket.getTicketStatusType() == Constants.TicketStatusType.TICKET_EXPIRED) {
                category = 4;
            } else {
                category = 1;
            }
        }

        return category;
    }

    /**
     * Takes everything after the first "/ticket/atscode/" in the ticket product link. For an href
     * ending in "/ticket/atscode/ABC123", the result is "ABC123". Returns an empty string when the
     * link is missing or empty, or lacks that segment.
     */
    private String findAtsCode(AdmissionEntitlement admissionEntitlementDto) {
        String atsCode = "";
        if (admissionEntitlementDto.links != null && admissionEntitlementDto.links.ticketProduct != null && !TextUtils.isEmpty(admissionEntitlementDto.links.ticketProduct.href)) {
            // Pattern.quote makes the path match literally, and the greedy group runs to the end
            // of the href.
            Pattern pattern = Pattern.compile(Pattern.quote("/ticket/atscode/") + "(.*)");
            Matcher matcher = pattern.matcher(admissionEntitlementDto.links.ticketProduct.href);
            if (matcher.find()) {
                atsCode = matcher.group(1);
            }
        }
        return atsCode;
    }

    /**
     * No transferable block gives NEW_TICKET_NON_TRANSFER, and a transferable ticket gives
     * NEW_TICKET_TRANSFER. For a non-transferable ticket, the reason picks NON_TRANSFER or IN_USE,
     * and any other reason leaves TRANSFER. Expiry then overrides all of these: reason HAS_USAGES
     * with an end date already past ends as TICKET_EXPIRED.
     */
    private Constants.TicketStatusType findTicketStatus(AdmissionEntitlement admissionEntitlement) {
        Constants.TicketStatusType statusType;
        //check for transferability
        if (admissionEntitlement.transferable == null) {
            statusType = Constants.TicketStatusType.NEW_TICKET_NON_TRANSFER;
        } else {
            statusType = Constants.TicketStatusType.NEW_TICKET_TRANSFER;
            if (!admissionEntitlement.transferable.isTransferable) {
                final String transferableReason = admissionEntitlement.transferable.reason;
                if (PART_OF_A_PACKAGE.equals(transferableReason) || HAS_MEP.equals(transferableReason) || FHC.equals(transferableReason)) {
                    statusType = Constants.TicketStatusType.NEW_TICKET_NON_TRANSFER;
                } else if (HAS_USAGES.equals(transferableReason)) {
                    statusType = Constants.TicketStatusType.TICKET_IN_USE;
                }

                // Compares against the device's current time. An unparsable end date is logged and
                // left null, so only the HAS_EXPIRED reason can then mark the ticket expired.
                final Date date = new Date();
                Date validityEndDate = null;
                if (admissionEntitlement.validityEndDate != null) {
                    try {
                        validityEndDate = TimeUtility.getServiceDateFormatter().parse(admissionEntitlement.validityEndDate);
                    } catch (ParseException e) {
                        DLog.e(e, "Failed to parse validityEndDate.");
                    }
                }

                if (HAS_EXPIRED.equals(transferableReason) || (validityEndDate != null && date.after(validityEndDate))) {
                    statusType = Constants.TicketStatusType.TICKET_EXPIRED;
                }
            }
        }
        return statusType;
    }

    /**
     * Exact, case-sensitive xid match. Returns false for a null list or null xid, and friends with
     * a null xid are skipped.
     */
    private boolean belongsToFriend(String guestXid, List<Friend> friends) {
        boolean result = false;
        if (friends != null && guestXid != null) {
            for (Friend friend : friends) {
                if (friend.getXid() != null && friend.getXid().equals(guestXid)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * equals is called on the guest xid, so family entries with a null xid simply never match.
     */
    private boolean belongsToFamily(String guestXid, List<Friend> families) {
        boolean result = false;
        if (families != null && guestXid != null) {
            for (Friend family : families) {
                if (guestXid.equals(family.getXid())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Case-insensitive comparison. A null or empty guest xid is never treated as the user, even
     * when the user's xid is also empty.
     */
    private boolean belongsToSelf(String guestXid, String userXid) {
        boolean result = false;
        if (!TextUtils.isEmpty(guestXid) && guestXid.equalsIgnoreCase(userXid)) {
            result = true;
        }
        return result;
    }

    /**
     * Returns 0 when no positive count is found. The break leaves only the park-info loop, so each
     * later detail can overwrite the result. For example, details whose park counts are [0, 3] and
     * [5] give 3 and then 5.
     */
    private int findDaysRemaining(AdmissionEntitlement.DaysRemaining daysRemaining) {
        int result = 0;
        if (daysRemaining != null && !CollectionsUtils.isNullOrEmpty(daysRemaining.entitlementDetails)) {

            for (AdmissionEntitlement.EntitlementDetail entitlementDetail : daysRemaining.entitlementDetails) {
                if (!CollectionsUtils.isNullOrEmpty(entitlementDetail.parkInfo)) {

                    for (AdmissionEntitlement.Info info : entitlementDetail.parkInfo) {

                        if (info != null && info.totalNumberOfDaysRemaining > 0) {
                            result = info.totalNumberOfDaysRemaining;
                            break;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * There is no break, so if several identifiers have type xid, the last one is returned.
     * Returns null when the list is null or holds no xid. Every identifier in the list must be
     * non-null.
     */
    @Nullable
    private String findTicketXid(List<AdmissionEntitlement.GuestIdentifier> guestIdentifiers) {
        String result = null;
        if (guestIdentifiers != null) {
            for (AdmissionEntitlement.GuestIdentifier guestIdentifier : guestIdentifiers) {
                if (XID.equals(guestIdentifier.type)) {
                    result = guestIdentifier.value;
                }
            }
        }

        return result;
    }

    /**
     * Parses with the service date formatter and re-formats with the ticket target formatter from
     * TimeUtility. Returns null for null, empty or unparsable input, and logs the parse failure.
     */
    private String getTicketDate(String ticketDate) {
        if (!TextUtils.isEmpty(ticketDate)) {
            try {
                Date date = TimeUtility.getServiceDateFormatter().parse(ticketDate);
                return TimeUtility.getTicketTargetFormatter().format(date);
            } catch (ParseException e) {
                DLog.e(e, "Date Parse error");
            }
        }
        return null;
    }

    /**
     * Builds a new Friend from the signed-in user's name, xid and avatar image, plus the swid from
     * the authentication manager. It is rebuilt on every call and needs the user data to carry an
     * avatar.
     */
    private Friend getProfileAsFriend() {
        Friend profile = new Friend();
        UserMinimumProfile userPlus = (UserMinimumProfile) authenticationManager.getUserData();
        profile.setFirstName(userPlus.getFirstName());
        profile.setLastName(userPlus.getLastName());
        profile.setXid(userPlus.getXid());
        profile.setSwid(authenticationManager.getUserSwid());
        profile.setAvatarLink(userPlus.getAvatar().getImageAvatar());
        return profile;
    }

    /**
     * Unlike the category lookups, this searches all friend entries rather than the friends or
     * family subsets. The user's own xid yields a fresh profile Friend. A null xid, empty entries
     * or no match yield null, which later gives category -1.
     */
    private Friend getFriendMatchedToTicketXid(String xid, FriendEntries friendEntries) {
        Friend result = null;
        if (xid == null) {
            return result;
        }
        UserMinimumProfile userPlus = (UserMinimumProfile) authenticationManager.getUserData();
        if (xid.equals(userPlus.getXid())) {
            result = getProfileAsFriend();
        } else if (friendEntries != null && !friendEntries.isEmpty()) {
            for (Friend friend : friendEntries.getFriends()) {
                if (xid.equals(friend.getXid())) {
                    result = friend;
                    break;
                }
            }
        }
        return result;
    }
}
