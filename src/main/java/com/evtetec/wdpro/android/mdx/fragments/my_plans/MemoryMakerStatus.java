/*
 * Lists Memory Maker statuses, each constant carrying its capitalized display name in statusName.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

public enum MemoryMakerStatus {
    NONE("None"), CREATED("Created"), ACTIVE("Active"), CONSUMED("Consumed"), CANCELLED("Cancelled"), RESERVED ("Reserved");

    public final String statusName;

    private MemoryMakerStatus(String statusName) {
        this.statusName = statusName;
    }
}
