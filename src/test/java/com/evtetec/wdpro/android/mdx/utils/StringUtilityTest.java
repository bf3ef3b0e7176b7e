/*
 * Checks, with plain JUnit and no Android runtime, how first and last names are joined and
 * capitalised for display.
 */
package com.evtetec.wdpro.android.mdx.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Names as the party lists and profile screens show them.
 */
public class StringUtilityTest {

    @Test
    public void namesAreJoinedLeavingOutMissingParts() {
        assertEquals("Ann Lee", StringUtility.concatFnameAndLname("Ann", "Lee"));
        assertEquals("Lee", StringUtility.concatFnameAndLname(null, "Lee"));
        assertEquals("Ann", StringUtility.concatFnameAndLname("Ann", " "));
        assertTrue(StringUtility.isEmpty("  "));
        // Each part of a name, including one after a hyphen, gets an upper first letter and lower
        // rest: mARY-jo becomes Mary-Jo.
        assertEquals("Mary-Jo Van Dyke", StringUtility.uppercaseFirstLetters("mARY-jo van DYKE"));
    }
}
