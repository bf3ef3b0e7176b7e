/*
 * Checks, under Robolectric with a plain Application, that the app's preference utility and the
 * commons one read and write one shared store. It also checks that objects round-trip as JSON of a
 * given Gson type and can be removed. Each assertion reads back through the utility the other side
 * would use.
 */
package com.evtetec.wdpro.android.mdx.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The host's preferences live in the same file as those of the libraries: the tutorial's version code is
 * written by the host and read by the splash screen through the commons utility.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPreferenceUtilityTest {

    @Test
    public void valuesWrittenByTheHostAreReadByTheLibraries() {
        Context context = RuntimeEnvironment.application;
        SharedPreferenceUtility.putInt(context, "curr_version_code", 402);
        // A value written by the app-side utility must come back unchanged through the commons
        // one. If the two kept separate stores, this read would not give 402.
        assertEquals(402, com.evtetec.wdpro.commons.utils.SharedPreferenceUtility.getInt(context, "curr_version_code"));
        com.evtetec.wdpro.commons.utils.SharedPreferenceUtility.putString(context, "RemoteConfig", "{}");
        assertEquals("{}", SharedPreferenceUtility.getString(context, "RemoteConfig", null));
    }

    @Test
    public void objectsAreStoredAsJsonOfTheirTypeAndRemovable() {
        Context context = RuntimeEnvironment.application;
        java.lang.reflect.Type type = new TypeToken<List<String>>() { }.getType();
        // Nothing is stored under cached yet, so getObject gives null instead of a list.
        assertNull(SharedPreferenceUtility.getObject(context, "cached", "", type));
        SharedPreferenceUtility.putObject(context, "cached", Arrays.asList("a", "b"), type);
        // The same TypeToken type is passed to both put and get, so the JSON written for the list
        // is read back as a List of String.
        List<String> read = SharedPreferenceUtility.getObject(context, "cached", "", type);
        assertEquals(Arrays.asList("a", "b"), read);
        SharedPreferenceUtility.remove(context, "cached");
        assertFalse(SharedPreferenceUtility.contains(context, "cached"));
        // A long key never written reads as 0.
        assertEquals(0L, SharedPreferenceUtility.getLong(context, "never_written"));
    }
}
