/*
 * Drives a list row with a title, an optional description and a two-option radio group from a
 * RadioButtonViewType. Binding writes texts and content descriptions, checks the option stored in
 * the model and applies the fade state. When the user changes the selection, the holder posts a
 * callback to the shared OptionSelectedListener with the bound item and FIRST_OPTION or
 * SECOND_OPTION. The model stores the selection, which starts at FIRST_OPTION, so rebinding a
 * recycled row restores what the model records.
 */
package com.evtetec.wdpro.family_and_friends_ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.AccessibilityRadioButton;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.FadeRecyclerViewType;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.FadeViewHolder;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

public class RadioButtonAdapter<VH extends RadioButtonAdapter.RadioButtonHolder, T extends RadioButtonAdapter.RadioButtonViewType>
        implements DelegateAdapter<VH, T> {

    /**
     * Shared by every holder from this adapter. It may be null; the posted callback checks for
     * null before calling it.
     */
    public final OptionSelectedListener optionSelectedListener;

    public RadioButtonAdapter(OptionSelectedListener optionSelectedListener) {
        this.optionSelectedListener = optionSelectedListener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent) {
        // Unchecked cast as in other delegates: subclasses whose VH is a narrower holder must
        // override, as the inline-loader subclass does.
        return (VH) new RadioButtonHolder(parent, R.layout.item_two_options_generic);
    }

    @Override
    public void onBindViewHolder(final VH holder, T radioButtonViewType) {

        Context context = holder.optionsTitle.getContext();

        // Assigned before setChecked below, because checking a button fires the group listener,
        // and the posted callback reads this field when it runs.
        holder.item = radioButtonViewType;

        holder.optionsTitle.setText(radioButtonViewType.title);
        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);
        contentDescriptionBuilder.append(radioButtonViewType.title);
        holder.optionsTitle.setContentDescription(contentDescriptionBuilder.builder.toString());
        holder.radioButtonFirstOption.setText(radioButtonViewType.firstOptionText);
        // When an end description resource is given, the first option's accessibility suffix is
        // empty if friends are available; otherwise it is the option's own text. With NO_RESOURCE
        // the field is left as it was.
        if (radioButtonViewType.firstEndContentDescription != RadioButtonViewType.NO_RESOURCE) {
            holder.radioButtonFirstOption.contentDescriptionAtTheEnd =
                    radioButtonViewType.isFriendsAvailable() ?
                            ""
                            : holder.radioButtonFirstOption.getText().toString();
        }
        holder.radioButtonSecondOption.setText(radioButtonViewType.secondOptionText);

        // NO_RESOURCE (-1) means no description, and the view is hidden so that a recycled row
        // does not keep an earlier text.
        if (radioButtonViewType.descriptionText != RadioButtonViewType.NO_RESOURCE) {
            holder.descriptionText.setVisibility(View.VISIBLE);
            holder.descriptionText.setText(radioButtonViewType.descriptionText);
        } else {
            holder.descriptionText.setVisibility(View.GONE);
        }

        // Any value other than FIRST_OPTION, including null, checks the second button.
        if (OptionSelectedListener.SelectedOption.FIRST_OPTION == radioButtonViewType.getSelectedOption()) {
            holder.radioButtonFirstOption.setChecked(true);
        } else {
            holder.radioButtonSecondOption.setChecked(true);
        }

        holder.changeFade(radioButtonViewType.shouldFade());
    }

    public interface OptionSelectedListener<T> {
        void onCheckedOptionSelected(T viewType, SelectedOption optionSelected);

        enum SelectedOption {
            FIRST_OPTION, SECOND_OPTION
        }
    }

    public static class RadioButtonViewType implements FadeRecyclerViewType {
        /**
         * Sentinel for optional string resources: the description and the first option's end
         * description.
         */
        public static final int NO_RESOURCE = -1;
        protected final int title;
        protected final int firstOptionText;
        protected final int secondOptionText;
        protected final int descriptionText;
        protected int firstEndContentDescription;
        protected int secondEndContentDescription;
        protected boolean friendsAvailable;
        OptionSelectedListener.SelectedOption selectedOption = OptionSelectedListener.SelectedOption.FIRST_OPTION;

        protected boolean fade;

        /**
         * Argument order (title, description, first, first end description, second) differs from
         * the field order, and secondEndContentDescription is not set here.
         */
        public RadioButtonViewType(int title, int descriptionText, int firstOptionText, int firstEndContentDescription, int secondOptionText) {
            this.title = title;
            this.descriptionText = descriptionText;
            this.firstOptionText = firstOptionText;
            this.secondOptionText = secondOptionText;
            this.firstEndContentDescription = firstEndContentDescription;
        }

        @Override
        public int getViewType() {
            // Constant, so every radio-button row, including the inline-loader subtype that does
            // not override it, reports the same view type.
            return 5013;
        }

        public OptionSelectedListener.SelectedOption getSelectedOption() {
            return selectedOption;
        }

        public void setSelectedOption(OptionSelectedListener.SelectedOption selectedOption) {
            this.selectedOption = selectedOption;
        }

        @Override
        public boolean shouldFade() {
            return fade;
        }

        @Override
        public boolean setFade(boolean fade) {
            this.fade = fade;
            // Returns the value just stored.
            return fade;
        }

        public boolean isFriendsAvailable() {
            return friendsAvailable;
        }

        public void setFriendsAvailable(boolean friendsAvailable) {
            this.friendsAvailable = friendsAvailable;
        }
    }

    /**
     * Inner class so the group listener can reach the enclosing adapter's optionSelectedListener.
     */
    public class RadioButtonHolder extends FadeViewHolder {
        protected final TextView optionsTitle;
        protected final TextView descriptionText;
        protected final RadioGroup optionsGroup;
        protected final AccessibilityRadioButton radioButtonFirstOption;
        protected final AccessibilityRadioButton radioButtonSecondOption;
        protected T item;

        public RadioButtonHolder(ViewGroup parent, int layout) {
            super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
            optionsTitle = (TextView) itemView.findViewById(R.id.label_options);
            descriptionText = (TextView) itemView.findViewById(R.id.options_description);
            optionsGroup = (RadioGroup) itemView.findViewById(R.id.options_radio_group);
            radioButtonFirstOption = (AccessibilityRadioButton) itemView.findViewById(R.id.chk_box_first_option);
            radioButtonSecondOption = (AccessibilityRadioButton) itemView.findViewById(R.id.chk_box_second_option);

            // Fires for user taps and for setChecked during bind, so the listener is also told
            // about the selection being restored.
            optionsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                    // Posting defers the callback until after the current event or bind returns.
                    // The item read is the one bound when the runnable runs, not when the check
                    // changed.
                    itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (optionSelectedListener != null) {
                                // Only the second button's id maps to SECOND_OPTION; any other id,
                                // including -1 when the group is cleared, is reported as
                                // FIRST_OPTION.
                                optionSelectedListener.onCheckedOptionSelected(item,
                                        checkedId == R.id.chk_box_second_option ? OptionSelectedListener.SelectedOption.SECOND_OPTION
                                                : OptionSelectedListener.SelectedOption.FIRST_OPTION);
                            }
                        }
                    });
                }
            });
        }
    }
}
