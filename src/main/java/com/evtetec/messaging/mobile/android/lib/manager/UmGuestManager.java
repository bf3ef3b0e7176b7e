package com.evtetec.messaging.mobile.android.lib.manager;

import com.evtetec.messaging.mobile.android.lib.model.guest.Guest;

/**
 * This interface contains methods that relate to the guest resource.
 *
 */
public interface UmGuestManager {

    /**
     * Registers a guest by the given SWID.
     *
     * @param swid the SWID of the guest
     * @param callback response on success
     */
    void registerGuestWithSwid(String swid, Callback<Guest> callback);

    /**
     * Registers a guest by the given ID.
     *
     * @param guestId A guest identifier
     * @param callback response on success
     */
    void registerGuestById(String guestId, Callback<Guest> callback);

    /**
     * Returns the current guest.
     *
     * @return Guest A guest object
     */
    Guest getCurrentGuest();

    /**
     * Selects a registered guest.
     *
     * @param guestId A guest identifier
     * @param callback response on success
     */
    void selectGuest(String guestId, Callback<Guest> callback);

    /**
     * Requests to save the current guest.
     *
     * @param callback response on success
     */
    void saveGuest(Callback<Guest> callback);

    /**
     * Subscribes a guest to a specific list by an id.
     *
     * @param buListId delivery profile list id.
     * @param callback response on success
     */
    void subscribeToList(String buListId, Callback<Void> callback);

    /**
     * Unsubscribes a guest from a specific list by an id.
     *
     * @param buListId delivery profile list id.
     * @param callback response on success
     */
    void unsubscribeFromList(String buListId, Callback<Void> callback);

    /**
     * Enables given profile.
     *
     * @param profileId id of the profile to be enabled.
     * @param callback response on success
     */
    void enableProfile(String profileId, Callback<Void> callback);

    /**
     * Disables given profile.
     *
     * @param profileId id of the profile to be disabled.
     * @param callback response on success
     */
    void disableProfile(String profileId, Callback<Void> callback);

    /**
     * Subscribes a guest to a specific list of the given profile.
     *
     * @param profileId id of the profile.
     * @param buListId id of the BU list.
     * @param callback response on success
     */
    void subscribeToList(String profileId, String buListId, Callback<Void> callback);


    /**
     * Unsubscribes a guest from a specific list of the given profile.
     *
     * @param profileId id of the profile.
     * @param buListId id of the BU list.
     * @param callback response on success
     */
    void unsubscribeFromList(String profileId, String buListId, Callback<Void> callback);

    /**
     * Disables the delivery profile membership list for the given guest.
     *
     * @param guestId id of the guest.
     * @param profileId id of the profile.
     * @param listId id of delivery profile membership list
     * @param callback response of success
     */
    void disableDeliveryProfileMembershipListForGuestId(String guestId,
                                                        String profileId,
                                                        String listId,
                                                        Callback<Void> callback);

    /**
     * Enables the delivery profile membership list for the given guest.
     *
     * @param guestId id of the guest.
     * @param profileId id of the profile.
     * @param listId id of delivery profile membership list
     * @param callback response on success
     */
    void enableDeliveryProfileMembershipListForGuestId(String guestId,
                                                       String profileId,
                                                       String listId,
                                                       Callback<Void> callback);

}
