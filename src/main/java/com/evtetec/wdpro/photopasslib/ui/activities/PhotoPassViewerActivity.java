/*
 * Shows a single PhotoPass media item in a PhotoPassViewerFragment, launched in one of two ways.
 * createIntent sends a media query with encounter and media indices, and the viewer opens that
 * position in the query's results. An intent with no indices but non-empty encounter and media id
 * extras opens the item by ids instead. Back clicks and finish share the same pull-down exit
 * animation.
 */
package com.evtetec.wdpro.photopasslib.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.service.MediaApiQuery;
import com.evtetec.wdpro.photopasslib.ui.view.topbar.TopBar;
import com.evtetec.wdpro.photopasslib.ui.viewer.PhotoPassViewerFragment;
import com.evtetec.wdpro.photopasslib.util.StringUtils;
import com.google.common.base.Preconditions;

/**
 * Single-image viewer for PhotoPass media.
 */
public class PhotoPassViewerActivity extends PhotoPassBaseActivity {

    private static final String STATE_MEDIA_QUERY = "media_query";

    private static final String STATE_ENCOUNTER_INDEX = "encounter_index";

    private static final String STATE_MEDIA_ITEM_INDEX = "media_item_index";

    /**
     * Public keys for the id-based launch; createIntent never sets them.
     */
    public static final String STATE_ENCOUNTER_ID = "encounter_id";

    public static final String STATE_MEDIA_ITEM_ID = "media_list_item_id";

    public static Intent createIntent(Context source, MediaApiQuery mediaQuery, int encounterIndex, int mediaIndex) {
        // Negative positions are rejected with IllegalArgumentException before any intent is
        // built.
        Preconditions.checkArgument(encounterIndex >= 0, "encounterIndex is invalid");
        Preconditions.checkArgument(mediaIndex >= 0, "mediaItemIndex is invalid");
        Intent intent = new Intent(source, PhotoPassViewerActivity.class);
        intent.putExtra(STATE_MEDIA_QUERY, mediaQuery);
        intent.putExtra(STATE_ENCOUNTER_INDEX, encounterIndex);
        intent.putExtra(STATE_MEDIA_ITEM_INDEX, mediaIndex);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setListener(this);

        if (savedInstanceState == null){
            Intent intent = getIntent();
            // The -1 default marks an index that was not supplied.
            int encounterIndex = intent.getIntExtra(STATE_ENCOUNTER_INDEX, -1);
            int mediaIndex = intent.getIntExtra(STATE_MEDIA_ITEM_INDEX, -1);
            String mediaId = intent.getStringExtra(STATE_MEDIA_ITEM_ID);
            String encounterId = intent.getStringExtra(STATE_ENCOUNTER_ID);

            // Id mode needs both indices absent and both ids present; an intent from createIntent
            // always has indices of zero or more and takes the query path.
            if (encounterIndex == -1 && mediaIndex == -1
                    && !StringUtils.isEmpty(mediaId)
                    && !StringUtils.isEmpty(encounterId)){
                currentFragment = new PhotoPassViewerFragment(encounterId, mediaId);
            } else {
                MediaApiQuery apiQuery = (MediaApiQuery) intent.getSerializableExtra(STATE_MEDIA_QUERY);
                // A mixed intent, such as ids with only one index, reaches these checks and fails
                // with IllegalStateException.
                Preconditions.checkState(encounterIndex >= 0, "encounterIndex is invalid");
                Preconditions.checkState(mediaIndex >= 0, "MediaIndex is invalid");
                Preconditions.checkNotNull(apiQuery, "Media api query is null");

                currentFragment = new PhotoPassViewerFragment(apiQuery, encounterIndex, mediaIndex);
            }

            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, currentFragment).commit();
        } else {
            // The restored fragment is reused rather than rebuilt from the intent.
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        }
    }

    @Override
    public final int getLayoutResourceId() {
        return R.layout.activity_photopass_swipe_dismiss_viewer;
    }

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.do_nothing, R.anim.pull_down_to_bottom);
    }

    @Override
    public final void onBackClicked() {
        // Routes the top bar back action through finish so the pull-down exit animation runs.
        finish();
    }
}
