/*
 * Lists the characters for the theme park whose facility id and name arrive in the fragment
 * arguments, and opens a detail screen for a tapped row. onCreateView stores the facility id, sets
 * the activity title and passes this fragment and the id to CharacterManager to load that park's
 * character appearances. getItemRenderer hands the same id to each CharacterRenderer. A row click
 * copies cursor columns into a Bundle under the keys CharacterDetailViewFragment reads, then
 * pushes that fragment through the base activity.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.adapters.renderer.CharacterRenderer;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.contentprovider.model.CharacterManager;
import com.evtetec.wdpro.android.mdx.fragments.BaseListFragment;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;

import java.text.ParseException;
import java.util.Date;

/**
 * Lists out the characters for a given theme park.
 */
@Deprecated
public class CharactersFragment extends BaseListFragment<com.evtetec.wdpro.android.mdx.contentprovider.model.Character> {

    /**
     * Argument key for the facility id used to load characters and to render rows.
     */
    public static final String BUNDLE_KEY_FACILITY_ID = "FacilityId";

    /**
     * Argument key for the park name shown as the activity title.
     */
    public static final String BUNDLE_KEY_THEME_PARK_NAME = "ThemeparkName";

    /**
     * Set in onCreateView and read by getItemRenderer, so a renderer built before then would
     * receive null.
     */
    private String facilityId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        if (container == null) {
            return null;
        }

        View view = super.onCreateView(inflater, container, bundle);
        getActivity().setTitle(getArguments().getString(BUNDLE_KEY_THEME_PARK_NAME));
        facilityId = getArguments().getString(BUNDLE_KEY_FACILITY_ID);
        // Runs after facilityId is set, so the load and the renderer use the same park.
        CharacterManager.getCharacterAppearancesByThemeparkId(getActivity(), this, facilityId);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = getListView();
        // Opens the detail view for the clicked character
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
                Bundle bundle = new Bundle();

                //Getting data for detail view
                Cursor characterCursor = (Cursor) getListView().getAdapter().getItem(position);
                // Columns are looked up by name on every click, so these names must match the
                // columns of the query that feeds the list.
                int bannerUrlIndex = characterCursor.getColumnIndex("bannerUrl");
                int nameIndex = characterCursor.getColumnIndex("name");
                int startTimeIndex = characterCursor.getColumnIndex("startTime");
                int endTimeIndex = characterCursor.getColumnIndex("endTime");
                int descriptionIndex = characterCursor.getColumnIndex("description");
                int locationNameIndex = characterCursor.getColumnIndex("locationName");
                int longitudeIndex = characterCursor.getColumnIndex("longitude");
                int latitudeIndex = characterCursor.getColumnIndex("latitude");
                int thumbnailUrlIndex = characterCursor.getColumnIndex("thumbnailUrl");

                // Each time is converted on its own; if both fail to parse, the text is just " -
                // ".
                String time = convertTime(characterCursor.getString(startTimeIndex)) + " - " + convertTime(characterCursor.getString(endTimeIndex));
                bundle.putString("BannerUrl", characterCursor.getString(bannerUrlIndex));
                bundle.putString("CharacterName", characterCursor.getString(nameIndex));
                bundle.putString("Time", time);
                bundle.putString("Description", characterCursor.getString(descriptionIndex));
                bundle.putString("LocationName", characterCursor.getString(locationNameIndex));
                bundle.putString("Latitude", characterCursor.getString(latitudeIndex));
                bundle.putString("Longitude", characterCursor.getString(longitudeIndex));
                bundle.putString("ThumbnailUrl", characterCursor.getString(thumbnailUrlIndex));

                // Built directly instead of through getInstance because the row data is already in
                // the cursor; the keys above must match what its onCreateView reads.
                CharacterDetailViewFragment fragment = new CharacterDetailViewFragment();
                fragment.setArguments(bundle);
                (baseActivity).pushFragment(fragment);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);
    }

    /**
     * Use TO DO menu and remove search, filter, sort and list options for characters
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removing items after inflating leaves only the menu entries not named below, such as the
        // map item.
        inflater.inflate(R.menu.things_to_do_menu, menu);
        menu.removeItem(R.id.item_menu_search);
        menu.removeItem(R.id.item_menu_filter);
        menu.removeItem(R.id.item_menu_sort);
        menu.removeItem(R.id.item_menu_list);
    }

    /**
     * Handle option menu item selected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        // Returning true marks the item as handled; any other item falls through to the base
        // class.
        switch (item.getItemId()) {
            case R.id.item_menu_map:
                Toast.makeText(getActivity(), "TODO MAP", Toast.LENGTH_LONG).show();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public Renderer<com.evtetec.wdpro.android.mdx.contentprovider.model.Character> getItemRenderer() {
        return new CharacterRenderer(facilityId);
    }

    @Override
    public int getListItemResId() {
        return R.layout.character_list_item;
    }

    /**
     * Converts a character service time to the short two-digit hour format.
     * Returns an empty string if the time cannot be parsed.
     */
    private String convertTime(String timeHRFormat) {
        String timeAM = "";
        try {
            // Both the parse and the format patterns come from TimeUtility; a ParseException is
            // swallowed, which leaves timeAM empty.
            Date timeHR = TimeUtility.getCharacterServiceTimeFormatter().parse(timeHRFormat);
            timeAM = TimeUtility.getShortTimeWith2HourDigitFormatter().format(timeHR);
        } catch (ParseException pe) {

        }
        return timeAM;
    }

    @Override
    public String getAnalyticsPageName() {
        return "content/finder/explore/characters/list";
    }
}
