package com.evtetec.wdpro.opp.dine.campaign.sync;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.geofence.model.GeofenceWrapper;
import com.evtetec.wdpro.geofence.util.CollectionUtils;
import com.evtetec.wdpro.opp.dine.campaign.model.OppGeofence;
import com.google.android.gms.location.Geofence;
import com.google.common.base.Function;
import com.google.common.base.Strings;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

/**
 * Few Utils classes to use Geofence bundler with Opp.
 */
public final class OppGeofenceUtils {

    // One day.
    private static final long OPP_DEFAULT_GEOFENCE_EXPIRATION = Time.minutes(1440);

    /**
     * Map a list of {@link OppGeofence} to {@link GeofenceWrapper}.
     *
     * @param oppGeofenceList {@link List} of {@link OppGeofence} to map.
     * @return {@link List} of {@link GeofenceWrapper} mapped.
     */
    public static List<GeofenceWrapper> mapOppGeofenceList(List<OppGeofence> oppGeofenceList) {
        // Here we filter avoiding to create empty OppGeofence
        FluentIterable<OppGeofence> fluentIterable = FluentIterable.from(oppGeofenceList)
                                                           .filter(new Predicate<OppGeofence>() {
                                                               @Override
                                                               public boolean apply(final OppGeofence input) {
                                                                   // Drops null entries and entries without a regionId
                                                                   // or mediumAccuracy, because mapFromOppGeofence uses
                                                                   // regionId as the id and dereferences
                                                                   // mediumAccuracy.
                                                                   return input != null &&
                                                                          !Strings.isNullOrEmpty(
                                                                                  input.regionId)
                                                                          && input.mediumAccuracy != null;
                                                               }
                                                           });

        Function<OppGeofence, GeofenceWrapper> function = new Function<OppGeofence, GeofenceWrapper>() {

            @Override
            public GeofenceWrapper apply(final OppGeofence input) {
                return mapFromOppGeofence(input);
            }
        };

        // The filter and transform are lazy. Copying runs them once and returns an immutable list.
        return ImmutableList.copyOf(fluentIterable.transform(function));
    }

    /**
     * Map a single {@link OppGeofence} to {@link GeofenceWrapper}.
     *
     * @param oppGeofence {@link OppGeofence} to map.
     * @return {@link GeofenceWrapper} mapped.
     */
    public static GeofenceWrapper mapFromOppGeofence(OppGeofence oppGeofence) {
        List<OppGeofence> children = oppGeofence.children;
        // When there are no children, an empty list is passed rather than null.
        List<GeofenceWrapper> geofenceWrapperChildren = new ArrayList<>();

        if (!CollectionUtils.isNullOrEmpty(children)) {
            // Going through mapOppGeofenceList applies the same filter to children at every depth.
            geofenceWrapperChildren = mapOppGeofenceList(children);
        }

        // Precondition: oppGeofence and its mediumAccuracy are non-null. mapOppGeofenceList
        // guarantees both.
        OppGeofence.Accuracy mediumAccuracy = oppGeofence.mediumAccuracy;

        GeofenceWrapper.Builder builder = new GeofenceWrapper.Builder();
        builder.expiration = OPP_DEFAULT_GEOFENCE_EXPIRATION;
        builder.lat = mediumAccuracy.lat;
        builder.lng = mediumAccuracy.lon;
        builder.radius = mediumAccuracy.radius;
        // Every OPP geofence shares this group id.
        builder.groupId = "com.evtetec.wdpro.opp.dine.group.id";
        builder.geofences = geofenceWrapperChildren;
        // Enter and exit transitions are both reported, combined as bit flags.
        builder.transition = Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT;
        // regionId becomes the geofence id, which is why entries without one are filtered out
        // earlier.
        builder.id = oppGeofence.regionId;
        // Throws InvalidParameterException when a required parameter is missing
        return builder.build();
    }
}
