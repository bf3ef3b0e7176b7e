/*
 * Lists the two Couchbase channels the app uses. Each constant pairs a complete channel name,
 * returned by getCompleteName, with a separate database name held in the public dbName field.
 */
package com.evtetec.wdpro.android.mdx.application.settings;

import com.evtetec.wdpro.dash.couchbase.CouchBaseChannel;

/**
 * Couchbase channels for facility status and character appearance data.
 */
public enum WDWCouchBaseChannel implements CouchBaseChannel {
    FACILITY_STATUS("wdw.facilitystatus.1_0", "facilitystatus.1_1"),
    CHARACTERS_APPEARANCES("wdw.characters.1_0", "characters.1_1");

    private String completeName;
    public String dbName;

    private WDWCouchBaseChannel(String name, String dbName) {
        completeName = name;
        this.dbName = dbName;
    }

    @Override
    public String getCompleteName() {
        return completeName;
    }
}
