/*
 * Base for screens shown in the translucent second-level activity. On each resume it tells the
 * host whether the confirm-to-return prompt is on and which dismiss callback to run, and it passes
 * itself as the prompt's callbacks. Subclasses opt in by overriding isConfirmToReturnEnable and
 * getOnDismissActions; the three prompt callbacks do nothing by default.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons;

import android.os.Bundle;
import android.view.View;

public abstract class FastPassTranslucentSecondLevelFragment extends FastPassBaseFragment implements ConfirmToReturnActions {

    private FastPassTranslucentSecondLevelActions fastPassTranslucentSecondLevelActions;

    public interface FastPassTranslucentSecondLevelActions {
        void setEnableConfirmToReturn(boolean enable, ConfirmToReturnActions actions);

        void setOnDismissActions(FastPassTranslucentSecondLevelActivity.onDismissActions actions);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The host must implement FastPassTranslucentSecondLevelActions; otherwise a
            // ClassCastException naming the activity is thrown.
            fastPassTranslucentSecondLevelActions = ((FastPassTranslucentSecondLevelActions) getActivity());
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + "must implement FastPassTranslucentSecondLevelActions");
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered again on every resume so the host follows whichever fragment is now showing.
        // onActivityCreated has already set the host reference by this point.
        fastPassTranslucentSecondLevelActions.setEnableConfirmToReturn(isConfirmToReturnEnable(), this);
        fastPassTranslucentSecondLevelActions.setOnDismissActions(getOnDismissActions());
        announceTitleScreenAndFocusDismissButton();
    }


    protected boolean isConfirmToReturnEnable() {
        return false;
    }

    protected FastPassTranslucentSecondLevelActivity.onDismissActions getOnDismissActions() {
        return null;
    }

    @Override
    public void onOpenConfirmToReturn() {
        // Not used
    }

    @Override
    public void onYesCancel() {
        // Not used
    }

    @Override
    public void onNoReturn() {
        // Not used
    }
}
