/*
 * Lets a view's spoken accessibility info be overridden field by field. After the default node is
 * filled, the queued actions are added and then removed. Then each field that was set replaces the
 * node's own value, and a null field leaves the default in place. Callers set the fields and call
 * removeAction before attaching the delegate to a view.
 */
package com.evtetec.wdpro.photopasslib.ui.accessibility;

import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;

import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;

public final class AccessibilityDelegateManager extends AccessibilityDelegateCompat {

    /**
     * A null Boolean means the node's own value is kept; only an explicit true or false is
     * applied.
     */
    public Boolean isEnable = null;
    public String onInitializeAccessibilityInfoText;
    public Boolean isCheckable = null;
    public Boolean clickable = null;
    public String className = null;

    /**
     * Action id mapped to its label. The label may be null, as removeAction stores for the click
     * action.
     */
    private Map<Integer, String> addedActions = new HashMap<>();
    private Map<Integer, String> removedActions = new HashMap<>();

    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
            for (Integer addedActionKey : addedActions.keySet()) {
                info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(addedActionKey, addedActions.get(addedActionKey)));
            }

            // Removals run after additions, so an id queued in both maps ends up removed from the
            // node.
            for (Integer removedActionKey : removedActions.keySet()) {
                info.removeAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(removedActionKey, removedActions.get(removedActionKey)));
            }

            // An empty string counts as unset, so the node keeps its default text rather than
            // being blanked.
            if (!Strings.isNullOrEmpty(onInitializeAccessibilityInfoText)){
                info.setText(onInitializeAccessibilityInfoText);
            }

            if (isEnable != null) {
                info.setEnabled(isEnable);
            }

            if (isCheckable != null) {
                info.setCheckable(isCheckable);
            }

            if (clickable != null) {
                info.setClickable(clickable);
            }

            if (className != null) {
                info.setClassName(className);
            }

    }

    // Drops the click action so no click hint is announced.
    public final void removeAction() {
        removedActions.put(AccessibilityNodeInfoCompat.ACTION_CLICK, null);
        // Clearing any queued addition keeps the click action from being both added and removed on
        // the same node.
        addedActions.remove(AccessibilityNodeInfoCompat.ACTION_CLICK);
    }
}
