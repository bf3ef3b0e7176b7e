/*
 * Shows itinerary items on a map fragment with a caption of date, time, type and place, plus next
 * and previous buttons to step through the items. The item list and starting index arrive as
 * intent extras, and ItineraryMapFragment owns the current selection. Each button press and each
 * resume calls updateUI, which redraws the caption and button visibility from the fragment's
 * selected item.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.fragments.maps.ItineraryMapFragment;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;

import java.io.Serializable;
import java.util.List;

public class MyPlansMapActivity extends BaseActivity {

    private ItineraryMapFragment mapFragment;

    private TextView dateTextView;
    private TextView timeTextView;
    private TextView typeTextView;
    private TextView atTextView;

    private Button nextButton;
    private Button previousButton;

    private static final String SELECTED_ITINERARY_ITEM_IDX = "selectedItineraryItemIdx";
    private static final String ITINERARY_ITEMS = "itineraryItems";

    public static Intent createIntent(Context context, Integer selectedItineraryIdx,
                                      List<ItineraryItem> itineraryItems) {
        Intent intent = new Intent(context, MyPlansMapActivity.class);
        // The cast requires the runtime list to implement Serializable, for example an ArrayList;
        // otherwise it throws ClassCastException.
        intent.putExtra(ITINERARY_ITEMS, (Serializable) itineraryItems);
        intent.putExtra(SELECTED_ITINERARY_ITEM_IDX, selectedItineraryIdx);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing index defaults to 0, the first item.
        Integer selectedItinerary = getIntent().getIntExtra(SELECTED_ITINERARY_ITEM_IDX, 0);
        @SuppressWarnings("unchecked") List<ItineraryItem> itineraryItems =
                (List<ItineraryItem>) getIntent().getSerializableExtra(ITINERARY_ITEMS);

        // After recreation the fragment manager already holds the map fragment, so it is reused
        // and the extras only seed a new fragment.
        mapFragment = (ItineraryMapFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (mapFragment == null) {
            mapFragment = ItineraryMapFragment.newInstance(selectedItinerary, itineraryItems);

            getSupportFragmentManager().beginTransaction().add(R.id.container, mapFragment).commit();
        }
        dateTextView = (TextView) findViewById(R.id.txt_date);
        timeTextView = (TextView) findViewById(R.id.txt_time);
        typeTextView = (TextView) findViewById(R.id.txt_type);
        atTextView = (TextView) findViewById(R.id.txt_at);

        nextButton = (Button) findViewById(R.id.btn_next);
        previousButton = (Button) findViewById(R.id.btn_previous);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment changes its selection first, then updateUI redraws from that new
                // selection.
                mapFragment.moveNext();
                updateUI();
            }

        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapFragment.movePrevious();
                updateUI();
            }

        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        updateUI();
    }

    protected void updateUI() {
        // The selected item is used without a null check, so the fragment must have a selection
        // whenever updateUI runs.
        ItineraryItem item = mapFragment.getSelectedItineraryItem();

        // An item without a start time shows blank date and time.
        if (item.getStartDateTime() != null) {
            timeTextView.setText(TimeUtility.getShortTimeFormatter().format(item.getStartDateTime()));
            dateTextView.setText(TimeUtility.getMedDateFormatter().format(item.getStartDateTime()));
        } else {
            timeTextView.setText("");
            dateTextView.setText("");
        }
        // getDisplayableType supplies a string resource id that getString resolves.
        typeTextView.setText(getString(item.getDisplayableType()));
        if (item.getName() != null) {
            atTextView.setText(getString(R.string.at_description, item.getName()));
        } else {
            atTextView.setText("");
        }

        // INVISIBLE keeps each button's space in the layout, so the other button does not shift at
        // the first or last item.
        previousButton.setVisibility(mapFragment.isPreviousAvailable() ? View.VISIBLE : View.INVISIBLE);
        nextButton.setVisibility(mapFragment.isNextAvailable() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up closes this screen instead of navigating to a parent activity.
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_myplans_map;
    }

}
