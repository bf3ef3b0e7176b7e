package com.evtetec.wdpro.android.mdx.models.magicband.dto;

/**
 * Same shape as Active: a Front and a Side entry, null until assigned.
 */
public class Inactive {

    public Front front;
    public Side side;
}
