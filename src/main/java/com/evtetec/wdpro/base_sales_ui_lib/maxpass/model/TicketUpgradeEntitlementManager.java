/*
 * Holds a copied list of upgrade entitlements and indexes it three ways (by id, a set per state, a
 * list per type), all filled once by populateMaps. updateEntitlementState moves an entitlement
 * from one state set to another, updates its field, and notifies the registered listeners.
 * Parceling writes only the list; the Parcel constructor reads it back and rebuilds the indexes,
 * so listeners do not survive. State changes should go through updateEntitlementState so that each
 * entitlement's field and the set holding it stay in step.
 */
package com.evtetec.wdpro.base_sales_ui_lib.maxpass.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.base_sales_ui_lib.EntitlementType;
import com.evtetec.wdpro.base_sales_ui_lib.maxpass.model.TicketUpgradeEntitlement.EntitlementState;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Class that manages the different states of upgrade entitlements faced by the user as he/she
 * goes through the upgrade flow.
 */
public final class TicketUpgradeEntitlementManager implements Parcelable {

    /**
     * Not written to the parcel, so a restored manager starts with no listeners.
     */
    public HashSet<UpgradeEntitlementManagerUpdateListener> updateListeners =
            new HashSet<UpgradeEntitlementManagerUpdateListener>();

    public final static Parcelable.Creator<TicketUpgradeEntitlementManager> CREATOR =
            new Parcelable.Creator<TicketUpgradeEntitlementManager>() {
                @Override
                public TicketUpgradeEntitlementManager createFromParcel(final Parcel in) {
                    return new TicketUpgradeEntitlementManager(in);
                }

                @Override
                public TicketUpgradeEntitlementManager[] newArray(final int size) {
                    return new TicketUpgradeEntitlementManager[size];
                }
            };

    public final ArrayList<TicketUpgradeEntitlement> allEntitlements;
    /**
     * A later entitlement with a repeated id overwrites the earlier one here.
     */
    private final HashMap<String, TicketUpgradeEntitlement> entitlementIdToEntitlementMap;
    public final HashMap<TicketUpgradeEntitlement.EntitlementState, HashSet<TicketUpgradeEntitlement>>
    entitlementStateToEntitlementMap;
    public final HashMap<EntitlementType, ArrayList<TicketUpgradeEntitlement>> entitlementTypeToEntitlementMap;

    /**
     * Reads the list that writeToParcel wrote and rebuilds every index from it, since no index is
     * parceled.
     */
    public TicketUpgradeEntitlementManager(final Parcel in) {
        this.allEntitlements = (ArrayList<TicketUpgradeEntitlement>) in.readSerializable();
        this.entitlementIdToEntitlementMap= Maps.newHashMap();

        this.entitlementStateToEntitlementMap = Maps.newHashMap();
        // Every state is seeded with an empty set so that populateMaps and updateEntitlementState
        // can call get(...).add without null checks.
        this.entitlementStateToEntitlementMap.put(EntitlementState.HAS_UPGRADED_ENTITLEMENT,
                new HashSet<TicketUpgradeEntitlement>());
        this.entitlementStateToEntitlementMap.put(EntitlementState.CHOSEN_FOR_UPGRADE,
                new HashSet<TicketUpgradeEntitlement>());
        this.entitlementStateToEntitlementMap.put(EntitlementState.NOT_CHOSEN_FOR_UPGRADE,
                new HashSet<TicketUpgradeEntitlement>());

        this.entitlementTypeToEntitlementMap = Maps.newHashMap();
        // Only these two types are seeded; an entitlement of any other type makes get return null,
        // and populateMaps then throws NullPointerException.
        this.entitlementTypeToEntitlementMap.put(EntitlementType.ANNUAL_PASS,
                new ArrayList<TicketUpgradeEntitlement>());
        this.entitlementTypeToEntitlementMap.put(EntitlementType.THEME_PARK_TICKET,
                new ArrayList<TicketUpgradeEntitlement>());
        populateMaps();
    }

