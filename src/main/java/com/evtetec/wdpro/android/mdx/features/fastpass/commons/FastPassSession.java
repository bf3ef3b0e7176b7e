/*
 * Holds the state of one FastPass booking flow: the party members, the chosen park, date, party
 * and offer, the party models already booked, a conflict resolution manager, and offers locked by
 * id. The class is Parcelable so the whole state can pass between screens. writeToParcel and the
 * Parcel constructor write and read the fields in one fixed order, which must stay the same on
 * both sides. Each time a booked party model is added, the booked list is pruned against the
 * entitlements that conflict resolution levels 2 and 3 mark to cancel. Member counts leave out the
 * guests removed at those levels.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.functions.AllEntitlementsToCancelPredicate;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictResolutionManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassLockOffer;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPark;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel;
import com.evtetec.wdpro.service.model.EligibleDates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FastPassSession implements Parcelable {

    /**
     * Null after the no-argument constructor until setPartyMembers is called, so the member
     * methods below need that call first. After unparceling it is a new list read from the parcel.
     */
    protected List<FastPassPartyMemberModel> partyMembers;
    /**
     * Created empty by the no-argument constructor and restored from the parcel otherwise. Its
     * level 2 and 3 data drive addFastPassBookedSession and the member counts.
     */
    protected final FastPassConflictResolutionManager conflictResolutionManager;
    public final List<FastPassPartyModel> fastPassPartyModelBooked;

    /**
     * Offers locked for this session, keyed by offer id. Putting the same id again replaces the
     * earlier offer.
     */
    private final Map<String, FastPassLockOffer> lockedOffers;
    public String requestId, offerId;
    public int selectedDatePosition;
    public EligibleDates eligibleDates;
    public FastPassPark selectedPark;
    public String selectedDate;
    public FastPassPartyModel selectedParty;
    /**
     * Written to the parcel as its enum ordinal, so reordering the NavigationFlow constants
     * changes what a stored parcel reads back as.
     */
    public NavigationFlow navigationFlow = NavigationFlow.DEFAULT_NAVIGATION;
    public boolean remainingFPSelections;
    public boolean reloadTimeAndExperienceList;
    public boolean offerChanged;

    public String experienceId;

    public FastPassSession() {
        this.conflictResolutionManager = new FastPassConflictResolutionManager();
        this.fastPassPartyModelBooked = new ArrayList<>();
        this.lockedOffers = Maps.newHashMap();
        this.offerChanged = false;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added to one side
     * but not the other shifts every later read.
     */
    protected FastPassSession(Parcel in) {
        // Runs first because party members are the first item written. A subclass that overrides
        // readPartyMembers must consume exactly what writeTypedList wrote.
        readPartyMembers(in);
        selectedPark = in.readParcelable(FastPassPark.class.getClassLoader());
        offerId = in.readString();
        requestId = in.readString();
        selectedParty = in.readParcelable(FastPassPartyModel.class.getClassLoader());
        this.selectedDate = in.readString();
        this.conflictResolutionManager = in.readParcelable(FastPassConflictResolutionManager.class.getClassLoader());
        this.eligibleDates = (EligibleDates) in.readSerializable();
        this.selectedDatePosition = in.readInt();
        // The int is an ordinal; for example, 0 maps back to the first constant of NavigationFlow.
        this.navigationFlow = NavigationFlow.values()[in.readInt()];
        // Booleans travel as one byte: 1 for true and 0 for false.
        this.remainingFPSelections = in.readByte() == 1;
        this.fastPassPartyModelBooked = new ArrayList<>();
        in.readTypedList(this.fastPassPartyModelBooked, FastPassPartyModel.CREATOR);
        this.reloadTimeAndExperienceList = in.readByte() == 1;
        this.offerChanged = in.readByte() == 1;

        this.experienceId = in.readString();

        // The map arrives as its size followed by that many key and offer pairs, so the loop reads
        // a key string, then a parcelable, for each entry.
        this.lockedOffers = Maps.newHashMap();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            FastPassLockOffer value = in.readParcelable(FastPassLockOffer.class.getClassLoader());
            lockedOffers.put(key, value);
        }
    }

    protected void readPartyMembers(Parcel in) {
        partyMembers = new ArrayList<FastPassPartyMemberModel>();
        in.readTypedList(partyMembers, FastPassPartyMemberModel.CREATOR);
    }

    public final void clearLockedOffers() {
        this.lockedOffers.clear();
    }

    public final void addLockedOffer(String offerId, FastPassLockOffer lockedOffer) {
        this.lockedOffers.put(offerId, lockedOffer);
    }

    /**
     * Checks keys only, so an id mapped to a null offer still counts as locked.
     */
    public final boolean lockedOffersContain(String offerId) {
        return this.lockedOffers.keySet().contains(offerId);
    }

    /**
     * Returns null when no offer is stored under the id.
     */
    public final FastPassLockOffer getLockedOffer(String offerSelectedId) {
        return this.lockedOffers.get(offerSelectedId);
    }

    public void setSelectedParty(FastPassPartyModel party) {
        this.selectedParty = party;
    }

    public final void setSelectedParkAndDate(FastPassPark park, String date) {
        this.selectedPark = park;
        this.selectedDate = date;
    }

    public final void cleanParkAndDateSelection() {
        this.selectedPark = null;
        this.selectedDate = null;
    }

    /**
     * Keeps the caller's list itself, not a copy, so removeGuestFromParty later changes that same
     * list.
     */
    public final void setPartyMembers(List<? extends FastPassPartyMemberModel> members) {
        partyMembers = (List<FastPassPartyMemberModel>) members;
    }

    /**
     * Returns the live list. Use getPartyMembersCopy to change a list without touching the
     * session.
     */
    public final List<FastPassPartyMemberModel> getPartyMembers() {
        return partyMembers;
    }

	public final List<FastPassPartyMemberModel> getPartyMembersCopy() {
		return Lists.newArrayList(partyMembers);
	}

    /**
     * Adds the model, then removes every booked model that AllEntitlementsToCancelPredicate
     * accepts for the entitlements levels 2 and 3 mark to cancel; this can include the model just
     * added. A level that is null in the manager contributes no entitlements.
     */
    public final void addFastPassBookedSession(FastPassPartyModel fastPassPartyModel) {
        this.fastPassPartyModelBooked.add(fastPassPartyModel);
        // Entitlements to cancel from conflict resolution levels 2 and 3
        List entitlementsToCancel = Lists.newArrayList(FluentIterable.concat(
                conflictResolutionManager.conflictResolutionLevel2 != null
                        ? Lists.newArrayList(FluentIterable.concat(conflictResolutionManager.conflictResolutionLevel2.conflictEntitlementToCancel.values()))
                        : new ArrayList(),
                conflictResolutionManager.conflictResolutionLevel3 != null
                        ? Lists.newArrayList(FluentIterable.concat(conflictResolutionManager.conflictResolutionLevel3.conflictEntitlementToCancel.values()))
                        : new ArrayList()));
        // The matches are copied into an ImmutableList first because the filtered FluentIterable
        // is a lazy view over the same list that removeAll changes.
        this.fastPassPartyModelBooked.removeAll(ImmutableList.copyOf(FluentIterable
                .from(this.fastPassPartyModelBooked)
                .filter(new AllEntitlementsToCancelPredicate(entitlementsToCancel))));
    }

    public final FastPassConflictResolutionManager getFastPassConflictResolutionManager() {
        return conflictResolutionManager;
    }

    /**
     * Removes every entry equal to any guest in the given list, changing the shared party list in
     * place.
     */
    public final void removeGuestFromParty(List<FastPassPartyMemberModel> removedGuest) {
        partyMembers.removeAll(removedGuest);
    }

    /**
     * Party size minus the guests removed at conflict level 3. For example, 5 members with 2
     * removed at level 3 gives 3.
     */
    public final int getNumberOfBookedFastPass() {
        return partyMembers.size() - conflictResolutionManager.getRemovedGuestLevel3().size();
    }

    /**
     * Return the party members able to book experience
     */
    public List<FastPassPartyMemberModel> getUpdatedPartyMembersToBookExperience() {
        // Works on a copy so the session's own party list keeps the guests removed at level 2. For
        // example, with 4 members and 1 removed at level 2, the result has 3.
        List<FastPassPartyMemberModel> updatedMembersList = Lists.newArrayList(partyMembers);
        updatedMembersList.removeAll(conflictResolutionManager.getRemovedGuestLevel2());
        return updatedMembersList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order, field by field.
        dest.writeTypedList(partyMembers);
        dest.writeParcelable(selectedPark, flags);
        dest.writeString(offerId);
        dest.writeString(requestId);
        dest.writeParcelable(selectedParty, flags);
        dest.writeString(selectedDate);
        dest.writeParcelable(conflictResolutionManager, flags);
        dest.writeSerializable(eligibleDates);
        dest.writeInt(selectedDatePosition);
        dest.writeInt(navigationFlow.ordinal());
        dest.writeByte((byte) (this.remainingFPSelections ? 1 : 0));
        dest.writeTypedList(fastPassPartyModelBooked);
        dest.writeByte((byte) (reloadTimeAndExperienceList ? 1 : 0));
        dest.writeByte((byte) (offerChanged ? 1 : 0));

        dest.writeString(experienceId);

        // The size goes first so the reader knows how many key and offer pairs follow.
        dest.writeInt(this.lockedOffers.size());
        for (Map.Entry<String, FastPassLockOffer> entitlements : this.lockedOffers.entrySet()) {
            dest.writeString(entitlements.getKey());
            dest.writeParcelable(entitlements.getValue(), flags);
        }
    }

    public static final Creator<FastPassSession> CREATOR = new Creator<FastPassSession>() {
        @Override
        public FastPassSession createFromParcel(Parcel in) {
            return new FastPassSession(in);
        }

        @Override
        public FastPassSession[] newArray(int size) {
            return new FastPassSession[size];
        }
    };
}
