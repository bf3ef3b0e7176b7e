/*
 * Shows one ticket or pass. This includes a header, the guest's avatar and name, a previous
 * assignee, the ticket type image, band and card icons, a description, an identifying number, and
 * either a warning or an informational banner. Each public entry point first calls setupViews for
 * a TicketScreen to choose which sections and banner are visible, then fills the fields from its
 * model. setEntitlement takes a TicketPassEntitlement and setTransferEntitlement takes a Ticket.
 * showWarning and showEditIcon can be called afterwards to adjust the banner and the edit icon.
 * Showing one banner always hides the other.
 */
package com.evtetec.wdpro.android.mdx.views;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes.TicketAndPassesBaseFragment;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.Ticket;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassEntitlement;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.squareup.picasso.Picasso;

public final class TicketPassDetailView extends RelativeLayout {

    /**
     * Joins the three number groups with non-breaking hyphens (U+2011) so that the number cannot
     * wrap at a group boundary.
     */
    private static final String MAGIC_CARD_FORMAT = "%s\u2011%s\u2011%s";

    /**
     * Uses the same pattern as the card format, kept separate per identifier kind.
     */
    private static final String MAGIC_BAND_FORMAT = "%s\u2011%s\u2011%s";

    /**
     * Chooses which sections setupViews shows or hides.
     */
    public static enum TicketScreen {
        ASSIGN, CONFIRM, CONGRATULATIONS, TRANSFER, VISUAL_DETAILS
    }

    private TextView nameOnTicket;
    private TextView previousNameOnTicketHeader;
    private TextView ticketDescription;
    private ImageView avatarOnTicket;
    private ImageView ticketImageType;
    private ImageView magicBandIcon;
    private ImageView magicCardIcon;
    private LinearLayout warningLayout;
    private TextView warningMessage;
    private LinearLayout informationalLayout;
    private TextView informationalMessage;
    private TextView barcodeNumber;
    private Context context;

    /**
     * Set from the application context in the constructor and used for analytics in showWarning.
     * The cast requires the running application to be an MdxApplication.
     */
    protected MdxApplication application;

    private LinearLayout previousNameOnTicketLayout;

    private LinearLayout ticketTypeLayout;

    private LinearLayout avatarLayout;
    private TextView detailHeaderText;
    private ImageView editIcon;

