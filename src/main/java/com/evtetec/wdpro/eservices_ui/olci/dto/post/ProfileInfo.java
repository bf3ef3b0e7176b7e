/*
 * Reference key and value, plus the list of request values chosen for it.
 */
package com.evtetec.wdpro.eservices_ui.olci.dto.post;

import java.util.List;

public final class ProfileInfo {
    public String referenceValue;
    public String referenceKey;
    public List<SelectedListValue> selectedList;
}
