/*
 * Holds a fixed id and value for one filter option; the value is the text it shows and the id is
 * its identity.
 */
package com.evtetec.wdpro.support.filter;

/**
 * A filter item made of an id and a value. Two items are equal when their ids are equal.
 */
public final class BasicFilterItem implements FilterItem {

    private static final long serialVersionUID = 1L;

    private final String id;
    private final String value;

    public BasicFilterItem(String id, String value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which agrees with equals treating two null ids as equal.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Comparing exact classes means another FilterItem type with the same id is never equal to
        // this one.
        if (object == null || object.getClass() != getClass()) {
            return false;
        }
        String otherId = ((BasicFilterItem) object).id;
        return id == null ? otherId == null : id.equals(otherId);
    }

    @Override
    public String toString() {
        // Returns the value, not the id, so converting an item to text gives its display text, or
        // null when the value is null.
        return value;
    }
}
