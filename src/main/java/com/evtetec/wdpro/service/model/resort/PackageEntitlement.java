/*
 * Groups a package name with the dining plans bought with it. The Builder reads both from a
 * package entitlement DTO and converts each dining plan DTO through DiningPlan's builder, keeping
 * their order.
 */
package com.evtetec.wdpro.service.model.resort;

import com.evtetec.wdpro.service.dto.AccommodationDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PackageEntitlement implements Serializable {

    private static final long serialVersionUID = 6883396509683164690L;

    private final String name;
    private final List<DiningPlan> diningPlans;

    protected PackageEntitlement(Builder builder) {
        this.name = builder.name;
        this.diningPlans= builder.diningPlans;
    }

    public final String getName() {
        return name;
    }

    public final List<DiningPlan> getDiningPlans() {
        return diningPlans;
    }

    public static final class Builder {

        private String name;

        private List<DiningPlan> diningPlans;

        /**
         * The DTO itself must be non-null. An absent dining plan list leaves diningPlans null,
         * while a list that is present but empty gives an empty list.
         */
        public Builder(AccommodationDTO.PackageEntitlementDTO packageEntitlementDTO) {
            if (packageEntitlementDTO.name.isPresent()) {
                this.name = packageEntitlementDTO.name.get();
            }

            if (packageEntitlementDTO.diningPlans.isPresent()) {
                this.diningPlans = convertDiningPlans(packageEntitlementDTO.diningPlans.get());
            }
        }

        /**
         * Keeps the input's order and size. A null element becomes a DiningPlan with a null name
         * rather than being skipped.
         */
        private List<DiningPlan> convertDiningPlans(List<AccommodationDTO.DiningPlanDTO> diningPlansDTO) {
            List<DiningPlan> diningPlans = new ArrayList<>();
            for (AccommodationDTO.DiningPlanDTO diningPlanDTO : diningPlansDTO) {
                DiningPlan diningPlan = new DiningPlan.Builder(diningPlanDTO).build();
                diningPlans.add(diningPlan);
            }

            return diningPlans;
        }

        public final PackageEntitlement build() {
            return new PackageEntitlement(this);
        }
    }
}
