package com.evtetec.wdpro.eservices_ui.olci.mvp.model;

import com.evtetec.wdpro.eservices_ui.olci.dto.AccommodationProfile;
import com.evtetec.wdpro.eservices_ui.olci.dto.RoomCheckInDetails;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.EditRequestsFragment;
import com.evtetec.wdpro.eservices_ui.olci.utils.OlciAnalyticsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public final class EditRequestsModel
        extends OlciModel {

    @Inject
    public EditRequestsModel(OlciAnalyticsUtils analyticsUtils) {
        super(analyticsUtils);
    }

    /**
     * Returns the list of accommodation requests the guest can select from. The accommodation
     * profiles come first; profile infos of the first accommodation whose code is not among them
     * are appended. The "TOPRR" request is removed from the result.
     */
    public static List<AccommodationProfile> getRequestsList(RoomCheckInDetails roomCheckInDetails) {
        // The map holds only the accommodation profiles' codes and is not updated inside the loop
        // below. Two profile infos that share a missing code are therefore both appended.
        Map<String, AccommodationProfile> requestsMap = new HashMap<>();
        List<AccommodationProfile> requestsList = getAccommodationProfiles(roomCheckInDetails);

        // Index the accommodation profiles by their code.
        for (AccommodationProfile profile : requestsList) {
            requestsMap.put(profile.code, profile);
        }

        // Profile infos are read only from the first accommodation of the segment.
        if (hasProfiles(roomCheckInDetails)) {
            List<AccommodationProfile> profileInfos =
                    roomCheckInDetails
                            .travelPlanSegmentDetails
                            .accommodation.get(0)
                            .profileInfos;

            for (AccommodationProfile profileInfo : profileInfos) {
                if (requestsMap.get(profileInfo.code) == null && !"TOPRR".equals(profileInfo.code)) {
                    // Appended as a new object built from the profile info's four fields.
                    requestsList.add(new AccommodationProfile(
                            profileInfo.id,
                            profileInfo.code,
                            profileInfo.description,
                            profileInfo.externalReferenceValue));
                }
            }
        }

        // The lookup goes through the map, so only an accommodation profile coded "TOPRR" is
        // removed here. A profile info with that code is not appended above. If no profile
        // has the code, remove(null) removes nothing unless the list holds a null.
        requestsList.remove(requestsMap.get("TOPRR"));

        return requestsList;
    }

    public void trackStateRoomLocationRequestsScreen() {
        analyticsUtils.analyticsHelper.trackStateWithSTEM("tools/eservices/checkin/review/requests",
                EditRequestsFragment.class.getSimpleName(), analyticsUtils.analyticsHelper.getDefaultContext());
    }

    public void trackRoomLocationRequestsBackButton() {
        Map<String, Object> defaultContext = analyticsUtils.analyticsHelper.getDefaultContext();
        defaultContext.put("link.category", "OLCIRoomLocation");
        analyticsUtils.analyticsHelper.trackAction("Back", defaultContext);
    }

    public void trackRoomLocationRequestsDismissButton() {
        Map<String, Object> defaultContext = analyticsUtils.analyticsHelper.getDefaultContext();
        defaultContext.put("link.category", "OLCIRoomLocation");
        analyticsUtils.analyticsHelper.trackAction("Dismiss", defaultContext);
    }

    public void trackRoomLocationRequestsContinueButton() {
        Map<String, Object> defaultContext = analyticsUtils.analyticsHelper.getDefaultContext();
        defaultContext.put("link.category", "OLCIRoomLocation");
        analyticsUtils.analyticsHelper.trackAction("Continue", defaultContext);
    }

    /**
     * Maps the flag to the opt-in or opt-out action name.
     */
    public void trackRoomLocationRequestsPrioritizeButton(boolean isPrioritized) {
        Map<String, Object> defaultContext = analyticsUtils.analyticsHelper.getDefaultContext();
        defaultContext.put("link.category", "OLCIRoomLocation");
        analyticsUtils.analyticsHelper.trackAction(isPrioritized ? "Prioritize_Optin" : "Prioritize_Optout",
                defaultContext);
    }

    /**
     * Maps the flag to the opt-in or opt-out action name.
     */
    public void trackRoomLocationRequestsListButton(boolean hasRequests) {
        Map<String, Object> defaultContext = analyticsUtils.analyticsHelper.getDefaultContext();
        defaultContext.put("link.category", "OLCIRoomLocation");
        analyticsUtils.analyticsHelper.trackAction(hasRequests ? "Request_Optin" : "Request_Optout",
                defaultContext);
    }
}
