/*
 * Holds one dining reservation as a serializable bean: its start time, product id and type, the
 * party broken down by age group, and the prepaid amount with its per-age-group parts. The party
 * counts arrive as strings. PartyMix turns each one into an int through a single shared parser
 * that reads missing or non-numeric text as zero, so the per-group getters and the participant
 * total never throw. No setter checks its argument, so any field left unset is null.
 */
package com.evtetec.wdpro.android.mdx.models.my_plan;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * POJO for MyPlan Itinerary dining experience (DinnerExperience)
 */
public class DiningEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    // time of reservation
    private Date startDateTime;

    private String productID;

    private String productType;

    // party mix
    private PartyMix partyMix;

    private TotalPrepaidAmount totalPrepaidAmount;

    public static class PartyMix implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Each count is stored as the text it arrived in, for example "2"; use the getNumberOf
         * methods below for arithmetic rather than parsing these strings again.
         */
        private String adult;

        private String child;

        private String infant;

        private String junior;

        private String senior;

        public String getAdult() {
            return adult;
        }

        public void setAdult(String adult) {
            this.adult = adult;
        }

        public String getChild() {
            return child;
        }

        public void setChild(String child) {
            this.child = child;
        }

        public String getInfant() {
            return infant;
        }

        public void setInfant(String infant) {
            this.infant = infant;
        }

        public String getJunior() {
            return junior;
        }

        public void setJunior(String junior) {
            this.junior = junior;
        }

        public String getSenior() {
            return senior;
        }

        public void setSenior(String senior) {
            this.senior = senior;
        }

        public int getNumberOfAdults() {
            return getParticipantNumber(getAdult());
        }

        public int getNumberOfChildren() {
            return getParticipantNumber(getChild());
        }

        public int getNumberOfInfant() {
            return getParticipantNumber(getInfant());
        }

        public int getNumberOfJunior() {
            return getParticipantNumber(getJunior());
        }

        public int getNumberOfSenior() {
            return getParticipantNumber(getSenior());
        }

        /**
         * Parses one count. Null or empty text gives 0. Text that Integer.valueOf rejects, such as
         * "two" or " 2" with a leading space, throws inside the try, is caught, and also gives 0.
         * A valid number, including a negative one such as "-1", passes through unchanged.
         */
        private int getParticipantNumber(String partyMembers) {
            int result = 0;
            if (!TextUtils.isEmpty(partyMembers)) {
                try {
                    result = Integer.valueOf(partyMembers);
                } catch (Exception e) {

                }
            }
            return result;
        }

        /**
         *
         * @return total number of participants
         */
        public int getNumberOfParticipants() {
            // Sums all five groups with the same parser, so adult "2", child "1" and the other
            // three null comes to 3. A group whose text cannot be parsed adds nothing instead of
            // failing the whole sum.
            return getParticipantNumber(getAdult())
                    + getParticipantNumber(getChild())
                    + getParticipantNumber(getInfant())
                    + getParticipantNumber(getJunior())
                    + getParticipantNumber(getSenior());
        }
    }

    /**
     *
     * Prepaid amount by age type.
     */
    public static class PrepaidAmount implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * The count and the amount are kept as received text; nothing in this class parses or adds
         * them up.
         */
        private String ageCount;

        private String ageType;

        private String amount;

        public String getAgeCount() {
            return ageCount;
        }

        public void setAgeCount(String ageCount) {
            this.ageCount = ageCount;
        }

        public String getAgeType() {
            return ageType;
        }

        public void setAgeType(String ageType) {
            this.ageType = ageType;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }

    public static class TotalPrepaidAmount implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Breakdown by age group. The amount field below holds the overall total separately, and
         * this class never computes it from the list, so the two are only as consistent as the
         * data supplied.
         */
        private List<PrepaidAmount> prepaidAmount;

        private String amount;

        public List<PrepaidAmount> getPrepaidAmount() {
            return prepaidAmount;
        }

        public void setPrepaidAmount(List<PrepaidAmount> prepaidAmount) {
            this.prepaidAmount = prepaidAmount;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }

    public PartyMix getPartyMix() {
        return partyMix;
    }

    public void setPartyMix(PartyMix partyMix) {
        this.partyMix = partyMix;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public Date getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(Date startDateTime) {
        this.startDateTime = startDateTime;
    }

    public TotalPrepaidAmount getTotalPrepaidAmount() {
        return totalPrepaidAmount;
    }

    public void setTotalPrepaidAmount(TotalPrepaidAmount totalPrepaidAmount) {
        this.totalPrepaidAmount = totalPrepaidAmount;
    }
}
