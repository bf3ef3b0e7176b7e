/*
 * Builds a resort reservation view model from a stay made by stay() plus optional room details,
 * then binds it through the check-in/check-out, room number and room info delegate adapters and
 * reads the text and visibility of the bound rows. The first test fetches the room details from
 * the local server, while the others pass none or an empty list. The OLCI status and the start day
 * are varied to show when the room row appears and what it says. Each test gets a fresh support,
 * and tearDown stops it.
 */
package com.evtetec.wdpro.eservices_ui.resort;

import static com.evtetec.wdpro.eservices_ui.EservicesTestSupport.text;
import static com.evtetec.wdpro.eservices_ui.EservicesTestSupport.provider;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.eservices_ui.EservicesTestSupport;
import com.evtetec.wdpro.eservices_ui.R;
import com.evtetec.wdpro.eservices_ui.commons.business.RoomDetailsApiClientImpl;
import com.evtetec.wdpro.eservices_ui.commons.business.RoomDetailsEnvironment;
import com.evtetec.wdpro.eservices_ui.commons.dto.RoomDetails;
import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.eservices_ui.resort.domain.TravelPartyMember;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.RoomNumberAdapterPresenter;
import com.evtetec.wdpro.eservices_ui.resort.ui.adapters.CheckInCheckOutAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.ui.adapters.RoomInfoAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.ui.adapters.RoomNumberAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAccessibilityUtils;
import com.evtetec.wdpro.service.dto.RoomDTO;
import com.evtetec.wdpro.service.model.PersonName;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.evtetec.wdpro.service.model.resort.Accommodation;
import com.evtetec.wdpro.service.model.resort.OlciEligibility;
import com.evtetec.wdpro.service.model.resort.ResortItem;
import com.evtetec.wdpro.service.model.resort.Room;
import com.google.common.base.Optional;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The "my reservation" page of a resort stay: the room the guest got from the room details service
 * with its location, the room type, and the resort's check-in and check-out times.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResortReservationDetailsTest {

    /**
     * The room details client's requests land under this path, since its base URL ends in
     * "/rooms/".
     */
    private static final String ROOMS_PATH = "/rooms/api/v1/room-details";

    private EservicesTestSupport support;
    private Context context;

    @Before
    public void setUp() throws Exception {
        support = new EservicesTestSupport();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void showsTheRoomAndTheCheckInAndCheckOutTimes() throws Exception {
        // The single room's travelComponentId ACC-1 matches the accommodation id that stay()
        // builds.
        support.server.answer(ROOMS_PATH, 200, "{\"roomDetails\": [{\"number\": \"1204\", \"travelComponentId\": \"ACC-1\","
                + " \"theme\": \"Lion King\", \"building\": \"Building 5\", \"floor\": \"2\"}]}");
        // A stay that began yesterday and has finished online check-in.
        ResortItem stay = stay("Completed", EservicesTestSupport.daysFromNow(-1));
        RoomDetails roomDetails = new RoomDetailsApiClientImpl(support.oAuthApiClient, new RoomDetailsEnvironment() {
            @Override
            public String getRoomDetailsApiUrl() {
                return support.server.url() + "/rooms/";
            }
        }).fetchRoomDetails(stay.getReservationNumber(), stay.getFacilityId());

        ResortReservationViewModel model = model(stay, roomDetails);
        View times = row(CheckInCheckOutAdapter_Factory.create().get(), model);
        View room = row(RoomNumberAdapter_Factory.create(provider(context),
                provider(new RoomNumberAdapterPresenter(support.dateTimeUtils))).get(), model);
        View info = row(RoomInfoAdapter_Factory.create(provider(context),
                provider(new ResortAccessibilityUtils(context))).get(), model);

        // The facility id sent is 80010395, the id at the front of the accommodation's
        // "80010395;entityType=resort".
        assertEquals("reservationNumber=RES-1&facilityId=80010395", support.server.last(ROOMS_PATH).rawQuery);
        // Resort times of 15:00:00 and 11:00:00 are shown as "3:00 PM" and "11:00 AM".
        assertEquals("3:00 PM", text(times, R.id.check_in_value));
        assertEquals("11:00 AM", text(times, R.id.check_out_value));
        assertEquals("1204", text(room, R.id.room_number_value));
        // The location joins theme, building and floor, with a line break after the theme.
        assertEquals("Lion King,\nBuilding 5, 2", text(room, R.id.room_location_value));
        // The room type "Grand Resort-Standard View Room" loses the resort name "Grand Resort" and
        // the hyphen.
        assertEquals("Standard View Room", text(info, R.id.room_type_value));
        assertEquals("CONF-55", text(info, R.id.confirmation_value));
    }

    @Test
    public void onTheArrivalDay_aCheckedInStayWithoutARoom_saysToCheckBackLater() {
        // On the arrival day, with check-in completed but no room details, the row stays visible
        // and shows the empty room text.
        ResortItem stay = stay("Completed", EservicesTestSupport.daysFromNow(0));

        View room = row(RoomNumberAdapter_Factory.create(provider(context),
                provider(new RoomNumberAdapterPresenter(support.dateTimeUtils))).get(), model(stay, null));

        assertEquals(context.getString(R.string.room_number_empty), text(room, R.id.room_number_value));
        assertEquals(View.VISIBLE, room.getVisibility());
    }

    @Test
    public void withoutOnlineCheckIn_theRoomIsNotShown() {
        // With status "Eligible" instead of "Completed", the room row is hidden.
        ResortItem stay = stay("Eligible", EservicesTestSupport.daysFromNow(0));

        View room = row(RoomNumberAdapter_Factory.create(provider(context),
                provider(new RoomNumberAdapterPresenter(support.dateTimeUtils))).get(), model(stay, null));

        assertEquals(View.GONE, room.getVisibility());
    }

    @Test
    public void roomsPairWithTheirAttributesByPosition_andTheResortNameIsCutFromTheRoomType() {
        ResortItem stay = stay("Completed", EservicesTestSupport.daysFromNow(-1));
        // An empty room list still leaves one room, taken from the stay's single accommodation.
        RoomDetails roomDetails = new com.google.gson.Gson().fromJson("{\"roomDetails\": []}", RoomDetails.class);

        ResortReservationViewModel model = model(stay, roomDetails);

        assertEquals(1, model.rooms.size());
        assertFalse(model.rooms.get(0).checkedIn);
        assertNull(model.rooms.get(0).roomNumber);
        assertEquals(Collections.singletonList("Standard View Room"), model.roomTypes);
        // The first travel party is labelled "1", and the stay's dates are joined with " - ".
        assertEquals("1", model.travelParties.get(0).roomNumber);
        assertTrue(model.getDates().contains(" - "));
    }

    private ResortReservationViewModel model(ResortItem stay, RoomDetails roomDetails) {
        // Party members are keyed by room index, and index 0 is given an empty list, since the
        // stay has one accommodation and one room.
        ResortReservationViewModel.Builder builder = new ResortReservationViewModel.Builder(context,
                support.dateTimeUtils, "(407) 555-0199", new UserMinimumProfile("XID-ANN",
                new PersonName(null, "Ann", null, "Lee", null), true, null));
        builder.resortItem = stay;
        builder.roomDetails = roomDetails;
        Map<Integer, List<TravelPartyMember>> partyMembers = new HashMap<>();
        partyMembers.put(0, new ArrayList<TravelPartyMember>());
        builder.partyMembers = partyMembers;
        return builder.build();
    }

    /**
     * Builds a reservation with one accommodation, ACC-1, that has resort times, a room and no
     * guests. It is then rebuilt with the given start, a confirmation number CONF-55 and an OLCI
     * eligibility carrying the given status.
     */
    private static ResortItem stay(String olciStatus, java.util.Date start) {
        RoomDTO roomDTO = new RoomDTO();
        roomDTO.description = Optional.of("Grand Resort-Standard View Room");
        Accommodation accommodation = new Accommodation.Builder("ACC-1", "Checked In", "80010395;entityType=resort")
                .name("Grand Resort")
                .resortCheckInTime("15:00:00")
                .resortCheckOutTime("11:00:00")
                .room(new Room.Builder(roomDTO).build())
                .guests(new ArrayList<Guest>())
                .build();
        ResortItem item = EservicesTestSupport.reservation("RES-1", "TP-77", "Checked In", start,
                EservicesTestSupport.daysFromNow(3), accommodation);
        return new ResortItem.Builder(item.getId(), item.getOwnerId(), item.getType(), "RES-1", "Checked In", "TP-77")
                .startDateTime(start)
                .endDateTime(item.getEndDateTime())
                .confirmationNumber("CONF-55")
                .olciEligibility(new OlciEligibility.Builder(3, olciStatus, null, null).build())
                .accommodations(item.getAccommodations())
                .build();
    }

    /**
     * The row the delegate shows for the model, bound as the details list binds it.
     */
    @SuppressWarnings("unchecked")
    private View row(DelegateAdapter adapter, ResortReservationViewModel model) {
        // Creates the holder in a plain FrameLayout and binds the model. If the row holds the room
        // number and location parent, its first child is returned, so text and visibility checks
        // act on that child.
        ViewGroup parent = new FrameLayout(context);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent);
        adapter.onBindViewHolder(holder, model);
        View row = holder.itemView;
        if (row.findViewById(R.id.resort_room_number_and_location_layout_parent) != null) {
            row = ((ViewGroup) row.findViewById(R.id.resort_room_number_and_location_layout_parent)).getChildAt(0);
        }
        return row;
    }

}
