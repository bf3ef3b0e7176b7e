/*
 * Binds a credit card payment section in one of two modes: a panel to scan or add a new card, or
 * the details of an existing card. onBindViewHolder picks the mode from the view model's
 * expiration fields and stores the holder for later calls. It then sets texts, alpha, content
 * descriptions and click listeners, and reports the panel's visibility. User actions and expand
 * toggles go to the optional CreditCardAdapterListener. showScanPanelOnly switches to scan mode
 * after binding and queues an accessibility event for the scan button on the next layout pass.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.common;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.TextView;

import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.OlciViewModel;
import com.evtetec.wdpro.eservices_ui.olci.ui.views.NorgieBodyTextView;
import com.evtetec.wdpro.support.widget.ExpandableView;

/**
 * Abstract, so only subclasses are created; CreditCardViewHolder is an inner class that inflates
 * with this adapter's context, so each holder belongs to one adapter instance.
 */
public abstract class CreditCardAdapter {
    /**
     * Alpha for the card details when editing is disabled, the state in which they ignore taps.
     */
    private static final float ALPHA_DISABLED = 0.3f;

    /**
     * May stay null; every call site checks it before forwarding an action.
     */
    public CreditCardAdapterListener creditCardAdapterListener;
    final Context context;
    /**
     * Set by onBindViewHolder; showScanPanelOnly and the holder's layout callback read it, so a
     * bind must come first.
     */
    protected CreditCardViewHolder holder;

    protected CreditCardAdapter(final Context context) {
        this.context = context;
    }

    /**
     * The methods cover the scan button, the add-manually button, the use-different-card row, a
     * tap on the card details, the pencil button, scan-panel visibility and expanding the payment
     * details.
     */
    public interface CreditCardAdapterListener {
        void onNewCardScanned();

        void onUseDifferentCard();

        void onAddCardManually();

        void onEditCurrentCardViaTapOnCCDetails();

        void onEditCurrentCardViaPencilIcon();

        void onScanPanelVisibilityChanged(boolean visible);

        void onViewPaymentDetailsExpanded();
    }

