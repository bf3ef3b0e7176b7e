/*
 * Parses one JSON report definition into a set of beacon regions, a destination URL and a set of
 * included value names. The constructor does all the work and throws on any missing required field
 * or unparsable value. A ReportConfig therefore exists only when name, beacons and configuration
 * were readable and a URL could be formed. includes then answers membership queries against the
 * parsed include list, and returns false for every value when that list is absent.
 */
package com.evtetec.wdpro.beaconanalytics.models;

import com.evtetec.wdpro.beaconservices.model.RegionBuilder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import org.altbeacon.beacon.Region;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportConfig {

    public final boolean targetsApim;
    public final URL url;
    public final Set<Region> regions = new HashSet<>();

    private final String name;
    private final Set<String> reportValues = new HashSet<>();

    public ReportConfig(final JSONObject config, final ApimEnvironment apimEnvironment) throws
            IllegalArgumentException, JSONException, MalformedURLException, NullPointerException {
        /*
         * if 'name' field cannot be read, an exception will be thrown
         */
        name = config.getString("name");

        final JSONArray beaconsArray = config.getJSONArray("beacons");
        for (int i=0; i< beaconsArray.length(); i++) {
            final String line = beaconsArray.getString(i);
            // each entry has the form "id[:major[:minor]]"; missing parts default to 0
            final String[] parts = line.split(":");
            int major = 0;
            int minor = 0;
            if (parts.length > 1) {
                // A non-numeric major or minor makes parseInt throw NumberFormatException, a
                // subclass of the declared IllegalArgumentException; for example "abc:5" gives id
                // abc, major 5, minor 0.
                major = Integer.parseInt(parts[1]);
            }
            if (parts.length > 2) {
                minor = Integer.parseInt(parts[2]);
            }
            regions.add(new RegionBuilder(parts[0], major, minor).build());
        }

        final String apimHost;
        if (apimEnvironment != null) {
            apimHost = apimEnvironment.getApimServiceBaseUrl();
        } else {
            apimHost = null;
        }

        final JSONObject configuration = config.getJSONObject("configuration");
        String urlString;
        if (configuration.has("apimPath")) {
            if (apimHost == null) {
                throw new NullPointerException("Cannot construct URL with null APIM host.");
            }
            urlString = apimHost + configuration.getString("apimPath");
            targetsApim = true;
        } else if (configuration.has("reportURI")) {
            urlString = configuration.getString("reportURI");
            // A literal URI counts as apim-bound only by prefix match, so with no environment it
            // is never flagged.
            targetsApim = apimHost != null && urlString.startsWith(apimHost);
        } else {
            throw new NullPointerException("Cannot construct config without URL.");
        }
        url = new URL(urlString);

        if (configuration.has("include")) {
            JSONArray includedValues = configuration.getJSONArray("include");
            for(int i=0; i<includedValues.length(); i++) {
                reportValues.add(includedValues.getString(i));
            }
        }
    }

    public boolean includes(String value) {
        return reportValues.contains(value);
    }

}
