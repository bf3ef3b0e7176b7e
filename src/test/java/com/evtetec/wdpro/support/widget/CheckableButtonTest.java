/*
 * Checks that a CheckableButton toggles its checked state on each click and reports each change to
 * an OnCheckedChangeListener with the new state. The button sits in a real activity, and the
 * listener appends every reported state to a list, in order, for the assertions at the end.
 */
package com.evtetec.wdpro.support.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of the filter options, which stay pressed in once tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckableButtonTest {

    /**
     * The activity's theme reads the resources of the support libraries, whose R classes are
     * compiled only when something names them.
     */
    static final Class<?>[] LIBRARY_RESOURCES = {android.support.v7.appcompat.R.class,
            android.support.v7.recyclerview.R.class};

    @Test
    public void aTapPressesTheButtonInAndTheNextTapPopsItOutTellingTheListenerEachTime() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CheckableButton button = new CheckableButton(activity);
        activity.setContentView(button);
        final List<Boolean> changes = new ArrayList<>();
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changes.add(isChecked);
            }
        });

        // performClick runs the view's own click handling, so the toggle checked here is the one a
        // tap makes rather than a direct setChecked.
        button.performClick();
        assertTrue(button.isChecked());

        button.performClick();
        assertFalse(button.isChecked());
        // Exactly two reports, true and then false, means one report per click and no extra
        // report.
        assertEquals(2, changes.size());
        assertTrue(changes.get(0));
        assertFalse(changes.get(1));
    }
}
