/*
 * Wraps a single dining plan name, which its Builder reads from a dining plan DTO.
 */
package com.evtetec.wdpro.service.model.resort;

import com.evtetec.wdpro.service.dto.AccommodationDTO;

import java.io.Serializable;

public final class DiningPlan implements Serializable {

    private static final long serialVersionUID = 894536431481023036L;

    private final String name;

    private DiningPlan(Builder builder) {
        name = builder.name;
    }

    public final String getName() {
        return name;
    }

    public static final class Builder {

        private String name;

        /**
         * A null DTO or an absent name leaves the name null, and nothing else in the DTO is read.
         */
        public Builder(AccommodationDTO.DiningPlanDTO diningPlanDTO) {
            if (diningPlanDTO != null) {
                if (diningPlanDTO.name.isPresent()) {
                    this.name = diningPlanDTO.name.get();
                }
            }
        }

        public final DiningPlan build() {
            return new DiningPlan(this);
        }
    }
}
