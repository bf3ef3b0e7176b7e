package com.cynetor.vncoredata.data;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

/**
 * Persistent store for the data singletons, one value per DataType. Strings are kept as they are;
 * other Serializable values are kept in serialized form. A value that cannot be serialized is held
 * in memory only, for the life of the process. Storing null removes the value.
 */
public class Storage {
    public enum DataType {
        SETTINGS,
        ENVIRONMENT,
        USER_OAUTH_TOKEN,
        USER_OAUTH_TOKEN_SECRET,
        USER_UUID,
        EXTERNAL_SECRET_ID,
        USER_CREDIT_CARD,
        USER_PROFILE_INFO,
        ORDERS,
        VENUES
    }

    private static final String PREFERENCES_NAME = "cynetor_storage";
    private static final String OBJECT_SUFFIX = ".object";

    protected static Storage g_Instance = null;

    private final SharedPreferences m_Preferences;
    private final Map<DataType, Object> m_Cache = new EnumMap<DataType, Object>(DataType.class);

    protected Storage(Application context) {
        m_Preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call opens the store again; the stored values are shared by every instance.
     */
    public static Storage initInstance(Application context) {
        g_Instance = new Storage(context);
        return g_Instance;
    }

    public static Storage getInstance() {
        return g_Instance;
    }

    /**
     * Returns the stored value, or null when nothing is stored for the type.
     */
    public synchronized Object getData(DataType type) {
        if (m_Cache.containsKey(type)) {
            return m_Cache.get(type);
        }

        Object value = null;
        String key = type.name();
        if (m_Preferences.contains(key)) {
            value = m_Preferences.getString(key, null);
        } else if (m_Preferences.contains(key + OBJECT_SUFFIX)) {
            value = deserialize(m_Preferences.getString(key + OBJECT_SUFFIX, null));
        }

        if (value != null) {
            m_Cache.put(type, value);
        }
        return value;
    }

    public synchronized void setData(DataType type, Object value) {
        String key = type.name();
        SharedPreferences.Editor editor = m_Preferences.edit().remove(key).remove(key + OBJECT_SUFFIX);

        if (value == null) {
            m_Cache.remove(type);
        } else {
            m_Cache.put(type, value);
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Serializable) {
                String serialized = serialize((Serializable) value);
                if (serialized != null) {
                    editor.putString(key + OBJECT_SUFFIX, serialized);
                }
            }
        }
        editor.apply();
    }

    private static String serialize(Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Not serializable as a whole, for example a field holding JSON objects.
            return null;
        }
    }

    private static Object deserialize(String data) {
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Written by an older build whose classes no longer match.
            return null;
        }
    }
}