    /**
     * Constructor that builds an entitlement manager object which keeps track of the entitlement states
     * of the tickets that are going to be upgraded/considered for upgrade.
     * @param allEntitlements
     */
    public TicketUpgradeEntitlementManager(final ArrayList<TicketUpgradeEntitlement> allEntitlements) {
        // Copies the caller's list, but the entitlement objects are shared, so a state change here
        // is visible to anyone holding them.
        this.allEntitlements = Lists.newArrayList(allEntitlements);
        this.entitlementIdToEntitlementMap = Maps.newHashMap();

        this.entitlementStateToEntitlementMap = Maps.newHashMap();
        this.entitlementStateToEntitlementMap.put(EntitlementState.HAS_UPGRADED_ENTITLEMENT,
                new HashSet<TicketUpgradeEntitlement>());
        this.entitlementStateToEntitlementMap.put(EntitlementState.CHOSEN_FOR_UPGRADE,
                new HashSet<TicketUpgradeEntitlement>());
        this.entitlementStateToEntitlementMap.put(EntitlementState.NOT_CHOSEN_FOR_UPGRADE,
                new HashSet<TicketUpgradeEntitlement>());

        this.entitlementTypeToEntitlementMap = Maps.newHashMap();
        this.entitlementTypeToEntitlementMap.put(EntitlementType.ANNUAL_PASS,
                new ArrayList<TicketUpgradeEntitlement>());
        this.entitlementTypeToEntitlementMap.put(EntitlementType.THEME_PARK_TICKET,
                new ArrayList<TicketUpgradeEntitlement>());
        populateMaps();
    }

    /**
     * Indexes every entitlement by its id, its state and its type.
     */
    private void populateMaps() {
        // For example, two theme-park tickets, one CHOSEN_FOR_UPGRADE and one
        // NOT_CHOSEN_FOR_UPGRADE, leave one entry in each of those state sets and both in the
        // THEME_PARK_TICKET list.
        for (final TicketUpgradeEntitlement entitlement : allEntitlements) {
            this.entitlementIdToEntitlementMap.put(entitlement.entitlementId, entitlement);

            // The state sets hash on label and id, so two entitlements sharing both keep one entry
            // here, while the type list below keeps both.
            this.entitlementStateToEntitlementMap.get(entitlement.entitlementState).add(entitlement);

            this.entitlementTypeToEntitlementMap.get(entitlement.entitlementType).add(entitlement);
        }
    }

    public final ImmutableSortedSet<TicketUpgradeEntitlement> getChosenForUpgradeEntitlements() {
        // Returns a snapshot sorted by compareTo (label, then id, then type) that later state
        // changes do not alter; with none chosen it is empty.
        return ImmutableSortedSet.copyOf(this.entitlementStateToEntitlementMap.
                get(EntitlementState.CHOSEN_FOR_UPGRADE));
    }

    /**
     * Update handle method which moves the entitlements from one state to another state.
     * An entitlement that already has the upgraded entitlement may not be moved.
     * @param entitlement
     * @param newState
     */
    public final void updateEntitlementState(final TicketUpgradeEntitlement entitlement,
            final TicketUpgradeEntitlement.EntitlementState newState) {
        final EntitlementState oldState = entitlement.entitlementState;
        // An unchanged state is a no-op, and no listener is called.
        if (oldState != newState) {
            // Removal works because hashCode and equals ignore the state, so the object is still
            // found in its old set.
            this.entitlementStateToEntitlementMap.get(oldState).remove(entitlement);

            // Rejects only moves out of HAS_UPGRADED_ENTITLEMENT by throwing
            // IllegalArgumentException; a move into that state passes.
            Preconditions.checkArgument(entitlement.entitlementState !=
                    TicketUpgradeEntitlement.EntitlementState.HAS_UPGRADED_ENTITLEMENT,
                    "The Entitlement already has the upgraded entitlement." +
                            " User should not have been enabled to set this flag for this entitlement.");

            // The field is set before the add, so each set holds only entitlements whose field
            // names that state, and listeners run only after both are updated.
            entitlement.entitlementState = newState;
            this.entitlementStateToEntitlementMap.get(entitlement.entitlementState).add(entitlement);
            // A listener that adds or removes listeners during this loop causes a
            // ConcurrentModificationException.
            for (final UpgradeEntitlementManagerUpdateListener updateListener : updateListeners) {
                updateListener.onUpgradeEntitlementStateUpdated();
            }
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        // Writes only the list, as a Serializable; the constructor reading the Parcel rebuilds the
        // rest.
        dest.writeSerializable(this.allEntitlements);
    }

    public interface UpgradeEntitlementManagerUpdateListener {
        void onUpgradeEntitlementStateUpdated();
    }

}
