/*
 * A policy exposes its group, its subgroup and description texts keyed by description key; the two
 * constants hold description type names for mobile and web.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.product;

import com.evtetec.wdpro.ticket_sales_base_lib.business.product.PolicyGroup;

import java.util.Map;

public interface Policy {
    String TYPE_PREFERRED_MOBILE = "mobileDescription";
    String TYPE_PREFERRED_WEB = "webDescription";

    PolicyGroup getGroup();

    PolicyGroup.PolicySubGroup getSubGroup();

    Map<PolicyGroup.PolicyDescriptionKey, String> getPolicyDescriptionMap();
}
