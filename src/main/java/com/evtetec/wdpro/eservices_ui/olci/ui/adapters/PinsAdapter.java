package com.evtetec.wdpro.eservices_ui.olci.ui.adapters;

import android.content.Context;
import android.view.View;

import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.PinInnerItem;
import com.evtetec.wdpro.eservices_ui.olci.ui.views.PinBaseSection;
import com.evtetec.wdpro.eservices_ui.olci.ui.views.PinEstablishedSection;
import com.evtetec.wdpro.eservices_ui.olci.ui.views.PinNotEstablishedSection;
import com.evtetec.wdpro.eservices_ui.olci.utils.OlciAccessibilityUtils;
import com.evtetec.wdpro.support.input.FloatLabelTextField;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Builds the PIN section views ({@link PinEstablishedSection} and {@link PinNotEstablishedSection}) for a list of items.
 */
public final class PinsAdapter {

    /**
     * View types.
     */
    public static final int ITEM_PIN_NOT_ESTABLISHED = 0;
    /**
     * View type codes compared against PinInnerItem.itemType in getPinSection; only the two PIN
     * types there produce a view.
     */
    public static final int ITEM_PIN_ESTABLISHED = 1;
    public static final int ITEM_HEADER = 2;
    public static final int ITEM_YOUR_PIN_HEADER = 33;
    public static final int ITEM_GUEST_PIN_HEADER = 44;

    /**
     * Items backing the PIN sections.
     */
    public final List<PinInnerItem> itemsList;

    /**
     * A {@link Context} used to create the section views.
     */
    private final Context context;
    private final OlciAccessibilityUtils olciAccessibilityUtils;
    private ValidatorListener validatorListener;
    private OnPinChangedListener onPinChangedListener;


    @Inject
    public PinsAdapter(Context context,
                       OlciAccessibilityUtils olciAccessibilityUtils) {
        this.context = context;
        this.olciAccessibilityUtils = olciAccessibilityUtils;
        // The list is public and final; callers fill it directly, and each lookup reads it when
        // called.
        itemsList = new ArrayList<>();
    }

    /**
     * Sections read these only when they are built, so call this before getPinSection for the
     * not-established section to receive non-null listeners.
     */
    public void setListeners(ValidatorListener validatorListener,
                             OnPinChangedListener onPinChangedListener) {
        this.validatorListener = validatorListener;
        this.onPinChangedListener = onPinChangedListener;
    }

    /**
     * Creates the PIN section view for the item type of the item at the given position.
     *
     * @param position Index at which an item is located in itemsList.
     * @return the section view, or null if the item type has no PIN section.
     */
    public View getPinSection(int position) {

        final PinBaseSection pinSection;

        // No bounds check: a position outside itemsList throws IndexOutOfBoundsException.
        final PinInnerItem pinItem = itemsList.get(position);

        switch (pinItem.itemType) {
            case ITEM_PIN_ESTABLISHED:
                pinSection = new PinEstablishedSection(context);
                pinSection.setData(pinItem);
                break;
            case ITEM_PIN_NOT_ESTABLISHED:
                // Only this section gets the accessibility utils and listeners; the established
                // section gets only its data.
                pinSection = new PinNotEstablishedSection(
                        context,
                        olciAccessibilityUtils,
                        validatorListener,
                        onPinChangedListener);
                pinSection.setData(pinItem);
                break;
            // Header types and any other value return null, so callers must handle a null view.
            default:
                pinSection = null;
                break;
        }
        return pinSection;
    }

    public boolean isPinSection(int pos) {
        PinInnerItem item = itemsList.get(pos);
        // A null entry counts as not a PIN section; an out-of-range pos still throws.
        return item != null && item.isPinSection();
    }

    public interface ValidatorListener {
        void onUseForEveryoneCheckboxChanged(boolean usePinForEveryone);

        void validatePinEntry(PinInnerItem pinInnerItem, FloatLabelTextField pinEntry, FloatLabelTextField confirmPinEntry);

        void validateConfirmPinEntry(PinInnerItem pinInnerItem, FloatLabelTextField pinEntry,
                                     FloatLabelTextField confirmPinEntry);

        void validateSaveButton();
    }

    public interface OnPinChangedListener {
        void updatePinField(PinInnerItem pinInnerItem, String pin);

        void updateConfirmPinField(PinInnerItem pinInnerItem, String pin);
    }
}
