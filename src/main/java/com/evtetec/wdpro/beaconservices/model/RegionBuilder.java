/*
 * Builds an AltBeacon Region from a UUID and optional major and minor numbers, naming the region
 * by joining the same identifiers with colons. The constructor parses the UUID and keeps only
 * positive major and minor values. build() assembles the identifier list and reuses a lazily
 * computed unique id, which toString() also returns.
 */
package com.evtetec.wdpro.beaconservices.model;

import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;

public final class RegionBuilder {

    private final UUID uuid;
    private String uniqueId;
    private Identifier major;
    private Identifier minor;

    /**
     * UUID.fromString throws on a malformed string and on null. A major or minor of zero or less
     * leaves that field null, so the value is left out of both the region identifiers and the id.
     */
    public RegionBuilder(final String uuid, final int major, final int minor) throws IllegalArgumentException, NullPointerException {
        this.uuid = UUID.fromString(uuid);
        if (major > 0) {
            this.major = Identifier.fromInt(major);
        }
        if (minor > 0) {
            this.minor = Identifier.fromInt(minor);
        }
    }

    public RegionBuilder(final String uuid) throws IllegalArgumentException, NullPointerException {
        this(uuid, 0, 0);
    }

    public final Region build() {

        final List<Identifier> identifiers = new ArrayList<>();
        identifiers.add(Identifier.fromUuid(this.uuid));
        // Identifiers are appended in order, so with major 0 and minor 7 the minor takes the
        // second position in the list.
        if (this.major != null) {
            identifiers.add(this.major);
        }
        if (this.minor != null) {
            identifiers.add(this.minor);
        }
        return new Region(this.getUniqueId(), identifiers);

    }

    private String getUniqueId() {
        if (this.uniqueId == null) {
            final List<String> uniqueIdList = new ArrayList<>();
            uniqueIdList.add(this.uuid.toString());
            if (this.major != null) {
                uniqueIdList.add(this.major.toString());
            }
            if (this.minor != null) {
                uniqueIdList.add(this.minor.toString());
            }
            // For example, UUID u with major 5 and no minor gives the id "u:5". The id is cached
            // after the first call, so build() and toString() agree.
            this.uniqueId = Joiner.on(":").join(uniqueIdList);
        }
        return this.uniqueId;
    }

    @Override
    public final String toString() {
        return this.getUniqueId();
    }

}
