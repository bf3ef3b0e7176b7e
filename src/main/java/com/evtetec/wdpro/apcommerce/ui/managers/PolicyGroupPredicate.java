/*
 * Guava predicate that accepts a policy id when that policy in the manager's policyMap has the
 * given group, ignoring case; every id tested must be present in the map.
 */
package com.evtetec.wdpro.apcommerce.ui.managers;

import com.google.common.base.Predicate;

final class PolicyGroupPredicate implements Predicate<String> {

    final EvasBaseDataManager evasBaseDataManager;
    final String group;

    PolicyGroupPredicate(EvasBaseDataManager evasBaseDataManager, String group) {
        this.evasBaseDataManager = evasBaseDataManager;
        this.group = group;
    }

    @Override
    public boolean apply(String policyId) {
        return evasBaseDataManager.policyMap.get(policyId).group.equalsIgnoreCase(group);
    }
}
