package com.evtetec.wdpro.android.mdx.activities.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.android.mdx.R;

/**
 * An activity showing a single fragment, the pane, in the frame that its navigator navigates in.
 * The pane is made by {@link #onCreatePane()} when the activity is first created; a recreated
 * activity keeps the one the fragment manager restores.
 */
public abstract class SinglePaneActivity extends BaseActivity {

    private static final String PANE_TAG = "single_pane";

    private Fragment fragment;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_single_pane;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            fragment = onCreatePane();
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment, PANE_TAG).commit();
        } else {
            fragment = getSupportFragmentManager().findFragmentByTag(PANE_TAG);
        }
    }

    /**
     * @return the fragment this activity shows
     */
    protected abstract Fragment onCreatePane();

    /**
     * @return the fragment this activity shows
     */
    public final Fragment getFragment() {
        return fragment;
    }
}
