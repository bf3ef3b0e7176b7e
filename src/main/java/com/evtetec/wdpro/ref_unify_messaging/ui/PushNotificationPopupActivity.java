package com.evtetec.wdpro.ref_unify_messaging.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtetec.wdpro.ref_unify_messaging.R;
import com.evtetec.wdpro.ref_unify_messaging.model.PushNotificationData;

/**
 * Shows a push that arrives while the app is in the foreground, or whose notification was
 * clicked, as a popup over the current screen: its title and message, closed by its button.
 */
public final class PushNotificationPopupActivity extends Activity {

    /**
     * Extra holding the {@link PushNotificationData} to show.
     */
    public static final String EXTRA_NOTIFICATION_DATA =
            "com.evtetec.wdpro.ref_unify_messaging.util.PushNotificationConstants.keyNotificationData";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_notification_popup);
        findViewById(R.id.push_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        show((PushNotificationData) getIntent().getSerializableExtra(EXTRA_NOTIFICATION_DATA));
    }

    /**
     * A popup already on top shows the newer push in its place.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        show((PushNotificationData) intent.getSerializableExtra(EXTRA_NOTIFICATION_DATA));
    }

    private void show(PushNotificationData data) {
        if (data == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.push_popup_title)).setText(data.getTitle());
        ((TextView) findViewById(R.id.push_popup_message)).setText(data.getMessage());
    }
}
