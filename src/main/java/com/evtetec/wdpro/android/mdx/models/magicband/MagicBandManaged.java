/*
 * Models a guest's band or card, with its states, names and image URLs. setProductCode derives the
 * card and band flags from the first letter of the code, and getPrintedName uses those flags to
 * fall back on a localized resource string. The product code must therefore be set before the
 * printed name is first read, or the fallback does not apply. setState normalizes the text to a
 * leading capital, and isActive and isInactive then compare it case-insensitively.
 */
package com.evtetec.wdpro.android.mdx.models.magicband;

import android.annotation.SuppressLint;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;

public class MagicBandManaged {

    private String xid;
    /**
     * Both flags are set by their own setters or by setProductCode, and setProductCode only ever
     * sets them to true.
     */
    private boolean isCard;
    private boolean isMagicBand;
    private boolean friendBand;

    private String printedName;
    private String state;
    private String description;
    private String externalID;
    private String frontImageUrlInactive;
    private String frontImageUrlActive;
    private String productCode; // type of band
    private String xbandPackgingID;
    private String secondaryState;
    private String sideImageUrlActive;
    private String sideImageUrlInactive;

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public boolean isCard() {
        return isCard;
    }

    public void setCard(boolean isCard) {
        this.isCard = isCard;
    }

    public boolean isMagicBand() {
        return isMagicBand;
    }

    public void setMagicBand(boolean isMagicBand) {
        this.isMagicBand = isMagicBand;
    }

    public String getFrontimageUrlInactive() {
        return frontImageUrlInactive;
    }

    public void setFrontimageUrlInactive(String frontimageUrlInactive) {
        this.frontImageUrlInactive = frontimageUrlInactive;
    }

    public String getSecondaryState() {
        return secondaryState;
    }

    public void setSecondaryState(String secondaryState) {
        this.secondaryState = secondaryState;
    }

    public String getxBandPackgingID() {
        return xbandPackgingID;
    }

    public void setxBandPackgingID(String xBandPackgingID) {
        this.xbandPackgingID = xBandPackgingID;
    }

    public String getExternalID() {
        return externalID;
    }

    public void setExternalID(String externalID) {
        this.externalID = externalID;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;

        // Only the first letter matters: a code starting with C marks a card and one starting with
        // B marks a band, so B12, for example, sets isMagicBand. Any other prefix changes neither
        // flag, and a null code throws NullPointerException from startsWith.
        if (getProductCode().startsWith("C")) {
            setCard(true);
        } else if (getProductCode().startsWith("B")) {
            setMagicBand(true);
        }
    }

    public String getPrintedName() {
        // A null or empty name is replaced by a resource string, with the card flag checked first.
        // The result is stored in the field, so later calls keep it even if the flags change. With
        // neither flag set, the null or empty value is returned.
        if (printedName == null || printedName.isEmpty()) {
            if (isCard()) {
                printedName = MdxApplication.getGlobalResources().getString(R.string.magicband_managed_card);
            } else if (isMagicBand()) {
                printedName = MdxApplication.getGlobalResources().getString(R.string.magicband_managed_singleBand);
            }
        }

        return printedName;
    }

    public void setPrintedName(String printedName) {
        this.printedName = printedName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = setCorrectCapitalization(state);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFrontImageUrlActive() {
        return frontImageUrlActive;
    }

    public void setFrontImageUrlActive(String frontImageUrl) {
        this.frontImageUrlActive = frontImageUrl;
    }

    /**
     * Calling getPrintedName here can store the fallback name as a side effect. The active front
     * image URL is printed on the line after its label.
     */
    @Override
    public String toString() {
        // @formatter:off
        return "xbandPackgingID = " + this.getxBandPackgingID() + System.getProperty("line.separator")
                + "externalID = " + this.getExternalID() + System.getProperty("line.separator")
                + "productCode = " + this.getProductCode() + System.getProperty("line.separator")
                + "printedName = " + this.getPrintedName() + System.getProperty("line.separator")
                + "state = " + this.getState() + System.getProperty("line.separator")
                + "description = " + this.getDescription() + System.getProperty("line.separator")
                + "frontImageUrlActive = " + System.getProperty("line.separator") + this.getFrontImageUrlActive() + System.getProperty("line.separator")
                + "frontImageURLInactive = " + this.getFrontimageUrlInactive() + System.getProperty("line.separator")
                + "secondaryState = " + this.getSecondaryState() + System.getProperty("line.separator")
                + "xId = " + this.getXid();
        // @formatter:on
    }

    @SuppressLint("DefaultLocale")
    private String setCorrectCapitalization(String value) {
        value = value.toLowerCase();
        return value.substring(0, 1).toUpperCase() + value.substring(1);
    }

    public void setSideImageUrlActive(String sideImageUrlActive) {
        this.sideImageUrlActive = sideImageUrlActive;
    }

    public void setSideImageUrlInactive(String sideImageUrlInactive) {
        this.sideImageUrlInactive = sideImageUrlInactive;
    }

    public String getSideImageUrlActive() {
        return sideImageUrlActive;
    }

    public String getSideImageUrlInactive() {
        return sideImageUrlInactive;
    }

    public boolean isInactive() {
        // The state must have been set, or this throws NullPointerException. The case-insensitive
        // comparison matches the Inactive form that setState stores.
        return getState().equalsIgnoreCase("INACTIVE");
    }

    public boolean isActive() {
        return getState().equalsIgnoreCase("ACTIVE");
    }
    
    /**
     * Returns true if the band or card is a friends band
     * 
     * @return state
     */
    public boolean isFriendsBand() {
        return friendBand;
    }

    /**
     * Stores the value that isFriendsBand returns.
     */
    public void isFriendBand(boolean state) {
        friendBand = state;
    }
}
