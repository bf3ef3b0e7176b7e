package com.evtetec.wdpro.android.mdx.models.magicband.dto;

/**
 * Plain holder of public href, title and type strings, with no checks.
 */
public class Front {

    public String href;
    public String title;
    public String type;
}
