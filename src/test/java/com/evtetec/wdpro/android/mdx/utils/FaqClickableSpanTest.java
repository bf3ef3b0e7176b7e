/*
 * Registers the test itself on an Otto bus, builds a help answer with getSpannableString, and
 * clicks its link spans by hand, collecting the events that reach the two @Subscribe methods. The
 * answer's markup is stripped from the text, and each launch tag becomes one span over its words.
 */
package com.evtetec.wdpro.android.mdx.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.SpannableString;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A link in a help answer, once tapped, asks the help screen (through the bus) to open its target.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaqClickableSpanTest {

    /**
     * Holds the events in the order the bus delivered them to the handlers below.
     */
    private final List<Object> received = new ArrayList<>();

    @Subscribe
    public void onSignIn(FaqClickableSpan.ShowSignInFragmentEvent event) {
        received.add(event);
    }

    @Subscribe
    public void onMagicBand(FaqClickableSpan.ShowMagicBandFragmentEvent event) {
        received.add(event);
    }

    @Test
    public void aTappedLinkPostsASuccessfulEventForItsTarget() {
        // ThreadEnforcer.ANY lets events be posted from the test's thread, and register(this) is
        // what makes the two handlers receive them.
        Bus bus = new Bus(ThreadEnforcer.ANY);
        bus.register(this);

        // The target is quoted in the first tag and bare in the second; both must still become
        // links.
        SpannableString answer = FaqClickableSpan.getSpannableString(bus,
                "Please <launch target=\"sign_in\">sign in</launch> or <launch target=customize_magicband>pick a band</launch>.",
                null);

        assertEquals("Please sign in or pick a band.", answer.toString());
        FaqClickableSpan[] links = answer.getSpans(0, answer.length(), FaqClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("sign in", answer.subSequence(answer.getSpanStart(links[0]), answer.getSpanEnd(links[0])).toString());

        // A null view is passed, and the test expects the click to post its event without using
        // it.
        links[0].onClick(null);
        links[1].onClick(null);

        assertEquals(2, received.size());
        assertTrue(received.get(0) instanceof FaqClickableSpan.ShowSignInFragmentEvent);
        assertTrue(((FaqClickableSpan.ShowSignInFragmentEvent) received.get(0)).isSuccess());
        assertTrue(((FaqClickableSpan.ShowMagicBandFragmentEvent) received.get(1)).isSuccess());
    }

    @Test
    public void boldTextBeforeALinkKeepsTheLinkOnItsWords() {
        SpannableString answer = FaqClickableSpan.getSpannableString(new Bus(ThreadEnforcer.ANY),
                "<b>Tip:</b> bring your <b>band</b>, then <launch target=\"sign_in\">sign in</launch>.", null);

        // Stripping the bold tags shortens the text ahead of the link, so this checks that the
        // span is placed by its position in the final text.
        assertEquals("Tip: bring your band, then sign in.", answer.toString());
        FaqClickableSpan[] links = answer.getSpans(0, answer.length(), FaqClickableSpan.class);
        assertEquals("sign in", answer.subSequence(answer.getSpanStart(links[0]), answer.getSpanEnd(links[0])).toString());
    }
}
