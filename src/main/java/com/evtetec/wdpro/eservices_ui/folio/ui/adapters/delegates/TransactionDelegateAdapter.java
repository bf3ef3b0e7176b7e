/*
 * Binds one transaction row: description, amount, time and type, an optional charged-by name and
 * room number, a divider, and a spoken description built separately from the visible text.
 * indexInSection is zero-based and totalItemsInSection is the section size. The divider becomes
 * INVISIBLE, keeping its space, only when indexInSection + 1 equals the size. For example, index 2
 * of 3 is the last item.
 */
package com.evtetec.wdpro.eservices_ui.folio.ui.adapters.delegates;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.eservices_ui.folio.R;
import com.evtetec.wdpro.eservices_ui.folio.mvp.view.TransactionViewModel;
import com.evtetec.wdpro.friendsservices.utils.TextUtils;

public final class TransactionDelegateAdapter implements DelegateAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TransactionViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, RecyclerViewType viewModel) {
        TransactionViewHolder transaction = (TransactionViewHolder) viewHolder;
        TransactionViewModel transactionViewModel = (TransactionViewModel) viewModel;

        String descriptionText = transactionViewModel.description;
        // There are three outcomes. If both values are present, full_description is formatted with
        // the accounting center name followed by the description. If the description is empty, the
        // accounting center name is used alone. Otherwise, meaning the center name is empty, the
        // description is used alone.
        if (!TextUtils.isEmpty(transactionViewModel.description) && !TextUtils.isEmpty(transactionViewModel.accountingCenterName)) {
            descriptionText =
                    transactionViewModel.context.getString(R.string.full_description, transactionViewModel.accountingCenterName,
                            transactionViewModel.description);
        } else if (TextUtils.isEmpty(transactionViewModel.description)) {
            descriptionText = transactionViewModel.accountingCenterName;
        }
        transaction.description.setText(descriptionText);
        transaction.amount.setText(transactionViewModel.amount);
        transaction.time.setText(transactionViewModel.time);
        transaction.transactionType.setText(transactionViewModel.type);

        // The else branch is needed because holders are recycled. GONE also collapses the line so
        // it takes no space when there is no charged-by name.
        if (!android.text.TextUtils.isEmpty(transactionViewModel.by)) {
            transaction.transactionBy.setText(transactionViewModel.by);
            transaction.transactionBy.setVisibility(View.VISIBLE);
        } else {
            transaction.transactionBy.setVisibility(View.GONE);
        }

        // The room number line follows the same rule: shown only when nonempty, otherwise removed
        // from the layout.
        if (!android.text.TextUtils.isEmpty(transactionViewModel.roomNumber)) {
            transaction.roomNumber.setText(transactionViewModel.roomNumber);
            transaction.roomNumber.setVisibility(View.VISIBLE);
        } else {
            transaction.roomNumber.setVisibility(View.GONE);
        }

        // the last item of a section has no visible divider
        transaction.divider.setVisibility(transactionViewModel.totalItemsInSection == transactionViewModel.indexInSection + 1 ? View.INVISIBLE : View.VISIBLE);

        // build content description
        View parent = transaction.parent;
        StringBuilder contentDescriptionBuilder = new StringBuilder();
        // The spoken position is one-based. For example, the first of 3 items is read with the
        // values 1 and 3.
        contentDescriptionBuilder.append(transactionViewModel.context.getString(R.string.folio_transaction_accessibility, transactionViewModel.indexInSection + 1, transactionViewModel.totalItemsInSection));
        contentDescriptionBuilder.append(". ");
        String description = transactionViewModel.description;
        // For payment rows, the first '*' in the raw description is replaced by a resource phrase
        // and every remaining '*' is deleted. For example, "**1234" becomes that phrase followed
        // by "1234".
        if (transactionViewModel.type
                .equals(transactionViewModel.context.getString(R.string.folio_transaction_payment))) {
            String asterisks = transactionViewModel.context
                    .getString(R.string.folio_transaction_payment_asterisks_replacing_accessibility);
            description = transactionViewModel.description.replaceFirst("\\*", asterisks);
            description = description.replaceAll("\\*", "");
        }
        contentDescriptionBuilder.append(description);
        contentDescriptionBuilder.append(", ");
        // A '-' in the amount is replaced by the spoken negative word. For example, "-5.00" is
        // read with that word in front of "5.00".
        contentDescriptionBuilder.append(
                transactionViewModel.amount.replace("-", transactionViewModel.context.getString(R.string.negative)));
        // Each "| " in the type becomes ". ", so a screen reader pauses between the parts.
        contentDescriptionBuilder.append(transactionViewModel.type.replace("| ", ". "));
        // The charged-by name is spoken only when the type equals the charged-by resource string
        // exactly.
        if (transactionViewModel.type
                .equals(transactionViewModel.context.getString(R.string.folio_transaction_charged_by))) {
            contentDescriptionBuilder.append(" ");
            contentDescriptionBuilder.append(transactionViewModel.by);
        }
        contentDescriptionBuilder.append(", ");
        contentDescriptionBuilder.append(transactionViewModel.time);
        // The room number is spoken only when present, after the time.
        if (!TextUtils.isEmpty(transactionViewModel.roomNumber)) {
            contentDescriptionBuilder.append(". ");
            contentDescriptionBuilder.append(transactionViewModel.roomNumber);
        }
        parent.setContentDescription(contentDescriptionBuilder.toString());

        // The content area gets its own description from sectionIndex and the zero-based
        // indexInSection, unlike the one-based position in the row's spoken description.
        transaction.contentParent.setContentDescription(transactionViewModel.context.getString(R.string.folio_transaction_content_accessibility,
                transactionViewModel.sectionIndex, transactionViewModel.indexInSection));
    }

    final class TransactionViewHolder extends RecyclerView.ViewHolder {

        private final View parent;

        private final View contentParent;

        private final TextView description;

        private final TextView amount;

        private final TextView time;

        private final TextView transactionType;

        private final TextView transactionBy;

        private final TextView roomNumber;

        private final ImageView divider;

        private TransactionViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.folio_transaction_item, parent, false));
            // The view found here as parent receives the full spoken description assembled during
            // binding.
            this.parent = itemView.findViewById(R.id.transaction_section);
            contentParent = itemView.findViewById(R.id.transaction_section_content);
            description = (TextView) itemView.findViewById(R.id.transaction_description);
            amount = (TextView) itemView.findViewById(R.id.transaction_amount);
            time = (TextView) itemView.findViewById(R.id.transaction_date);
            transactionType = (TextView) itemView.findViewById(R.id.transaction_type);
            transactionBy = (TextView) itemView.findViewById(R.id.transaction_by);
            roomNumber = (TextView) itemView.findViewById(R.id.transaction_room);
            divider = (ImageView) itemView.findViewById(R.id.item_divider);
        }
    }
}
