/*
 * Maps a relation key to its map of link names to hrefs; getKeyLinks returns null for an absent
 * key.
 */
package com.evtetec.wdpro.service.model.fnf;

import java.util.HashMap;
import java.util.Map;

public final class Links extends HashMap<String, Map<String, String>> {

    public Map<String, String> getKeyLinks(String key) {
        return get(key);
    }
}
