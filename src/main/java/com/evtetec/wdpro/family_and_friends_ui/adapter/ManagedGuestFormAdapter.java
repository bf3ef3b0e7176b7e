/*
 * Shows a form row for creating or editing a managed guest and passes the form's validation
 * results to an outside listener. Each holder's ManagedGuestForm reports to this adapter, which
 * forwards the result when a listener is set. Binding fills the form when the view type carries a
 * friend, stores that form in a field, and applies the view type's fade flag to the holder.
 */
package com.evtetec.wdpro.family_and_friends_ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.FadeRecyclerViewType;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.FadeViewHolder;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.ManagedGuestForm;

public final class ManagedGuestFormAdapter implements DelegateAdapter<ManagedGuestFormAdapter.ManagedGuestFormViewHolder, ManagedGuestFormAdapter.ManagedFriendToCreateViewType>,
    ManagedGuestForm.OnFormValidationListener {

    /**
     * May be null; validation results are then dropped.
     */
    private ManagedGuestOnValidationListener onValidationListener;

    /**
     * The form of the last bound holder, kept so its values can be read back.
     */
    ManagedGuestForm managedGuestForm;

    /**
     * Constructor
     * @param onValidationListener
     */
    public ManagedGuestFormAdapter(ManagedGuestOnValidationListener onValidationListener) {
        this.onValidationListener = onValidationListener;
    }

    @Override
    public void onBindViewHolder(final ManagedGuestFormViewHolder holder, final ManagedFriendToCreateViewType viewType) {
        // Without a friend the form is left as it is, so a recycled holder keeps whatever it
        // showed before.
        if(viewType.uiManagedFriend != null) {
            UIManagedFriend uiManagedFriend = viewType.uiManagedFriend;
            holder.managedGuestForm.setFormInformation(uiManagedFriend);
        }
        managedGuestForm = holder.managedGuestForm;
        // The fade state is applied on every bind so recycled holders match the current view type.
        holder.changeFade(viewType.shouldFade());
    }

    @Override
    public ManagedGuestFormViewHolder onCreateViewHolder(final ViewGroup parent) {
        // This adapter is passed in as the form's validation listener.
        return new ManagedGuestFormViewHolder(parent, this);
    }

    @Override
    public void onFormValidation(boolean isValid) {
        if(onValidationListener != null) {
            onValidationListener.onFormValidationListener(isValid);
        }
    }

    public final class ManagedGuestFormViewHolder extends FadeViewHolder {

        private ManagedGuestForm managedGuestForm;

        public ManagedGuestFormViewHolder(final ViewGroup parent, final ManagedGuestForm.OnFormValidationListener onFormValidationListener) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_form_add_guest, parent, false));
            // The root view of item_form_add_guest must be a ManagedGuestForm, or this cast throws
            // ClassCastException.
            managedGuestForm = (ManagedGuestForm) itemView;
            managedGuestForm.setOnFormValidationListener(onFormValidationListener);
         }
    }

    public interface ManagedGuestOnValidationListener {

        void onFormValidationListener(boolean isValid);

    }

    /**
     * Carries the optional friend that pre-fills the form, plus a fade flag that starts out false.
     */
    public static final class ManagedFriendToCreateViewType implements FadeRecyclerViewType {

        UIManagedFriend uiManagedFriend;

        private boolean fade;

        public ManagedFriendToCreateViewType(UIManagedFriend uiManagedFriend) {
            this.uiManagedFriend = uiManagedFriend;
        }

        @Override
        public int getViewType() {
            // Fixed view type number for the form row.
            return 5014;
        }

        @Override
        public boolean shouldFade() {
            return fade;
        }

        @Override
        public boolean setFade(boolean fade) {
            // The value stored is also returned.
            this.fade = fade;
            return fade;
        }
    }

}
