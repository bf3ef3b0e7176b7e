/*
 * Turns ul and li tags into bulleted, indented paragraphs when Html parses text with this handler.
 * Two stacks carry state between calls: parents tracks the open ul tags, and starts records the
 * output offset where each open li began. Closing an li adds a newline and spans the item from its
 * start offset to the end of the output.
 */
package com.evtetec.wdpro.base_sales_ui_lib.utils;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;

import com.evtetec.wdpro.dlog.DLog;

import java.util.Stack;

import org.xml.sax.XMLReader;

/**
 * Handles the list tags (ul, li) when parsing HTML.
 */
public final class ListTagHandler implements Html.TagHandler {

    /**
     * Leading margin of a bullet with a gap of 16; each extra nesting level subtracts this amount
     * from the bullet gap.
     */
    private static final int DEFAULT_BULLET_MARGIN = new BulletSpan(16).getLeadingMargin(true);
    private static final String HTML_UL = "ul";
    private static final String HTML_LI = "li";
    private static final int LIST_ITEM_INDENT = 32;
    private static final int INDENT = 16;

    private final Stack<String> parents = new Stack<>();
    private final Stack<Integer> starts = new Stack<>();

    /**
     * Appends a newline.
     */
    private static void newParagraph(Editable text) {
        text.append("\n");
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase(HTML_UL)) {
            if (opening) {
                parents.push(tag);
                newParagraph(output);
            } else {
                parents.pop();
            }
        } else if (tag.equalsIgnoreCase(HTML_LI)) {
            if (opening) {
                starts.push(output.length());
            } else {
                newParagraph(output);

                // subtract one because of top-level list handling
                final int level = parents.size() - 1;
                // A top-level item has level 0, so it gets no leading margin and a bullet gap of
                // 16; an item one ul deeper is indented by 32, and its gap shrinks by
                // DEFAULT_BULLET_MARGIN.
                final int indent = INDENT - (DEFAULT_BULLET_MARGIN * level);

                final int itemStart = starts.pop();
                final int itemEnd = output.length();

                output.setSpan(new LeadingMarginSpan.Standard(LIST_ITEM_INDENT * level), itemStart, itemEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                output.setSpan(new BulletSpan(indent), itemStart, itemEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (opening) {
            DLog.d("Found an unsupported tag parsing HTML " + tag);
        }
    }
}
