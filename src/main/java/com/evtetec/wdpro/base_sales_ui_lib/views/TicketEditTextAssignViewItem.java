/*
 * Shows one ticket's assignment row as a text field for the guest's name, with a title and a label
 * whose colour reflects whether the name is long enough. An input filter limits what can be typed,
 * and a text watcher writes every change into the shared TicketAssignModel. The watcher also tells
 * the actions callback when a name becomes valid or stops being valid, and refreshes the title's
 * accessibility description. The watcher is attached before the field is pre-filled, so the first
 * setText already runs through it and through the filters.
 */
package com.evtetec.wdpro.base_sales_ui_lib.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.TicketAssignModel;
import com.evtetec.wdpro.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.SelectedTicketProducts;

public final class TicketEditTextAssignViewItem extends TicketAssignViewItem {

    private final TicketAssignViewItemActions ticketAssignViewItemActions;
    private final SelectedTicketProducts selectedTicket;
    private final TextView ticketTitleForAssignment;
    private final TextView ticketAssignEditTextLabel;
    private final Context context;
    private final EditText ticketAssignEditText;
    /**
     * Shared with the actions callback: the text watcher writes the trimmed guest name into it on
     * every edit.
     */
    private final TicketAssignModel ticketAssignModel;

    public TicketEditTextAssignViewItem(final Context context, final TicketSalesConfigManager configManager,
                                        final TicketAssignModel ticketAssignModel,
                                        final TicketAssignViewItemActions ticketAssignViewItemActions,
                                        final SelectedTicketProducts selectedTicket) {
        super(context, configManager);
        this.context = context;
        this.ticketAssignModel = ticketAssignModel;
        this.ticketAssignViewItemActions = ticketAssignViewItemActions;
        this.selectedTicket = selectedTicket;

        final View view = LayoutInflater.from(context).inflate(R.layout.ticket_sales_edit_text_assign_item_view, this, true);
        ticketTitleForAssignment = ((TextView) view.findViewById(R.id.ticket_title_for_assignment));
        ticketAssignEditTextLabel = ((TextView) view.findViewById(R.id.ticket_assign_edit_text_label));
        ticketAssignEditText = (EditText) view.findViewById(R.id.ticket_assign_ticket_edit_text);
        // Word capitalisation, no suggestions and the person-name variation match the letter-only
        // filter below.
        ticketAssignEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS |
                InputType.TYPE_TEXT_FLAG_CAP_WORDS |
                InputType.TYPE_TEXT_VARIATION_PERSON_NAME);

        // Relies on the display names Optional being present; get() throws if it is absent.
        populateTicketTitleForAssignment(ticketTitleForAssignment, ticketAssignModel, selectedTicket.getTicketDisplayNames().get());

        // Filters run in array order, so the 56-character cap applies before the character filter
        // strips anything.
        InputFilter length = new InputFilter.LengthFilter(56);
        // Keeps only letters, space characters, apostrophes and hyphens, so "Ann3e-M" becomes
        // "Anne-M".
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // An editable source is trimmed in place; walking from end down to start keeps the
                // indices still to be visited valid after each delete.
                if (source instanceof SpannableStringBuilder) {
                    SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder) source;
                    for (int i = end - 1; i >= start; i--) {
                        if (!Character.isLetter(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i)) && '\'' != source.charAt(i) && '-' != source.charAt(i)) {
                            sourceAsSpannableBuilder.delete(i, i + 1);
                        }
                    }

                } else {
                    // Any other source is copied without the rejected characters, and the copy
                    // replaces the source.
                    StringBuilder filteredStringBuilder = new StringBuilder();
                    for (int i = start; i < end; i++) {
                        Character currentChar = source.charAt(i);
                        if (Character.isLetter(source.charAt(i)) || Character.isSpaceChar(source.charAt(i)) || '\'' == source.charAt(i) || '-' == source.charAt(i)) {
                            filteredStringBuilder.append(currentChar);
                        }
                    }
                    source = filteredStringBuilder.toString();
                }
                return source;
            }
        };

        ticketAssignEditText.setFilters(new InputFilter[]{length, filter});

        ticketAssignEditText.addTextChangedListener(new TextWatcher() {
            private int textLengthBeforeChange;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records the untrimmed length, so "A " changing to "A" counts as dropping from 2
                // to below 2.
                textLengthBeforeChange = s.toString().length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means surrounding spaces never count toward the two-character minimum.
                String trimName = s.toString().trim();
                ticketAssignEditTextLabel.setTextColor((trimName.length() >= 2) ?
                        TicketEditTextAssignViewItem.this.context.getResources().getColor(R.color.disney_blue) :
                        TicketEditTextAssignViewItem.this.context.getResources().getColor(R.color.orange));
                TicketEditTextAssignViewItem.this.ticketAssignModel.userDataContainer.personName.setGuestName(trimName);

                // onNameAdded fires on every edit that leaves at least two characters, not just
                // the first one, so the callback must tolerate repeats.
                if (trimName.length() >= 2) {
                    ticketAssignViewItemActions.onNameAdded(TicketEditTextAssignViewItem.this.ticketAssignModel);
                } else if (textLengthBeforeChange >= 2 && trimName.length() < 2) {
                    ticketAssignViewItemActions.onNameRemoved(TicketEditTextAssignViewItem.this.ticketAssignModel);
                }
                String contentDescriptionText;
                if (trimName.length() >= 2) {
                    contentDescriptionText = getContext().getString(R.string.ticket_sales_cd_ticket_assigned_ticket_to,
                            ticketTitleForAssignment.getText());
                } else {
                    contentDescriptionText = getContext().getString(R.string.ticket_sales_cd_assign_ticket_to,
                            ticketTitleForAssignment.getText());
                }
                // The age group is added to the description through the inherited helper before
                // the description is set on the title.
                String ticketTitleContentDescription = getUpdatedContentDescriptionString(ticketAssignModel.ageGroup, contentDescriptionText);
                ticketTitleForAssignment.setContentDescription(ticketTitleContentDescription);
            }
        });

        // A known first name is used only while no guest name has been stored yet. After that the
        // stored guest name wins, or the field stays empty when there is none.
        if (this.ticketAssignModel.userDataContainer.personName.getFirstName().isPresent() && !ticketAssignModel.userDataContainer.personName.guestName.isPresent()) {
            // setText also passes through the filters, so prefilled names are capped and stripped
            // the same way as typed input.
            ticketAssignEditText.setText(getName(this.ticketAssignModel.userDataContainer));
        } else {
            ticketAssignEditText.setText(ticketAssignModel.userDataContainer.personName.guestName.or(""));
        }
    }

}
