package com.evtetec.wdpro.eservices_ui.olci.utils;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;

import com.evtetec.wdpro.dlog.DLog;

import java.util.Stack;

import org.xml.sax.XMLReader;

/**
 * <p>
 * This class implements the {@link Html.TagHandler} class that handles the special case of creating list items in the
 * legal text of OLCI Review screen. The default implementation does the job but the bullet items don't align with the
 * text, and in the case of nesting, the bullet items are not offset with the correct level of indentation.
 * </p>
 */
public final class ListTagHandler implements Html.TagHandler {

    private static final String HTML_UL = "ul";
    private static final String HTML_LI = "li";
    private static final int INDENT_PX = 16;
    private static final int LIST_ITEM_INDENT_PX = INDENT_PX * 2;
    /**
     * This is the leading margin that a BulletSpan with a gap of INDENT_PX reserves. It is used to
     * pull the bullet back at deeper nesting levels.
     */
    private static final int DEFAULT_BULLET_MARGIN_PX = new BulletSpan(INDENT_PX).getLeadingMargin(true);

    /**
     * Open ul tags. The size of this stack gives the nesting depth of the current item.
     */
    private Stack<String> parents = new Stack<>();
    /**
     * Text offset where each open li began. A stack keeps nested items paired with their own
     * start.
     */
    private Stack<Integer> starts = new Stack<>();

    @Override
    public void handleTag(boolean isOpening, String tag, Editable output, XMLReader xmlReader) {

        if (HTML_UL.equalsIgnoreCase(tag)) {
            if (isOpening) {
                parents.push(tag);
                // Starts a new line so the first item does not join the text before the list.
                newParagraph(output);
            } else if (!parents.isEmpty()) {
                parents.pop();
            }
        } else if (HTML_LI.equalsIgnoreCase(tag)) {
            if (isOpening) {
                starts.push(output.length());
            } else {
                // The line break is added before the spans so each item ends its own line and lies
                // inside its own span.
                newParagraph(output);
                // One open ul gives level 0. Two give level 1, with a 32 px leading margin and a
                // bullet gap of 16 minus DEFAULT_BULLET_MARGIN_PX. An li outside any ul gives -1.
                int indentLevel = parents.size() - 1;
                int bulletMargin = INDENT_PX - (DEFAULT_BULLET_MARGIN_PX * indentLevel);
                int start = 0;
                // A closing li with no recorded start spans from offset 0.
                if (!starts.isEmpty()) {
                    start = starts.pop();
                }

                output.setSpan(new LeadingMarginSpan.Standard(LIST_ITEM_INDENT_PX * indentLevel),
                        start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                output.setSpan(new BulletSpan(bulletMargin), start, output.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (isOpening) {
            DLog.d("Found an unsupported tag parsing HTML " + tag);
        }
    }

    /**
     * Appends new line character to the specified {@link Editable}.
     *
     * @param editable the text to append the new line to
     */
    private static void newParagraph(Editable editable) {
        editable.append("\n");
    }

}
