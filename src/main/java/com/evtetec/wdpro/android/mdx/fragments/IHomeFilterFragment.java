package com.evtetec.wdpro.android.mdx.fragments;

/**
 * Marker interface that is used in home activity to show/hide home filter bar 
 */
public interface IHomeFilterFragment {

}
