package com.evtetec.wdpro.android.mdx.fragments;

/**
 * Marker interface that is used in home activity to show/hide the navigation menu on top
 *
 */
public interface IHomeFragment {

}
