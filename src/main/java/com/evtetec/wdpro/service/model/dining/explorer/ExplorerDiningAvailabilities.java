/*
 * Carries an optional availability and an optional list of untyped errors, both absent until set;
 * with no setters here, the class only exposes these two values through its getters.
 */
package com.evtetec.wdpro.service.model.dining.explorer;

import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.List;

public class ExplorerDiningAvailabilities implements Serializable {
	private static final long serialVersionUID = 1L;
    private Optional<ExplorerDiningAvailability> availability = Optional.absent();
    private Optional<List<Object>> errors = Optional.absent();
  
    public Optional<ExplorerDiningAvailability> getAvailability() {
		return availability;
		
	}

	public Optional<List<Object>> getErrors() {
		return errors;
		
	}

	
}
