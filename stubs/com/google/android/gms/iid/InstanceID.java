package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for Google Play Services' InstanceID (com.google.android.gms.iid), which Maven Central
 * does not serve. The id of the app installation is a random UUID made on first use and kept in
 * the app's preferences. With no registration server to ask, a token is made on the device from
 * that id, the sender and the scope, so it stays the same for them until the app data is cleared.
 */
public class InstanceID {

    private static final String PREFERENCES = "com.google.android.gms.iid.InstanceID";
    private static final String KEY_ID = "id";

    private static InstanceID instance;

    private final SharedPreferences preferences;

    private InstanceID(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID(context);
        }
        return instance;
    }

    /**
     * The id of this app installation.
     */
    public synchronized String getId() {
        String id = preferences.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_ID, id).commit();
        }
        return id;
    }

    /**
     * A token that lets authorizedEntity (the GCM sender) address this installation in scope.
     *
     * @throws IOException when no sender or scope is given
     */
    public String getToken(String authorizedEntity, String scope) throws IOException {
        if (authorizedEntity == null || authorizedEntity.isEmpty() || scope == null || scope.isEmpty()) {
            throw new IOException("INVALID_PARAMETERS");
        }
        return getId() + ":" + scope + ":" + authorizedEntity;
    }
}
