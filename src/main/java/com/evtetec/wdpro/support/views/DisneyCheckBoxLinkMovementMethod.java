package com.evtetec.wdpro.support.views;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method of a check box whose text holds links: a tap on a link opens the link (or is
 * handed to the listener) without toggling the box, and a tap elsewhere on the text is left to the
 * box.
 */
public final class DisneyCheckBoxLinkMovementMethod extends LinkMovementMethod {

    /**
     * Told when a link of the text is tapped, instead of the link opening by itself.
     */
    public interface OnLinkMovementMethodListener {
        /**
         * @param url the url of the tapped link
         */
        void onLinkClicked(String url);
    }

    public OnLinkMovementMethodListener movementMethodListener;

    /**
     * Each check box gets its own instance, since each has its own listener.
     *
     * @return a new movement method
     */
    public static MovementMethod getInstance() {
        return new DisneyCheckBoxLinkMovementMethod();
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        ClickableSpan link = findLink(widget, buffer, event);
        if (link == null) {
            // Not on a link: the tap belongs to the check box.
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            if (movementMethodListener != null && link instanceof URLSpan) {
                movementMethodListener.onLinkClicked(((URLSpan) link).getURL());
            } else {
                link.onClick(widget);
            }
        }
        return true;
    }

    private static ClickableSpan findLink(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        return links.length > 0 ? links[0] : null;
    }
}
