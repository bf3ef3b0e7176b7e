package com.evtetec.wdpro.ticket_sales_ui.utils;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;

import com.evtetec.wdpro.dlog.DLog;

import java.util.Stack;

import org.xml.sax.XMLReader;

/**
 * Tag handler that renders ul/li HTML lists as bulleted, indented paragraphs.
 */
public final class ListTagHandler implements Html.TagHandler {
    private static final String HTML_UL = "ul";
    private static final String HTML_LI = "li";
    // list of the tags for parents
    private final Stack<String> parents = new Stack<>();
    // the list for the tag offset indexes in the string thats being iterated
    private final Stack<Integer> starts = new Stack<>();
    // the bullet margin
    private static final int DEFAULT_BULLET_MARGIN = new BulletSpan(16).getLeadingMargin(true);
    // the indent
    private static final int INDENT = 16;
    private static final int LIST_ITEM_INDENT = INDENT * 2;

    @Override
    public void handleTag(final boolean opening, final String tag, final Editable output, final
    XMLReader xmlReader) {

        // Tag names are compared case-insensitively, so "UL" and "ul" behave alike.
        if (tag.equalsIgnoreCase(HTML_UL)) {
            if (opening) {
                // put ul onto the stack
                parents.push(tag);
                // Starting each list on a new line keeps the first item's start on a paragraph
                // boundary, which paragraph spans such as BulletSpan need.
                newParagraph(output);
            } else {
                // pop ul off
                parents.pop();
            }
        } else if (tag.equalsIgnoreCase(HTML_LI)) {
            if (opening) {
                // Records where the item text begins. It is popped when the item closes, so nested
                // items pair with their own start.
                starts.push(output.length());
            } else {
                // The newline goes in before len is taken, so the spans end on a paragraph
                // boundary and cover the whole item.
                newParagraph(output);
                // nesting level of the current list item
                final int currentLevelOfParents = parents.size() - 1;
                // Items directly inside one ul have level 0, which gives a bullet margin of INDENT
                // (16).
                final int bulletMargin = INDENT - DEFAULT_BULLET_MARGIN * currentLevelOfParents;

                final int start = starts.pop();
                final int len = output.length();

                // Each nesting level indents by LIST_ITEM_INDENT: level 0 gets 0 and level 1 gets
                // 32.
                final LeadingMarginSpan.Standard indentSpan = new LeadingMarginSpan.Standard(currentLevelOfParents * LIST_ITEM_INDENT);
                output.setSpan(indentSpan, start, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                final Object lastBullet = new BulletSpan(bulletMargin);
                output.setSpan(lastBullet, start, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (opening) {
            // Logged only on opening, so each unsupported tag is reported once.
            DLog.d("Found an unsupported tag parsing HTML " + tag);
        }
    }

    private static void newParagraph(final Editable output) {
        output.append("\n");
    }
}
