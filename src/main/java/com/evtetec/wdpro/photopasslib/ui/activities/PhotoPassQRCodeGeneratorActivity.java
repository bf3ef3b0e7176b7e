/*
 * Hosts the QR code generator fragment and starts the photo card linking flow for it when asked.
 * The link photos screen is launched with request code 65280, the code onActivityResult checks. A
 * successful result with an association response opens the main PhotoPass screen with that
 * response as an extra and closes this one, where the main screen forwards the media count to its
 * fragment.
 */
package com.evtetec.wdpro.photopasslib.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.data.json.AssociationResponse;
import com.evtetec.wdpro.photopasslib.host.PhotoPassCardLinkingFlowInitiator;
import com.evtetec.wdpro.photopasslib.ui.linker.QRCodeGeneratorFragment;
import com.evtetec.wdpro.photopasslib.ui.view.topbar.TopBar;

/**
 * Activity hosting the QR code generator flow.
 */
public class PhotoPassQRCodeGeneratorActivity extends PhotoPassBaseActivity implements PhotoPassCardLinkingFlowInitiator {

    @Override
    public final int getLayoutResourceId() {
        // Layout used by the base class for this activity.
        return R.layout.activity_photopass_swipe_dismiss_general;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, PhotoPassQRCodeGeneratorActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setTitle((getString(R.string.qr_code_generator_frag_title)));
        topBar.setListener(this);

        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,
                    new QRCodeGeneratorFragment()).commit();
        }
    }

    @Override
    public final void initiatePhotoPassCardLinking() {
        Intent linkPhotosIntent = PhotoPassLinkPhotosActivity.createIntent(this);
        IntentNavigationEntry.Builder builder = navigator.to(linkPhotosIntent);
        // Same request code onActivityResult handles, so the linking result returns here.
        builder.code = 65280;
        builder.navigate();
        // Slides the link screen in from the right while this screen stays still.
        overridePendingTransition(R.anim.slide_in_right, R.anim.do_nothing);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
        // Result of the photo card linking flow
        case 65280:
            if (resultCode == RESULT_OK) {
                Intent photoPassMainIntent = PhotoPassMainActivity.createIntent(this);

                AssociationResponse associationResponse = (AssociationResponse) data
                        .getSerializableExtra("photo_pass_link_result");

                // Without a response this screen stays open even on RESULT_OK.
                if (associationResponse != null) {
                    photoPassMainIntent.putExtra("photo_pass_link_result", associationResponse);
                    navigator.to(photoPassMainIntent).navigate();
                    finish();
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Pulls the screen down on exit, matching the viewer's dismissal.
        overridePendingTransition(R.anim.do_nothing, R.anim.pull_down_to_bottom);
    }
}
