package com.evtetec.wdpro.wayfinding.model;

/**
 * Enum that represents the possible type of transportation in the steps of the directions.
 * 
 *
 */
public enum TransportType {
    FERRY ("ferry", true, false),
    BUS ("bus", true, false),
    MONORAIL ("monorail", true, false),
    WALKING ("walking", false, true),
    DEFAULT ("default", false, false);

    private String description;
    public boolean isTransit;
    public boolean isWalking;

    private TransportType (String description, boolean isTransit, boolean isWalking) {
        this.description = description;
        this.isTransit = isTransit;
        this.isWalking = isWalking;
    }

    /**
     * Given the transportation type string, returns the TransportType enum associated
     * with that transportation type.
     * @param type
     * @return TransportType
     */
    public static TransportType getTransportType(String type) {
        // Compared ignoring case against the description, so "Bus" gives BUS. Null or unknown
        // strings give DEFAULT.
        if (type != null) {
            for (TransportType t : TransportType.values()) {
                if (t.description.equalsIgnoreCase(type)) {
                    return t;
                }
            }
        }
        return TransportType.DEFAULT;
    }

}
