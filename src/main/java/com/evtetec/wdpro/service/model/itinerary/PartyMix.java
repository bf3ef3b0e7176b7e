/*
 * Models a party's head counts by guest category, set either through chained setters on the nested
 * Builder or copied from a PartyMixDTO. The PartyMix constructor copies the five counts from the
 * builder, and no setters exist afterwards, so the counts stay as built; getNumberOfGuests totals
 * them.
 */
package com.evtetec.wdpro.service.model.itinerary;

import com.evtetec.wdpro.service.dto.PartyMixDTO;

import java.io.Serializable;
import java.util.List;

public class PartyMix implements Serializable {

    private static final long serialVersionUID = 4989613045973884657L;

    public static final String ADULT = "ADULT";
    public static final String SENIOR = "SENIOR";
    public static final String CHILD = "CHILD";
    public static final String INFANT = "INFANT";
    public static final String JUNIOR = "JUNIOR";

    private List<Guest> guests;
    private Guest primaryGuest;
    private int adults;
    private int children;
    private int infants;
    private int junior;
    private int senior;

    public PartyMix(Builder builder) {
        adults = builder.adults;
        children = builder.children;
        infants = builder.infants;
        junior = builder.junior;
        senior = builder.senior;
    }

    public List<Guest> getGuests() {
        return guests;
    }

    public Guest getPrimaryGuest() {
        return primaryGuest;
    }

    public int getAdults() {
        return adults;
    }

    public int getChildren() {
        return children;
    }

    public int getInfants() {
        return infants;
    }

    public int getJunior() {
        return junior;
    }

    public int getSenior() {
        return senior;
    }

    /**
     * Plain sum of all five categories: 2 adults, 1 child and 1 senior give 4.
     */
    public int getNumberOfGuests() {
        return adults + children + infants + junior + senior;
    }

    public static final class Builder {
        private int adults;
        private int children;
        private int infants;
        private int junior;
        private int senior;

        public Builder() {
        }

        /**
         * Adults, children and infants are each the sum of the DTO's plural and singular fields,
         * so adults=2 with adult=1 yields 3.
         */
        public Builder(PartyMixDTO partyMixDTO) {
            this.adults = partyMixDTO.adults + partyMixDTO.adult;
            this.children = partyMixDTO.children + partyMixDTO.child;
            this.infants = partyMixDTO.infants + partyMixDTO.infant;
            // Junior and senior are optional in the DTO; when absent, the builder keeps its
            // default of 0.
            if (partyMixDTO.junior.isPresent()) {
                this.junior = partyMixDTO.junior.get();
            }
            if (partyMixDTO.senior.isPresent()) {
                this.senior = partyMixDTO.senior.get();
            }
        }

        /**
         * Setters overwrite rather than add and return the builder for chaining, so calling adult
         * after the DTO constructor replaces the summed value.
         */
        public final Builder adult(int adult) {
            this.adults = adult;
            return this;
        }

        public final Builder child(int child) {
            this.children = child;
            return this;
        }

        public final Builder infant(int infant) {
            this.infants = infant;
            return this;
        }

        public final Builder junior(int junior) {
            this.junior = junior;
            return this;
        }

        public final Builder senior(int senior) {
            this.senior = senior;
            return this;
        }

        public final PartyMix build() {
            return new PartyMix(this);
        }
    }

}
