/*
 * Groups the admission entitlements list and the package admission entitlements list as two
 * public, mutable fields.
 */
package com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto;

import java.util.List;

public class EntitlementDTO {

    public List<AdmissionEntitlement> admissionEntitlements;
    public List<PackageEntitlementData.PackageTickets> packageAdmissionEntitlements;
}
