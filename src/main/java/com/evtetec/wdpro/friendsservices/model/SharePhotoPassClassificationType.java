package com.evtetec.wdpro.friendsservices.model;

/**
 * What a friend may see of a guest's PhotoPass photos.
 */
public enum SharePhotoPassClassificationType {
    PHOTO_PASS_VIEW_ALL,
    PHOTO_PASS_VIEW_NONE;

    /**
     * The constant named by the code, in any letter case; null for a code that names none.
     */
    public static SharePhotoPassClassificationType getSharePhotoPassClassificationType(String code) {
        for (SharePhotoPassClassificationType type : values()) {
            if (type.name().equalsIgnoreCase(code)) {
                return type;
            }
        }
        return null;
    }
}
