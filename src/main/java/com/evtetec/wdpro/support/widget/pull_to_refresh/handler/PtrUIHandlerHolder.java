/*
 * Chains UI handlers in a singly linked list so that one object can stand in for many: each holder
 * keeps one handler and a link to the next holder. Every callback walks from this holder to the
 * end of the links, calling each non-null handler in list order with the same arguments, so
 * handlers later in the chain see the event after earlier ones.
 */
package com.evtetec.wdpro.support.widget.pull_to_refresh.handler;

import com.evtetec.wdpro.support.widget.pull_to_refresh.indicator.PtrIndicator;
import com.evtetec.wdpro.support.widget.pull_to_refresh.view.PtrBaseContainer;

public final class PtrUIHandlerHolder implements PtrUIHandler {

    public PtrUIHandler ptrHandler;

    /**
     * Next holder in the chain, or null at the tail; a link that loops back would make every
     * callback walk forever.
     */
    public PtrUIHandlerHolder ptrHandlerHolder;

    public boolean hasHandler() {
        return ptrHandler != null;
    }

    @Override
    public void onUIReset(PtrBaseContainer frame) {
        PtrUIHandlerHolder current = this;
        do {
            if (null != current.ptrHandler) {
                current.ptrHandler.onUIReset(frame);
            }
        } while ((current = current.ptrHandlerHolder) != null);

    }

    @Override
    public void onUIRefreshPrepare(PtrBaseContainer frame) {
        // This callback walks the chain only when this holder's own handler is set.
        if (hasHandler()) {
            PtrUIHandlerHolder current = this;
            do {
                if (null != current.ptrHandler) {
                    current.ptrHandler.onUIRefreshPrepare(frame);
                }
            } while ((current = current.ptrHandlerHolder) != null);
        }
    }

    @Override
    public void onUIRefreshBegin(PtrBaseContainer frame) {
        PtrUIHandlerHolder current = this;
        do {
            if (null != current.ptrHandler) {
                current.ptrHandler.onUIRefreshBegin(frame);
            }
        } while ((current = current.ptrHandlerHolder) != null);
    }

    @Override
    public void onUIRefreshComplete(PtrBaseContainer frame) {
        PtrUIHandlerHolder current = this;
        do {
            if (null != current.ptrHandler) {
                current.ptrHandler.onUIRefreshComplete(frame);
            }
        } while ((current = current.ptrHandlerHolder) != null);
    }

    @Override
    public void onUIPositionChange(PtrBaseContainer frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        PtrUIHandlerHolder current = this;
        do {
            if (null != current.ptrHandler) {
                current.ptrHandler.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
            }
        } while ((current = current.ptrHandlerHolder) != null);
    }

}
