package com.evtetec.wdpro.android.mdx.contentprovider.model.comparator;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Facet;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * A comparator for {@link Facet} of age type.
 */
public class AgeFacetComparator implements Comparator<Facet> {

    /**
     * All age groups from the youngest to the oldest one.
     */
    private static final Map<String, Integer> ORDER;

    static {
        // The rank is the stored position, so insertion order sets it and HashMap iteration order
        // does not matter.
        Map<String, Integer> order = new HashMap<String, Integer>();
        int position = 0;
        order.put("all-ages", position++);
        order.put("pre-schoolers", position++);
        order.put("kids", position++);
        order.put("tweens", position++);
        order.put("teens", position++);
        order.put("adults", position++);
        ORDER = Collections.unmodifiableMap(order);
    }

    private static final AgeFacetComparator SINGLETON = new AgeFacetComparator();

    /**
     * Only singleton instances are allowed.
     * 
     * @return the single instance of {@link AgeFacetComparator}
     */
    public static AgeFacetComparator getInstance() {
        return SINGLETON;
    }

    private AgeFacetComparator() {
    }

    @Override
    public int compare(Facet lhs, Facet rhs) {
        Integer lpos = ORDER.get(lhs.getUrlFriendlyId());
        Integer rpos = ORDER.get(rhs.getUrlFriendlyId());
        // Ids not in ORDER rank as 0, the same as "all-ages". Ranks are 0 to 5, so the subtraction
        // cannot overflow.
        return (lpos == null ? 0 : lpos) - (rpos == null ? 0 : rpos);
    }

}
