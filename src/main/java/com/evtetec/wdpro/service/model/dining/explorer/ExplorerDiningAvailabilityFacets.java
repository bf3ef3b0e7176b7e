/*
 * Maps each facet name to its list of untyped values, filled through the nested Builder and fixed
 * into the private constructor by build.
 */
package com.evtetec.wdpro.service.model.dining.explorer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExplorerDiningAvailabilityFacets implements Serializable {
  private static final long serialVersionUID = 1L;
  
  private final Map<String, List<Object>> facetMap;
  
  private ExplorerDiningAvailabilityFacets(Map<String, List<Object>> facetMap) {
		 this.facetMap = facetMap;
	}

  public Map<String, List<Object>> getFacetMap() {
    // Hands out a shallow copy, so adding or removing keys on the result leaves this map
    // untouched, while the value lists themselves are shared.
    return new HashMap (this.facetMap);
  }
  
  public static final class Builder {
    private Map<String, List<Object>> facetMap;
    
    public Builder() {
      facetMap = new HashMap<>();
    }

     public final Builder addFacet (String facetName, List<Object> facetValueList) {
       // A repeated facet name replaces the earlier list, as HashMap.put does.
       this.facetMap.put(facetName, facetValueList);
       return this;
     }
     
     public final ExplorerDiningAvailabilityFacets build() {
       return new ExplorerDiningAvailabilityFacets(facetMap);
     }
  }

}
