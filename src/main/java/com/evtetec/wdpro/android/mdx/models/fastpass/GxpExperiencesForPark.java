/*
 * Models the experience groups for a park as a list of groups. Each group holds an id, a maximum
 * selection count and a list of experiences, and each experience carries a facility, a status and
 * display text. The classes are Serializable value holders whose equals and hashCode compare
 * selected fields. Guava helpers filter groups by facility and map experiences to their
 * facilities.
 */
package com.evtetec.wdpro.android.mdx.models.fastpass;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class GxpExperiencesForPark implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<GxpExperienceGroup> experienceGroups;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GxpExperiencesForPark that = (GxpExperiencesForPark) o;

        // Equal when both lists are null or the lists are equal element by element, which in turn
        // relies on GxpExperienceGroup.equals.
        return !(experienceGroups != null ? !experienceGroups.equals(that.experienceGroups) : that.experienceGroups != null);
    }

    @Override
    public int hashCode() {
        int result = experienceGroups != null ? experienceGroups.hashCode() : 0;
        // A null list hashes to 0, otherwise to 31 times the list hash; equal lists therefore
        // still give equal hashes.
        result = 31 * result;
        return result;
    }

    public static class GxpExperienceGroup implements Serializable {
        private static final long serialVersionUID = 1L;

        private int id;
        private List<GxpExperience> experiences;
        private Integer maximumSelections;

        public Integer getMaximumSelections() {
            return maximumSelections;
        }

        public List<GxpExperience> getExperiences() {
            return experiences;
        }

        public static Predicate<GxpExperienceGroup> getGxpExperienceGroupByFacilityPredicate(Facility facility) {
            return new GxpExperienceGroupByFacilityPredicate(facility);
        }
        /**
         * Compares id, experiences and maximumSelections, with the int id boxed for Objects.equal;
         * nulls on both sides count as equal, and the exact-class check rejects subclasses.
         */
        @Override
        public boolean equals(Object obj) {
            boolean isEqual = false;
            if ((obj != null) && (getClass() == obj.getClass())) {
                GxpExperienceGroup gxpExperienceGroup = (GxpExperienceGroup) obj;
                isEqual = Objects.equal(id, gxpExperienceGroup.id) &&
                        Objects.equal(experiences, gxpExperienceGroup.experiences) &&
                        Objects.equal(maximumSelections, gxpExperienceGroup.maximumSelections);
            }

            return isEqual;
        }

        @Override
        public int hashCode() {
            // Hashes the same three fields that equals compares, so equal groups get equal hashes.
            return Arrays.hashCode(new Object[]{id, experiences, maximumSelections});
        }

        private static class GxpExperienceGroupByFacilityPredicate implements Predicate<GxpExperienceGroup> {

            private final Facility facility;

            private GxpExperienceGroupByFacilityPredicate(Facility facility) {
                this.facility = facility;
            }

            /**
             * True when any experience in the group has a facility equal to the stored one by
             * Facility.equals. A null experiences list, or an experience with a null facility
             * reached before a match, throws NullPointerException.
             */
            @Override
            public boolean apply(GxpExperienceGroup gxpExperienceGroup) {
                // null default: a group without the facility yields false instead of throwing
                return Iterables.find(gxpExperienceGroup.experiences, new Predicate<GxpExperience>() {
                    @Override
                    public boolean apply(GxpExperience gxpExperience) {
                        return gxpExperience.getFacility().equals(facility);
                    }
                }, null) != null;
            }
        }

        public enum ExperiencesType {
            /**
             * Each type maps to a fixed list of integers, for example EXPERIENCES to [1, 2];
             * getIds hands the same mutable ArrayList to every caller, so callers must not modify
             * it.
             */
            EXPERIENCES(Lists.newArrayList(1, 2)),
            DINING_EXPERIENCES(Lists.newArrayList(3)),
            IMMERSIVE_EXPERIENCES(Lists.newArrayList(4));

            private final List<Integer> ids;

            ExperiencesType(List<Integer> ids) {
                this.ids = ids;
            }

            public final List<Integer> getIds() {
                return ids;
            }
        }
    }

    public static class GxpExperience implements Serializable {
        private static final long serialVersionUID = 1L;
        private static final String DB_ID = "%s;entityType=%s";

        private String id;
        private String type;

        private Facility facility;
        private GxpExperienceStatus status;
        private String height;
        private String name;
        private String ancestorName;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        /**
         * Fills DB_ID with id then type: id "123" with type "attraction" gives
         * "123;entityType=attraction", and a null id or type prints as "null".
         */
        public String getFacilityId() {
                return String.format(DB_ID, id, type);
        }

        public GxpExperienceStatus getStatus() {
            return status;
        }

        public String getHeight() {
            return height;
        }

        public Facility getFacility() {
            return facility;
        }

        public String getName() {
            return name;
        }

        /**
         * True only for AVAILABLE; a null status gives false, and the boxed result is never null.
         */
        public Boolean isAvailable() {
            return status == GxpExperienceStatus.AVAILABLE;
        }

        public static Function<GxpExperience, Facility> getGxpExperienceToFacilityFunction() {
            return new GxpExperienceToFacilityFunction();
        }

        /**
         * Compares id, status, name and facility only; type, height and ancestorName are ignored,
         * so two experiences differing only in height are equal.
         */
        @Override
        public boolean equals(Object obj) {
            boolean isEqual = false;
            if ((obj != null) && (getClass() == obj.getClass())) {
                GxpExperience gxpExperience = (GxpExperience) obj;
                isEqual = Objects.equal(id, gxpExperience.id) &&
                        Objects.equal(status, gxpExperience.status) &&
                        Objects.equal(name, gxpExperience.name) &&
                        Objects.equal(facility, gxpExperience.facility);
            }

            return isEqual;
        }

        @Override
        public int hashCode() {
            // Hashes exactly the fields equals compares, keeping the two consistent.
            return Arrays.hashCode(new Object[]{id, status, name, facility});
        }

        private static class GxpExperienceToFacilityFunction implements Function<GxpExperience, Facility> {
            /**
             * Returns the facility field as stored, so the mapped result may contain nulls.
             */
            @Override
            public Facility apply(GxpExperience gxpExperience) {
                return gxpExperience.facility;
            }
        }
    }
}