    public TicketPassDetailView(Context context) {
        super(context);
        this.context = context;
        this.application = (MdxApplication) context.getApplicationContext();
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.ticket_pass_detail_view, this, true);
        detailHeaderText = (TextView) findViewById(R.id.ticket_pass_detail_header);
        editIcon = (ImageView) findViewById(R.id.ticket_pass_detail_edit_icon);
        avatarLayout = (LinearLayout) findViewById(R.id.ticket_pass_detail_avatar_layout);
        avatarOnTicket = (ImageView) findViewById(R.id.ticket_pass_detail_avatar);
        nameOnTicket = (TextView) findViewById(R.id.ticket_pass_detail_name);
        previousNameOnTicketLayout = (LinearLayout) findViewById(R.id.ticket_pass_detail_previous_name_layout);
        previousNameOnTicketHeader = (TextView) findViewById(R.id.ticket_pass_detail_previous_name_header);
        ticketTypeLayout = (LinearLayout) findViewById(R.id.ticket_pass_detail_type_layout);
        ticketImageType = (ImageView) findViewById(R.id.ticket_pass_detail_image_type);
        magicBandIcon = (ImageView) findViewById(R.id.ticket_pass_detail_magic_band_icon);
        magicCardIcon = (ImageView) findViewById(R.id.ticket_pass_detail_magic_card_icon);
        ticketDescription = (TextView) findViewById(R.id.ticket_pass_detail_description);
        barcodeNumber = (TextView) findViewById(R.id.ticket_pass_detail_barcode_number);
        warningLayout = (LinearLayout) findViewById(R.id.ticket_pass_detail_warning_layout);
        warningMessage = (TextView) findViewById(R.id.ticket_pass_detail_warning_message);
        informationalLayout = (LinearLayout) findViewById(R.id.ticket_pass_detail_informational_layout);
        informationalMessage = (TextView) findViewById(R.id.ticket_pass_detail_informational_message);
    }

    /**
     * Shows an entitlement as the given screen lays it out: the ticket, the guest it is assigned
     * to (with the name it had before, on the confirm screen) and its number; a band or card shows
     * its own icon and its number in three groups. A tap on the card of a band or card calls
     * onVisualIdClick (which may be null).
     */
    public void setEntitlement(TicketPassEntitlement entitlement, TicketScreen fromScreen, View.OnClickListener onVisualIdClick) {
        // Runs first so that the screen's visibility choices are in place before the fields are
        // filled. setNameOnTicket can then still override the previous-name header.
        setupViews(fromScreen);
        setTicketDescription(entitlement.getTicketDesc() != null ? new SpannableString(entitlement.getTicketDesc()) : null);
        // An unassigned entitlement shows placeholder text instead of hiding the name.
        setNameOnTicket(entitlement.hasName() ? entitlement.getName() : context.getString(R.string.ticket_not_assigned_yet));
        // The previous assignee appears only on the confirm screen, and only when one is known.
        if (fromScreen == TicketScreen.CONFIRM && entitlement.getOriginallyAssignedTo() != null) {
            previousNameOnTicketHeader.setVisibility(View.VISIBLE);
            previousNameOnTicketHeader.setText(entitlement.getOriginallyAssignedTo());
        } else {
            previousNameOnTicketHeader.setVisibility(View.GONE);
        }

        Friend guest = entitlement.getTicketAssignedTo();
        Avatar avatar = guest != null ? guest.getAvatar() : null;
        if (avatar != null && avatar.getImageAvatar() != null) {
            Picasso.with(context).load(avatar.getImageAvatar()).into(getAvatarView());
        } else {
            // Cancelling first stops an earlier Picasso load into this view from landing after the
            // image is cleared.
            Picasso.with(context).cancelRequest(getAvatarView());
            getAvatarView().setImageDrawable(null);
        }

        ticketImageType.setImageResource(entitlement.getTicketImageTypeId());
        magicBandIcon.setVisibility(entitlement.isMagicBand() ? View.VISIBLE : View.GONE);
        magicCardIcon.setVisibility(entitlement.isMagicCard() ? View.VISIBLE : View.GONE);
        // An icon id of 0 or less keeps the layout's own icon. A positive id goes to the band icon
        // for a band and to the card icon otherwise, even when neither icon is visible.
        if (entitlement.getIllustratedIconId() > 0) {
            (entitlement.isMagicBand() ? magicBandIcon : magicCardIcon).setImageResource(entitlement.getIllustratedIconId());
        }

        // A band takes priority over a card, and a card over a barcode. With none of these, the
        // number is hidden.
        if (entitlement.isMagicBand()) {
            setBarcodeNumber(inThreeGroups(MAGIC_BAND_FORMAT, entitlement.getVisualIdCode()));
        } else if (entitlement.isMagicCard()) {
            setBarcodeNumber(inThreeGroups(MAGIC_CARD_FORMAT, entitlement.getVisualIdCode()));
        } else if (entitlement.isBarcode()) {
            setBarcodeNumber(entitlement.getTicketCode());
        } else {
            setBarcodeNumber(null);
        }

        if (entitlement.isVisualId() && onVisualIdClick != null) {
            setOnClickListener(onVisualIdClick);
        } else {
            setOnClickListener(null);
            // Needed because View.setOnClickListener makes the view clickable even when it is
            // given null.
            setClickable(false);
        }
    }

    /**
     * Shows the edit icon calling the listener, or hides it for a null listener.
     */
    public void showEditIcon(View.OnClickListener onEditClick) {
        // A null listener also removes any earlier listener, so an old callback cannot fire on a
        // hidden icon.
        if (onEditClick == null) {
            hideEditIcon();
        } else {
            setEditIconVisibility(View.VISIBLE);
            editIcon.setOnClickListener(onEditClick);
        }
    }

    /**
     * The number split in three groups as even as they come, the first ones the longest, such as
     * "1234-567-890"; null for a null number.
     */
    private static String inThreeGroups(String format, String number) {
        if (number == null) {
            return null;
        }
        // For 10 digits, first = 4 and second = 4 + (6 + 1) / 2 = 7, giving 1234-567-890. For 11
        // digits the groups are 4, 4 and 3. A one-character number gives "1" followed by two empty
        // groups.
        int first = (number.length() + 2) / 3;
        int second = first + (number.length() - first + 1) / 2;
        return String.format(format, number.substring(0, first), number.substring(first, second), number.substring(second));
    }

    /**
     * Does nothing if the layout has no description view. A null text shows the default string and
     * leaves the view's visibility as it was.
     */
    private void setTicketDescription(SpannableString description) {
        if (ticketDescription != null) {
            if (description == null) {
                ticketDescription.setText(R.string.ticket_description_default);
            } else {
                ticketDescription.setVisibility(View.VISIBLE);
                ticketDescription.setText(description);
            }
        }
    }

    /**
     * A null name also hides the previous-name header, overriding what setEntitlement chose for
     * the confirm screen.
     */
    private void setNameOnTicket(String newName) {
        if (newName == null) {
            previousNameOnTicketHeader.setVisibility(View.GONE);
            nameOnTicket.setVisibility(View.GONE);
            nameOnTicket.setText("");
        } else {
            nameOnTicket.setVisibility(View.VISIBLE);
            nameOnTicket.setText(newName);
        }
    }

    private void hideWarningLayout() {
        warningLayout.setVisibility(View.GONE);
        warningMessage.setText("");
    }

    private void hideInformationalLayout() {
        informationalLayout.setVisibility(View.GONE);
        informationalMessage.setText("");
    }

    /**
     * Each non-null message is sent to analytics before it is shown, and it hides the
     * informational banner. A null message hides the warning and clears its text.
     */
    public void showWarning(final String message) {
        if (message != null) {
            application.analyticsHelper.trackAction("error message",
                    TicketAndPassesBaseFragment.getErrorMap("1", message));
            informationalLayout.setVisibility(View.GONE);
            warningLayout.setVisibility(View.VISIBLE);
            warningMessage.setText(message);
        } else {
            hideWarningLayout();
        }
    }

    private ImageView getAvatarView() {
        return avatarOnTicket;
    }

    private void setBarcodeNumber(String barcode) {
        if (barcode == null) {
            setBarcodeVisibility(View.GONE);
            barcodeNumber.setText("");
        } else {
            setBarcodeVisibility(View.VISIBLE);
            barcodeNumber.setText(barcode);
        }
    }

    private void setBarcodeVisibility(int visibility) {
        barcodeNumber.setVisibility(visibility);
    }

    private void setEditIconVisibility(int visibility) {
        editIcon.setVisibility(visibility);
    }

    private void hideEditIcon() {
        setEditIconVisibility(View.GONE);
        editIcon.setOnClickListener(null);
    }

    private void setHeaderText(String text) {
        detailHeaderText.setVisibility(View.VISIBLE);
        detailHeaderText.setText(text);
    }

    private void setHeaderTextVisibility(int visibility) {
        detailHeaderText.setVisibility(visibility);
    }

    private void setAvatarLayoutVisibility(int visibility) {
        avatarLayout.setVisibility(visibility);
    }

    private void setPreviousNameOnTicketLayoutVisibility(int visibility) {
        previousNameOnTicketLayout.setVisibility(visibility);
    }

    private void setTicketTypeLayoutVisibility(int visibility) {
        ticketTypeLayout.setVisibility(visibility);
    }

    /**
     * CONFIRM leaves the edit icon untouched, so showEditIcon decides it there, while every other
     * screen hides it. CONFIRM sets its own header, CONGRATULATIONS hides the header, and the
     * other screens show "currently assigned to".
     */
    private void setupViews(TicketScreen fromScreen) {
        switch (fromScreen) {
            case ASSIGN:

                showCurrentlyAssignedTo();
                setAvatarLayoutVisibility(View.VISIBLE);
                setPreviousNameOnTicketLayoutVisibility(View.GONE);
                setTicketTypeLayoutVisibility(View.VISIBLE);
                hideEditIcon();
                hideWarningLayout();
                // hideWarningLayout runs just before this, so on ASSIGN the informational banner
                // always appears.
                showPartiallyUsedInfo();
                invalidate();
                break;
            case TRANSFER:
                showCurrentlyAssignedTo();
                setTicketTypeLayoutVisibility(View.VISIBLE);
                setAvatarLayoutVisibility(View.VISIBLE);
                setPreviousNameOnTicketLayoutVisibility(View.GONE);
                // On TRANSFER this runs before hideWarningLayout. A warning still visible from an
                // earlier call therefore blocks the info text, and then the warning itself is
                // hidden, leaving neither banner shown.
                showPartiallyUsedInfo();
                hideEditIcon();
                hideWarningLayout();
                invalidate();
                break;
            case CONFIRM:
                setHeaderText(context.getString(R.string.ticket_will_be_assigned_to));
                setAvatarLayoutVisibility(View.VISIBLE);
                setPreviousNameOnTicketLayoutVisibility(View.VISIBLE);
                setTicketTypeLayoutVisibility(View.VISIBLE);
                hideInformationalLayout();
                hideWarningLayout();
                break;
            case CONGRATULATIONS:
                setHeaderTextVisibility(View.GONE);
                setAvatarLayoutVisibility(View.VISIBLE);
                setPreviousNameOnTicketLayoutVisibility(View.GONE);
                setTicketTypeLayoutVisibility(View.VISIBLE);
                hideInformationalLayout();
                hideWarningLayout();
                hideEditIcon();
                break;
            case VISUAL_DETAILS:
                showCurrentlyAssignedTo();
                setAvatarLayoutVisibility(View.VISIBLE);
                setPreviousNameOnTicketLayoutVisibility(View.GONE);
                // On the visual-details screen the ticket type section is hidden, but the band and
                // card icons are still set by setEntitlement.
                setTicketTypeLayoutVisibility(View.GONE);
                hideInformationalLayout();
                hideEditIcon();
                hideWarningLayout();
                invalidate();
                break;
            default:
                break;
        }
    }

    /**
     * Differs from setEntitlement in two ways. A guest without an avatar image, or no guest at
     * all, leaves the avatar as it was. The number is always hidden here.
     */
    public void setTransferEntitlement(Ticket ticketEntitlement) {
        setupViews(TicketScreen.TRANSFER);
        if (ticketEntitlement.getTicketProductName() != null) {
            setTicketDescription(new SpannableString(ticketEntitlement.getTicketProductName()));
        } else {
            ticketDescription.setText(R.string.ticket_description_default);
        }

        Friend guest = ticketEntitlement.getGuest();
        if (guest != null) {
            setNameOnTicket(guest.getName());
            Avatar avatar = guest.getAvatar();
            if (avatar != null) {
                if (avatar.getImageAvatar() != null) {
                    Picasso.with(context).load(avatar.getImageAvatar()).into(getAvatarView());
                }
            }
        } else {
            setNameOnTicket(context.getString(R.string.ticket_not_assigned_yet));
        }

        // Falls back to the large park-admission image when the type is missing or its large
        // drawable id is 0.
        if (ticketEntitlement.getTicketEntitlementType() != null && ticketEntitlement.getTicketEntitlementType().getTicketDrawableLargeId() != 0) {
            ticketImageType.setImageResource(ticketEntitlement.getTicketEntitlementType().getTicketDrawableLargeId());
        } else {
            ticketImageType.setImageResource(R.drawable.ticket_type_park_admission_large);
        }

        // Hides only the number view. Its text is left as the last call set it.
        setBarcodeVisibility(View.GONE);
    }

    /**
     * Shows the "currently assigned to" header.
     */
    private void showCurrentlyAssignedTo() {
        setHeaderText(context.getString(R.string.ticket_currently_assigned_to));
    }

    /**
     * Shows the partially used ticket info unless a warning is already shown.
     */
    private void showPartiallyUsedInfo() {
        String info = context.getString(R.string.ticket_partially_used);
        // The info text is shown only when no warning is visible. Otherwise it is only logged and
        // the warning stays.
        if (warningLayout.getVisibility() == View.GONE) {
            informationalLayout.setVisibility(View.VISIBLE);
            hideWarningLayout();
            informationalMessage.setText(info);
        } else {
            DLog.w("Trying to show information to user: '" + info + "' while warning shown : "
                    + warningMessage.getText());
        }

    }
}
