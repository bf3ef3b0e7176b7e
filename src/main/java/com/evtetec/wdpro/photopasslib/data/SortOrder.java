package com.evtetec.wdpro.photopasslib.data;

/**
 * Order of the encounters in a gallery query. Stored by ordinal in the filter preferences, so
 * keep the order of the constants.
 */
public enum SortOrder {
    NewestFirst,
    OldestFirst
}
