/*
 * Checks FaqManager in two ways. Built from a context, it parses the bundled raw resource; built
 * bare, it parses whatever JSON buildHashMap receives into a map keyed by HelpAboutFaqType. getFaq
 * and getFaqQuestionAnswerList read that map, and getArrayList gives the categories as a list
 * ordered by header.
 */
package com.evtetec.wdpro.android.mdx.fragments.help_and_support.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The Help Center reads its categories from the help_about_faq raw resource through FaqManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaqManagerTest {

    @Test
    public void loadsEveryShownCategoryFromTheRawResource() {
        FaqManager manager = new FaqManager(RuntimeEnvironment.getApplication());

        // Every display type needs a parsed entry whose id matches the type and whose question
        // list is not empty, so a type missing from the resource fails here.
        for (HelpAboutFaqType type : HelpAboutFaqType.getDisplayTypes()) {
            Faq faq = manager.getFaq(type);
            assertEquals(type, faq.getFaqId());
            assertFalse(faq.getFaqQuestionAnswerList().isEmpty());
        }
        // The category list is sorted by header and shows the header.
        ArrayList<Faq> list = manager.getArrayList();
        // Each header must compare no greater than the next one, so equal headers are allowed. The
        // list.get(0) call below needs at least one category.
        for (int i = 1; i < list.size(); i++) {
            assertTrue(list.get(i - 1).getFaqHeader().compareTo(list.get(i).getFaqHeader()) <= 0);
        }
        assertEquals(list.get(0).getFaqHeader(), list.get(0).toString());
    }

    @Test
    public void readsQuestionsAndButtonsAndKeepsTheOldMapOnABadFile() {
        FaqManager manager = new FaqManager();
        // The category button has an action but no uri, and the question has a primary button with
        // a uri but no secondary button. Each absent part must read back as null.
        manager.buildHashMap("{\"faqs\":[{\"id\":\"DINING\",\"header\":\"Dining\",\"introduction\":\"Intro\","
                + "\"actionButton\":{\"name\":\"Book\",\"action\":\"USE_FAST_PASS\"},"
                + "\"questions\":[{\"question\":\"Q?\",\"answer\":\"A.\","
                + "\"primaryActionButton\":{\"name\":\"Open\",\"uri\":\"https://example.com/a\"}}]}]}");

        Faq faq = manager.getFaq(HelpAboutFaqType.DINING);
        assertEquals("Intro", faq.getFaqIntroduction());
        assertSame(HelpAboutFaqType.USE_FAST_PASS, faq.getFaqActionButton().getActionButtonAction());
        assertNull(faq.getFaqActionButton().getActionUri());
        Faq.FaqQuestionAnswer question = manager.getFaqQuestionAnswerList(HelpAboutFaqType.DINING).get(0);
        assertEquals("Q?", question.toString());
        assertEquals("A.", question.getAnswer());
        assertEquals("https://example.com/a", question.getPrimaryActionButton().getActionUri().toString());
        assertNull(question.getSecondaryActionButton());

        // An unknown category fails the parse; the categories read before stay.
        manager.buildHashMap("{\"faqs\":[{\"id\":\"NOT_A_TYPE\",\"header\":\"X\"}]}");
        // assertSame rather than equality: the failed parse must leave the very same Faq object in
        // the map.
        assertSame(faq, manager.getFaq(HelpAboutFaqType.DINING));
    }
}
