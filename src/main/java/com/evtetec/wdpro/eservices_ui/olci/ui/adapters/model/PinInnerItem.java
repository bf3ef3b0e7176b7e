package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model;

/**
 * The model of an inner item of the PIN entry.
 *
 */
public final class PinInnerItem {

    public boolean guestEnabled;
    public boolean loggedUser;
    public String guestId;
    public String name;
    public String profilePictureUrl;
    public boolean lastItem;
    public String pinField;
    public String confirmPinField;
    public int itemType;
    public int travelPartyCount;
    public String pin;
    public boolean requiresPin;
    /**
     * Both errors start at -1 until they are assigned.
     */
    public int pinError = -1;
    public int confirmPinError = -1;

    public boolean usePinForEveryone;
    public boolean showCheckbox;


    /**
     * guestEnabled starts true. Every other flag starts false and every other number starts at
     * zero.
     */
    public PinInnerItem(int type) {
        this.itemType = type;
        this.guestEnabled = true;
    }

    public boolean isPinSection() {
        // Item types 0 and 1 are the guest rows of the PIN section
        return itemType == 0 || itemType == 1;
    }
}
