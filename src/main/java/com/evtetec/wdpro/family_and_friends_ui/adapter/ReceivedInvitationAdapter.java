/*
 * Shows a received invitation card with the sender's avatar, name and age, plus accept and decline
 * buttons. Binding stores the invitation in the holder, shows a progress wheel instead of the
 * buttons while the invitation is in progress, and sets accessibility actions and button
 * descriptions. Button clicks go through one shared listener that calls the
 * ReceivedInvitationActions callbacks with the stored invitation. When touch exploration is on,
 * accept is only honoured while the accept button has accessibility focus.
 */
package com.evtetec.wdpro.family_and_friends_ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.model.UIReceivedInvitation;
import com.evtetec.wdpro.family_and_friends_ui.model.UIRegisterFriend;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.FadeViewHolder;
import com.evtetec.wdpro.family_and_friends_ui.util.AccessibilityUtils;
import com.evtetec.wdpro.family_and_friends_ui.util.FriendUtils;
import com.evtetec.wdpro.profile_ui.utils.SharedTransitionHelper;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.widget.CropCircleTransformation;
import com.evtetec.wdpro.support.widget.ProgressWheel;
import com.squareup.picasso.Picasso;

/**
 * Implements the raw DelegateAdapter, so the bind casts the holder and item itself.
 */
public final class ReceivedInvitationAdapter implements DelegateAdapter {
    ReceivedInvitationActions receivedInvitationActions;

    /**
     * The same object receives the accept and decline calls and also supplies positions for the
     * accessibility helper.
     */
    public interface ReceivedInvitationActions extends AccessibilityUtils.AccessibilityPositionAwareProvider {
        void acceptInvitation(UIReceivedInvitation receivedInvitation);

        void declineInvitation(UIReceivedInvitation receivedInvitation);
    }

    public ReceivedInvitationAdapter(ReceivedInvitationActions receivedInvitationActions) {
        this.receivedInvitationActions = receivedInvitationActions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new ReceivedInvitationViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        // These casts assume the delegate is only given its own holder and UIReceivedInvitation
        // items; any other pair throws ClassCastException.
        ReceivedInvitationViewHolder viewHolder = (ReceivedInvitationViewHolder) holder;
        UIReceivedInvitation receivedInvitation = (UIReceivedInvitation) item;
        // Kept on the holder so that the click listener reports the invitation currently bound,
        // after recycling.
        viewHolder.receivedInvitationItem = receivedInvitation;
        UIRegisterFriend friend = receivedInvitation.registerFriend;
        viewHolder.fullNameTextView.setText(friend.fullName);

        Context context = viewHolder.itemView.getContext();
        // The default avatar shows while loading and when the URL fails, and the loaded image is
        // cropped to a circle.
        Picasso.with(context).load(friend.avatarURL)
                .placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar)
                .fit().transform(new CropCircleTransformation()).into(viewHolder.avatarImageView);

        // Computed once and reused both for the visible age and in the button descriptions below.
        final String ageText = FriendUtils.getAgeText(context, friend.age);
        viewHolder.ageTextView.setText(ageText);

        // When onProgress is true, both buttons are hidden and the wheel is shown; when false, the
        // reverse. All three visibilities are set on every bind, so a recycled card does not keep
        // a wheel from an earlier invitation.
        boolean showProgressWheel = viewHolder.receivedInvitationItem.onProgress;
        viewHolder.acceptInvitation.setVisibility(showProgressWheel ? View.GONE : View.VISIBLE);
        viewHolder.declineInvitation.setVisibility(showProgressWheel ? View.GONE : View.VISIBLE);
        viewHolder.progressWheel.setVisibility(showProgressWheel ? View.VISIBLE : View.GONE);

        // A card showing progress never fades, whatever the invitation's own fade flag says.
        viewHolder.changeFade(!showProgressWheel && receivedInvitation.shouldFade());

        AccessibilityUtils.setAccessibilityActionForInvitation(viewHolder.itemView, context, receivedInvitation, receivedInvitationActions);

