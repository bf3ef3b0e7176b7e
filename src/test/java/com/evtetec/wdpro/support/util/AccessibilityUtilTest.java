/*
 * Checks that addButtonSuffix sets a view's content description to its label followed by the
 * button word. The two are joined by the plain space string by default, or by the separator string
 * when the flag is true, and the three-argument form matches a false flag. The expected texts are
 * built from the same string resources, so the test holds whatever the wording of those resources
 * is.
 */
package com.evtetec.wdpro.support.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.evtetec.wdpro.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * What a screen reader says for a button: its name, then the button word.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccessibilityUtilTest {

    @Test
    public void theButtonWordFollowsTheSeparatorStatementOnlyWhenAsked() {
        Context context = RuntimeEnvironment.getApplication();
        View plain = new View(context);
        View separated = new View(context);
        View threeArguments = new View(context);

        // All three calls pass the same label and -1; only the flag and the overload differ.
        AccessibilityUtil.addButtonSuffix(plain, "Early Admission", -1, false);
        AccessibilityUtil.addButtonSuffix(separated, "Early Admission", -1, true);
        AccessibilityUtil.addButtonSuffix(threeArguments, "Early Admission", -1);

        String button = context.getString(R.string.accessibility_button_suffix);
        assertEquals("Early Admission" + context.getString(R.string.word_plus_white_space) + button,
                plain.getContentDescription().toString());
        assertEquals("Early Admission" + context.getString(R.string.accessibility_label_separator) + button,
                separated.getContentDescription().toString());
        assertEquals(plain.getContentDescription().toString(), threeArguments.getContentDescription().toString());
    }
}