    protected final void onBindViewHolder(CreditCardViewHolder holder, OlciViewModel
            selectViewModel) {
        this.holder = holder;

        // Passes the read-more text, the down and up arrows, the blue tint and the code-built
        // expandedText, which is the content the expandable view reveals.
        holder.expandableView.setValues(context.getString(R.string.add_cc_read_more_text),
                R.drawable.ic_det_arrow_down_blue,
                R.drawable.ic_det_arrow_up_blue,
                ContextCompat.getColor(context, R.color.disney_blue),
                holder.expandedText);

        // A card counts as present only when both expiration parts are set; for example, month
        // "07" with a null year still shows the scan panel.
        boolean shouldShowScanPanel = selectViewModel.cardExpirationMonth == null ||
                selectViewModel.cardExpirationYear == null;

        if (shouldShowScanPanel) {
            // Binding does not move accessibility focus; only the public showScanPanelOnly queues
            // that.
            showScanPanelOnlyWithoutRequestingAccessibilityFocus();
            initComponents();
        } else {
            holder.addCardPanel.setVisibility(View.GONE);
            // Unregisters the holder's global-layout callback, so a scan-button focus event queued
            // earlier is dropped in existing-card mode.
            holder.addCardPanel.getViewTreeObserver().removeOnGlobalLayoutListener(holder);
            if (creditCardAdapterListener != null) {
                creditCardAdapterListener.onScanPanelVisibilityChanged(false);
            }

            holder.addCardDetails.setVisibility(View.VISIBLE);
            if (holder.expandedText != null) {
                // Holders are rebound, so the new-card message set at construction is replaced
                // here with the existing-card one.
                holder.expandedText.setText(R.string.add_cc_full_payment_message_existing_card);
            }

            holder.setEditButtonVisible(selectViewModel.editionEnabled);

            holder.cardNumberDetails.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, selectViewModel.cardLogoDrawableId), null, null, null);
            // Formats the last four digits, the month and the year into the display string, in
            // that argument order.
            holder.cardNumberDetails.setText(String.format(context.getString(R.string
                    .add_cc_number_expiration), selectViewModel.cardNumberLastFourDigits,
                    selectViewModel.cardExpirationMonth, selectViewModel.cardExpirationYear));
            holder.useDifferentCardContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (creditCardAdapterListener != null) {
                        creditCardAdapterListener.onUseDifferentCard();
                    }
                }
            });

            // Both branches set alpha and the click listener, because a rebound holder may still
            // carry the other state.
            if (selectViewModel.editionEnabled) {
                holder.cardNumberDetails.setAlpha(1f);
                holder.cardNumberDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (creditCardAdapterListener != null) {
                            creditCardAdapterListener.onEditCurrentCardViaTapOnCCDetails();
                        }
                    }
                });
            } else {
                holder.cardNumberDetails.setOnClickListener(null);
                holder.cardNumberDetails.setAlpha(ALPHA_DISABLED);
            }

            boolean editionEnabled = selectViewModel.editionEnabled;
            String cardType = selectViewModel.cardType;
            String cardNumberLastFourDigits = selectViewModel.cardNumberLastFourDigits;
            String cardExpirationMonthAccessibility = selectViewModel
                    .cardExpirationMonthAccessibility;
            String cardExpirationYearAccessibility = selectViewModel
                    .cardExpirationYearAccessibility;
            int contentDescriptionId;

            // Chooses the spoken template by the same flag as the tap listener; both templates
            // take the card type, the last four digits and the spoken month and year, in that
            // order.
            if (editionEnabled) {
                contentDescriptionId = R.string
                        .add_cc_number_expiration_content_description;
            } else {
                contentDescriptionId = R.string
                        .add_cc_number_expiration_disabled_content_description;
            }

            CharSequence contentDescription = String.format(context.getString
                            (contentDescriptionId), cardType, cardNumberLastFourDigits,
                    cardExpirationMonthAccessibility, cardExpirationYearAccessibility);

            holder.cardNumberDetails.setContentDescription(contentDescription);
        }
    }

    /**
     * Setting a listener replaces the earlier one, so repeated calls still leave one listener per
     * button.
     */
    private void initComponents() {
        holder.scanCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (creditCardAdapterListener != null) {
                    creditCardAdapterListener.onNewCardScanned();
                }
            }
        });

        holder.addCardManually.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (creditCardAdapterListener != null) {
                    creditCardAdapterListener.onAddCardManually();
                }
            }
        });
    }

    /**
     * Holds the section's views and doubles as the global-layout listener that announces the scan
     * button after layout.
     */
    public final class CreditCardViewHolder extends RecyclerView.ViewHolder implements ViewTreeObserver.OnGlobalLayoutListener {
        final ExpandableView expandableView;
        final TextView expandedText;
        final TextView cardNumberDetails;
        final View addCardManually;
        final View scanCard;
        final View addCardDetails;
        final View useDifferentCardContainer;
        final View addCardPanel;
        final Button btnEditCreditCard;

        /**
         * Inflates without attaching to the parent, as RecyclerView requires of item views.
         */
        public CreditCardViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.add_credit_card_section, parent,
                    false));

            expandableView = (ExpandableView) itemView.findViewById(R.id.add_cc_expandable_view);

            // Only expanding is reported; collapsing sends nothing.
            expandableView.setOnExpandableViewToggleListener(new ExpandableView
                    .OnExpandableViewToggleListener() {
                @Override
                public void onExpandableViewToggled(boolean expanded) {
                    if (expanded) {
                        if (creditCardAdapterListener != null) {
                            creditCardAdapterListener.onViewPaymentDetailsExpanded();
                        }
                    }
                }
            });

            // Built in code rather than inflated; onBindViewHolder hands it to
            // expandableView.setValues and rewrites its text for each mode.
            expandedText = new NorgieBodyTextView(itemView.getContext());
            setExpandedMessageForNewCard();
            expandedText.setId(R.id.add_cc_expanded_view_text);
            cardNumberDetails = (TextView) itemView.findViewById(R.id.card_number_expiration);
            addCardManually = itemView.findViewById(R.id.add_cc_add_card_manually);
            scanCard = itemView.findViewById(R.id.add_cc_tap_to_scan);
            addCardDetails = itemView.findViewById(R.id.add_cc_card_details);
            useDifferentCardContainer = itemView.findViewById(R.id.add_cc_use_different_card);
            addCardPanel = itemView.findViewById(R.id.add_cc_add_card_panel);
            btnEditCreditCard = (Button) itemView.findViewById(R.id.btn_edit_credit_card);
            btnEditCreditCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (creditCardAdapterListener != null) {
                        creditCardAdapterListener.onEditCurrentCardViaPencilIcon();
                    }
                }
            });

        }

        /**
         * Runs at construction and whenever the scan panel is shown, undoing the existing-card
         * text set during binding.
         */
        final void setExpandedMessageForNewCard() {
            if (expandedText != null) {
                expandedText.setText(R.string.add_cc_full_payment_message_new_card);
            }
        }

        /**
         * Uses GONE, so a hidden pencil button takes no layout space.
         */
        final void setEditButtonVisible(boolean visible) {
            btnEditCreditCard.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        /**
         * Works on the adapter's holder field, which is the holder bound most recently and not
         * necessarily this instance.
         */
        @Override
        public final void onGlobalLayout() {
            // Once added, this runs on the next layout pass and then removes itself.
            // It sends an event only while the scan button is visible.
            holder.scanCard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (holder.scanCard.getVisibility() == View.VISIBLE) {
                holder.scanCard.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        }

        /**
         * Removing before adding keeps a single registration, so repeated calls still give one
         * event on the next layout.
         */
        final void focusScanPanelForAccessibility() {
            holder.scanCard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            holder.scanCard.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    /**
     * Shows the scan panel as binding would, then queues the accessibility event for the scan
     * button.
     */
    public final void showScanPanelOnly() {
        showScanPanelOnlyWithoutRequestingAccessibilityFocus();
        holder.focusScanPanelForAccessibility();
    }

    /**
     * Hides the card details and the pencil button, shows the add-card panel with the new-card
     * message, wires its buttons and reports visibility true.
     */
    private void showScanPanelOnlyWithoutRequestingAccessibilityFocus() {
        holder.setEditButtonVisible(false);
        holder.addCardDetails.setVisibility(View.GONE);
        initComponents();
        holder.addCardPanel.setVisibility(View.VISIBLE);
        holder.setExpandedMessageForNewCard();
        initComponents();
        if (creditCardAdapterListener != null) {
            creditCardAdapterListener.onScanPanelVisibilityChanged(true);
        }
    }

}