        // Runs after the age text exists, because both descriptions include it.
        setAccessibilityForButtons(viewHolder, context, friend, ageText);
    }

    private void setAccessibilityForButtons(ReceivedInvitationViewHolder viewHolder, Context context, UIRegisterFriend friend, String ageText) {
        String contentDescriptionAccept = context.getString(R.string.fnf_received_invitation_accept_button_text);
        ContentDescriptionBuilder accessibilityAcceptBuilder = new ContentDescriptionBuilder(context);
        // Each description joins the action label, a connector string, the friend's name, the age
        // text and a button suffix; decline uses the same order with its own label.
        accessibilityAcceptBuilder.append(contentDescriptionAccept)
                .append(R.string.fnf_invitation_append_text)
                .append(friend.fullName).append(ageText)
                .append(R.string.accessibility_button_suffix);
        viewHolder.acceptInvitation.setContentDescription(accessibilityAcceptBuilder.builder.toString());

        String contentDescriptionDecline = context.getString(R.string.fnf_received_invitation_decline_button_text);
        ContentDescriptionBuilder accessibilityDeclineBuilder = new ContentDescriptionBuilder(context);
        accessibilityDeclineBuilder.append(contentDescriptionDecline)
                .append(R.string.fnf_invitation_append_text)
                .append(friend.fullName).append(ageText)
                .append(R.string.accessibility_button_suffix);
        viewHolder.declineInvitation.setContentDescription(accessibilityDeclineBuilder.builder.toString());
    }

    public final class ReceivedInvitationViewHolder extends FadeViewHolder {
        /**
         * Field initializer, so it exists before the constructor registers it on both buttons; it
         * compares view ids at click time to tell which button was pressed.
         */
        private final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccessibilityManager am = (AccessibilityManager) itemView.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
                // With touch exploration on, on Lollipop or above, accept fires only if the
                // accept button has accessibility focus; otherwise any click on it accepts.
                if (am.isTouchExplorationEnabled() && SharedTransitionHelper.isLollipopOrAbove()) {
                    // Requires both the accept id and accessibility focus; a touch-exploration
                    // click on accept without focus does nothing.
                    if (v.getId() == acceptInvitation.getId()
                            && ReceivedInvitationViewHolder.this.acceptInvitation.isAccessibilityFocused()) {
                        receivedInvitationActions.acceptInvitation(ReceivedInvitationViewHolder.this.receivedInvitationItem);
                    }
                } else {
                    if (v.getId() == acceptInvitation.getId()) {
                        receivedInvitationActions.acceptInvitation(ReceivedInvitationViewHolder.this
                                .receivedInvitationItem);
                    }
                }

                // Checked outside the accessibility branch, so decline fires on any click on the
                // decline button, whatever the touch-exploration state.
                if (v.getId() == declineInvitation.getId()) {
                    receivedInvitationActions.declineInvitation(ReceivedInvitationViewHolder.this.receivedInvitationItem);
                }
            }
        };

        public ImageView avatarImageView;
        public TextView fullNameTextView;
        public TextView ageTextView;
        public RelativeLayout relativeLayoutContainer;
        public LinearLayout acceptInvitation;
        public LinearLayout declineInvitation;
        public ProgressWheel progressWheel;
        /**
         * Package-private. It is written on each bind and read by the click listener.
         */
        UIReceivedInvitation receivedInvitationItem;

        public ReceivedInvitationViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.received_invitation_card_item, parent, false));

            final Context context = parent.getContext();

            relativeLayoutContainer = (RelativeLayout) itemView.findViewById(R.id.card_view);

            acceptInvitation = (LinearLayout) itemView.findViewById(R.id.btn_accept_invitation);
            // Both buttons contain a child with the same fnf_text_button id, so each lookup is
            // scoped to its own button rather than to itemView.
            TextView acceptInvitationTextView = (TextView) acceptInvitation.findViewById(R.id.fnf_text_button);
            acceptInvitationTextView.setText(context.getString(R.string.fnf_received_invitation_accept_button_text));

            declineInvitation = (LinearLayout) itemView.findViewById(R.id.btn_decline_invitation);
            TextView declineInvitationTextView = (TextView) declineInvitation.findViewById(R.id.fnf_text_button);
            declineInvitationTextView.setText(context.getString(R.string.fnf_received_invitation_decline_button_text));

            avatarImageView = (ImageView) itemView.findViewById(R.id.image_avatar);
            fullNameTextView = (TextView) itemView.findViewById(R.id.txt_fullname);
            ageTextView = (TextView) itemView.findViewById(R.id.txt_age);
            progressWheel = (ProgressWheel) itemView.findViewById(R.id.progress_received_invitation);

            // One listener serves both buttons and tells them apart by view id.
            acceptInvitation.setOnClickListener(clickListener);
            declineInvitation.setOnClickListener(clickListener);
        }
    }
}
