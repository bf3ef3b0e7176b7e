/*
 * Names a component type that inherits FacilityUIComponent's contract unchanged, adding no
 * members.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.facilityui.FacilityUIComponent;

public interface MdxFacilityUIComponent extends FacilityUIComponent
{
}
