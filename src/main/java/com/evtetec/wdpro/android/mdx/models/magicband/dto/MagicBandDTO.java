/*
 * Holds one page of band records: the paging values are kept as strings, and the entries list
 * carries one record per band.
 */
package com.evtetec.wdpro.android.mdx.models.magicband.dto;

import java.util.List;

public class MagicBandDTO {

    public String startItem;

    public String itemLimit;

    public String itemCount;

    public String self;

    public List<MagicBandEntries> entries;

}
