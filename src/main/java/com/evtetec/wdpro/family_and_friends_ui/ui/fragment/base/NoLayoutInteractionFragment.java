/*
 * Fragment that only displays a layout. newInstance packs the layout, title and
 * content-description resource ids into the arguments, onCreate reads them back and onCreateView
 * inflates the layout. The final header getters return the stored ids to FriendBaseFragment's
 * header setup.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class NoLayoutInteractionFragment extends FriendBaseFragment {

    protected static final String LAYOUT_RESOURCE_KEY = "LAYOUT_RESOURCE_ID";

    protected static final String SCREEN_TITLE_KEY = "SCREEN_TITLE_ID";

    protected static final String SCREEN_CONTENT_DESCRIPTION = "SCREEN_CONTENT_DESCRIPTION";

    private int layoutResourceId;
    private int screenTitleResourceId;
    private int headerContentDescription;
    private String analyticsPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the three ids stay 0, and getInt also returns 0 for a missing key.
        Bundle bundle = getArguments();
        if (bundle != null) {
            layoutResourceId = bundle.getInt(LAYOUT_RESOURCE_KEY);
            screenTitleResourceId = bundle.getInt(SCREEN_TITLE_KEY);
            headerContentDescription = bundle.getInt(SCREEN_CONTENT_DESCRIPTION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutResourceId, container, false);
    }

    /**
     * Example: newInstance(layoutId, titleId, -1) inflates layoutId and sets the title, but
     * FriendBaseFragment skips the content description because -1 equals EMPTY_RES_ID.
     */
    public static NoLayoutInteractionFragment newInstance(int layoutResource, int screenTitleResource, int screenContentDescription){
        Bundle parameters = new Bundle();
        parameters.putInt(LAYOUT_RESOURCE_KEY, layoutResource);
        parameters.putInt(SCREEN_TITLE_KEY, screenTitleResource);
        parameters.putInt(SCREEN_CONTENT_DESCRIPTION, screenContentDescription);
        NoLayoutInteractionFragment fragment = new NoLayoutInteractionFragment();
        fragment.setArguments(parameters);

        return fragment;
    }

    @Override
    public final int getHeaderTitle() {
        return screenTitleResourceId;
    }

    @Override
    public final int getHeaderContentDescription() {
        return headerContentDescription;
    }

    @Override
    public final String getAnalyticsPageName() {
        return analyticsPage;
    }
}
