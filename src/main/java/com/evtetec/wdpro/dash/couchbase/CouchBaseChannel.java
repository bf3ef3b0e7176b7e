/*
 * Supplies the channel names that Database.Builder.withChannels collects.
 */
package com.evtetec.wdpro.dash.couchbase;

public interface CouchBaseChannel {
    String getCompleteName();
}
