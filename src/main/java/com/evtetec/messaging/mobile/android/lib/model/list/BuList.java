package com.evtetec.messaging.mobile.android.lib.model.list;

import java.util.List;
import java.util.Map;

/**
 * A BU list a delivery profile can subscribe to.
 */
public class BuList {
    public String externalId;
    public String name;
    public String description;
    public List<String> tags;
    public Map<String, String> buProperties;
    /**
     * Whether the profile the list was fetched for is subscribed to it.
     */
    public boolean enabled;
}
