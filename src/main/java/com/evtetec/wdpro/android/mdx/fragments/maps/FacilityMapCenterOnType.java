/*
 * Lists three constants, ONE, ALL and NONE, with no fields or behavior.
 */
package com.evtetec.wdpro.android.mdx.fragments.maps;

public enum FacilityMapCenterOnType {
    ONE, ALL, NONE;
}
