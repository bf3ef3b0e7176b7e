package com.evtetec.wdpro.database;

import android.content.Context;

import com.evtetec.wdpro.facility.i18n.DisneyLocale;

import java.lang.reflect.Field;

/**
 * The facility database helper is a process-wide singleton, which outlives a test: each test
 * starts from a new helper and an empty database, made for the test's own application.
 */
public final class FreshDatabase {

    private FreshDatabase() {
    }

    public static DisneySqliteOpenHelper open(Context context, DisneyLocale locale) {
        try {
            Field field = DisneySqliteOpenHelper.class.getDeclaredField("mInstance");
            field.setAccessible(true);
            DisneySqliteOpenHelper previous = (DisneySqliteOpenHelper) field.get(null);
            if (previous != null) {
                previous.close();
                field.set(null, null);
                context.deleteDatabase(previous.getDatabaseName());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return DisneySqliteOpenHelper.getInstance(context, locale);
    }
}
