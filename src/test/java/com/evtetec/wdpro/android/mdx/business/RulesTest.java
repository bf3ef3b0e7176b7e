/*
 * Validates a Rules set over four EditText fields twice with one Rules object, once with bad input
 * and once after the fields are corrected. After each validate, the shared messages list holds
 * only that run's messages and each field's error is set or cleared. A field with several rules
 * reports just its first failing one.
 */
package com.evtetec.wdpro.android.mdx.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.evtetec.wdpro.android.mdx.business.rules.EqualsRule;
import com.evtetec.wdpro.android.mdx.business.rules.PositiveNumberRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A form is valid when every field passes its rules; each failing field reports the message of its
 * first failing rule.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RulesTest {

    @Test
    public void eachFailingFieldReportsItsFirstFailingRule() {
        // 40755 is not empty but has five digits, so it passes required and fails length(10).
        EditText phone = field("40755");
        EditText password = field("secret1");
        EditText confirmation = field("secret2");
        // The empty count fails required, so its PositiveNumberRule message is not reported.
        EditText count = field("");
        List<String> messages = new ArrayList<>();
        Rules rules = new Rules(messages)
                .addRule(phone, Rule.required("Phone is required"))
                .addRule(phone, Rule.length(10, "Phone needs 10 digits"))
                .addRule(confirmation, new EqualsRule(password, "Passwords differ"))
                .addRule(count, Rule.required("Count is required"))
                .addRule(count, new PositiveNumberRule("Count must be above zero"));

        assertFalse(rules.validate());

        // Sorting makes the check independent of the order in which the fields are validated.
        Collections.sort(messages);
        assertEquals(3, messages.size());
        assertEquals("Count is required", messages.get(0));
        assertEquals("Passwords differ", messages.get(1));
        assertEquals("Phone needs 10 digits", messages.get(2));
        assertEquals("Phone needs 10 digits", phone.getError().toString());
        // The password has no rules of its own and only serves as the reference for the
        // confirmation's EqualsRule, so it gets no error.
        assertNull(password.getError());

        phone.setText("4075551234");
        confirmation.setText("secret1");
        // 3 passes both required and PositiveNumberRule.
        count.setText("3");
        assertTrue(rules.validate());
        assertTrue(messages.isEmpty());
        // errors left from the first run are cleared
        assertNull(phone.getError());
    }

    /**
     * Each field needs a context, which the Robolectric application supplies.
     */
    private static EditText field(String text) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setText(text);
        return field;
    }
}
