package com.evtetec.wdpro.ref_unify_messaging.deeplink.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessagingComponentProvider;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessagingConfig;
import com.evtetec.wdpro.ref_unify_messaging.deeplink.DeepLinkDelegate;

import javax.inject.Inject;

/**
 * Entry of the app's deep links. It shows nothing: it hands the link, with the extras it came
 * with, to the entry point activity, stamped so that DeepLinkDelegate opens it there once, and
 * finishes.
 */
public final class DeepLinkDispatcherActivity extends Activity {

    @Inject
    protected RefUnifyMessagingConfig refUnifyMessagingConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((RefUnifyMessagingComponentProvider) getApplicationContext()).getRefUnifyMessagingComponent().inject(this);

        Intent entryIntent = new Intent(this, refUnifyMessagingConfig.entryPointActivity);
        if (getIntent().getExtras() != null) {
            entryIntent.putExtras(getIntent().getExtras());
        }
        entryIntent.setData(getIntent().getData());
        entryIntent.putExtra(DeepLinkDelegate.KEY_DEEPLINK_TIMESTAMP, System.currentTimeMillis());
        // The entry point takes a new intent in place of its own only when it is a deep link's.
        entryIntent.putExtra("is_deep_link_flag", true);
        // An entry point already running is brought forward rather than started again.
        entryIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(entryIntent);
        finish();
    }
}
