package com.evtetec.wdpro.android.mdx.business.ticket_sales.product;

import com.evtetec.wdpro.ticket_sales_base_lib.business.product.PolicyGroup;
import com.google.common.collect.ImmutableMap;

import java.io.Serializable;
import java.util.Map;

/**
 * A policy of a ticket product, with its texts by description type (e.g. "mobileDescription",
 * "webDescription").
 */
public class Policy implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String id;
    private final PolicyGroup group;
    private final PolicyGroup.PolicySubGroup subGroup;
    private final ImmutableMap<String, String> textsByType;

    public Policy(final String id, final PolicyGroup group, final PolicyGroup.PolicySubGroup subGroup,
                  final Map<String, String> textsByType) {
        this.id = id;
        this.group = group;
        this.subGroup = subGroup;
        this.textsByType = ImmutableMap.copyOf(textsByType);
    }

    public String getId() {
        return id;
    }

    public PolicyGroup getGroup() {
        return group;
    }

    public PolicyGroup.PolicySubGroup getSubGroup() {
        return subGroup;
    }

    /**
     * @return the text of the given description type, or null when the policy has none
     */
    public String getText(final String descriptionType) {
        return textsByType.get(descriptionType);
    }
}
