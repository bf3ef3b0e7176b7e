package com.evtetec.wdpro.dash.couchbase;

/**
 * Where a {@link Database} replicates from: the sync gateway and its credentials.
 */
public interface CouchBaseEnvironment {

    /**
     * @return the URL of the sync gateway database to pull from
     */
    String getSyncGatewayUrl();

    String getSyncGatewayUser();

    String getSyncGatewayPass();

    /**
     * @return the suffix appended to a database name to name its local copy for this environment
     */
    String getSyncGatewayDBSuffix();
}
