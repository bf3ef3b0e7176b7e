/*
 * Contract for data components driven by the host: Activity lifecycle and low-memory callbacks,
 * activation, reload, refresh and clear of data, setup online or from storage, messages delivered
 * as a Bundle, and activity results.
 */
package com.cynetor.vncoredata.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface AppActivity {
    void onCreate(Activity context);
    void onDestroy(Activity context);
    void onStart(Activity context);
    void onStop(Activity context);
    void onPause(Activity context);
    void onResume(Activity context);
    void activate();
    void deactivate();
    void reload();
    void refresh();
    void clear();
    void initOnline(boolean isOnline);
    void initFromStorage();
    void onLowMemory(Activity context);
    void onGCMMessageReceived(Bundle data);
    void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);
}
