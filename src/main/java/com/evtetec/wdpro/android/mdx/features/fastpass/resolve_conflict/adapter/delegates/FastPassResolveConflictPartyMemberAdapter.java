/*
 * Shows party members that have a conflict as RecyclerView rows, offering link, keep-in-party and
 * remove buttons chosen from each member's conflict type. onBindViewHolder fills a holder from a
 * FastPassConflictPartyMemberModel, and the inner holder wires button taps to
 * FastPassResolveConflictPartyMemberListener, so the caller can update the models and rebind.
 * Removing is two-step: the action buttons fade out, a confirmation panel inflated on first use
 * fades in, and Yes or No fades it out and brings the buttons back. A solved conflict collapses
 * the card and fades in a check before the listener is told. Flags that must survive recycling,
 * such as requestedToBeRemoved and requestAccessibilityFocus, are kept on the model.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.adapter.delegates;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.AnimUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.MemberConflict;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.MemberConflictResolution;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.utils.ResourcesUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.ViewUtils;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.views.RoundedAvatarDrawable;
import com.evtetec.wdpro.android.mdx.views.anim.AnimateRecyclerViewHolder;
import com.evtetec.wdpro.park.R;
import com.squareup.picasso.Picasso;

/**
 * Adapter to show the not ok party members.
 */
public final class FastPassResolveConflictPartyMemberAdapter implements ViewTypeDelegateAdapter {

    /**
     * Used for resources, strings and Picasso during binding, and also read by the inner holder
     * class for animation durations and content descriptions.
     */
    Context context;
    /**
     * Receives every user decision made in a row; the non-static inner holder reaches it directly.
     */
    FastPassResolveConflictPartyMemberAdapter.FastPassResolveConflictPartyMemberListener actionListener;

    /**
     * Construct adapter.
     *
     * @param context {@link Context}
     * @param actionListener {@link FastPassResolveConflictPartyMemberAdapter.FastPassResolveConflictPartyMemberListener}
     */
    public FastPassResolveConflictPartyMemberAdapter(Context context, FastPassResolveConflictPartyMemberListener actionListener) {
        this.context = context;
        this.actionListener = actionListener;
    }

    /**
     * Callback listener for party member actions.
     */
    public interface FastPassResolveConflictPartyMemberListener {
        /**
         * Called right away when the link button is tapped, with the holder's current model.
         */
        void linkTicket(FastPassConflictPartyMemberModel model);

        /**
         * Called 300 ms after the keep-in-party collapse animation ends, not at the moment of the
         * tap.
         */
        void keepInParty(FastPassConflictPartyMemberModel model);

        /**
         * Called when Yes is tapped in the confirmation panel, at the same time as the panel
         * starts fading out.
         */
        void removeMember(FastPassConflictPartyMemberModel model);

        /**
         * Called once the confirmation panel has finished fading in.
         */
        void showConfirmMemberRemoved(FastPassConflictPartyMemberModel model);

        /**
         * Called when No is tapped, with the model's conflictType rather than the model itself.
         */
        void removeGuestCancel(MemberConflict memberConflict);

        /**
         * Called after a solved row has collapsed, following an extra delay taken from an integer
         * resource.
         */
        void conflictSolvedAnimationFinished();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflation and listener wiring happen once per holder here; binding only swaps the model
        // and view state.
        return new FastPassResolveConflictPartyMemberViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ViewType item) {
        // Both casts require that the delegate is only registered for
        // FastPassConflictPartyMemberModel items; any other item throws ClassCastException.
        FastPassResolveConflictPartyMemberViewHolder memberViewHolder = (FastPassResolveConflictPartyMemberViewHolder) holder;
        FastPassConflictPartyMemberModel memberModel = (FastPassConflictPartyMemberModel) item;

        //Set data
        memberViewHolder.memberModel = memberModel;

        // Guest passes show the fixed guest image and skip any network load; other members hide it
        // and use the loaded avatar.
        if (memberModel.isGuestPass()) {
            memberViewHolder.guestAvatar.setVisibility(View.VISIBLE);
            memberViewHolder.avatar.setVisibility(View.GONE);
        } else {
            memberViewHolder.guestAvatar.setVisibility(View.GONE);
            memberViewHolder.avatar.setVisibility(View.VISIBLE);

            // The default bitmap is decoded again on every bind and wrapped in a
            // RoundedAvatarDrawable, so the placeholder has the same round shape as the cropped
            // result.
            Bitmap defaultAvatar = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_avatar_default_square);


            RoundedAvatarDrawable defaultDrawable = new RoundedAvatarDrawable(defaultAvatar);

            // A null or empty URL falls back to loading the default drawable through Picasso, so
            // both branches get the same circle crop transform.
            if (!TextUtils.isEmpty(memberModel.avatarImageUrl)) {
                Picasso.with(context).load(memberModel.avatarImageUrl).transform(ViewUtils.getCropCenterCircleTransform())
                        .placeholder(defaultDrawable)
                        .into(memberViewHolder.avatar);
            } else {
                Picasso.with(context).load(R.drawable.ic_avatar_default_square).transform(ViewUtils.getCropCenterCircleTransform())
                        .placeholder(defaultDrawable)
                        .into(memberViewHolder.avatar);
            }
        }
        memberViewHolder.fullName.setText(memberModel.getFullName(context));

        // The remove request is read from the model, so a rebind or a recycled holder shows the
        // confirmation panel directly, without the fade sequence.
        if (memberModel.requestedToBeRemoved) {
            memberViewHolder.initConfirmContainer();
            memberViewHolder.confirmContainer.setVisibility(View.VISIBLE);
        } else if (memberViewHolder.confirmContainer != null) { // Only set once the ViewStub has been inflated
            memberViewHolder.confirmContainer.setVisibility(View.GONE);
            float alphaOpaque = ResourcesUtils.getFloat(context.getResources(), com.evtetec.wdpro.my_plans_ui.R.dimen.fp_alpha_opaque);
            memberViewHolder.link.setAlpha(alphaOpaque);
            memberViewHolder.keepInParty.setAlpha(alphaOpaque);
            memberViewHolder.remove.setAlpha(alphaOpaque);
        }

        // Each button is visible only when its resolution is in the member's conflict type and no
        // removal is pending. Keep-in-party also needs at least one conflict entitlement, so a
        // null or empty list hides it.
        boolean showLink = memberModel.conflictType.contains(MemberConflictResolution.LINK_TICKET);
        memberViewHolder.link.setVisibility(!memberModel.requestedToBeRemoved && showLink ? View.VISIBLE : View.GONE);
        boolean showRemove = memberModel.conflictType.contains(MemberConflictResolution.REMOVE_MEMBER);
        memberViewHolder.remove.setVisibility(!memberModel.requestedToBeRemoved && showRemove ? View.VISIBLE : View.GONE);
        boolean showKeepInParty = memberModel.conflictType.contains(MemberConflictResolution.KEEP_IN_PARTY) && !CollectionsUtils.isNullOrEmpty(memberModel.conflictEntitlements);
        memberViewHolder.keepInParty.setVisibility(!memberModel.requestedToBeRemoved && showKeepInParty ? View.VISIBLE : View.GONE);
        // Only the row flagged as the last conflict draws the bottom divider.
        memberViewHolder.bottomLine.setVisibility(memberModel.lastConflict ? View.VISIBLE : View.GONE);

        //Set white circle and check to be invisible
        memberViewHolder.whiteCircleShape.setVisibility(View.INVISIBLE);
        // The white circle and the check start hidden on every bind; animateResolvedConflict fades
        // them in.
        memberViewHolder.conflictSolvedCheck.setVisibility(View.INVISIBLE);

        // animateResolvedConflict pins the card to a fixed height and shrinks the container's
        // bottom margin. A recycled holder would keep that collapsed size, so unsolved rows get
        // WRAP_CONTENT and the margin captured at construction back.
        if (!memberModel.conflictSolved) {
            //Set dynamic sizes for those members that has not been solved yet
            memberViewHolder.cardContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ((ViewGroup.MarginLayoutParams) memberViewHolder.membersContainer.getLayoutParams()).bottomMargin =
                    memberViewHolder.bottomMargin;
            memberViewHolder.cardContainer.requestLayout();
            memberViewHolder.membersContainer.requestLayout();
        }

        //Set accessibility content description
        memberViewHolder.keepInParty.setContentDescription(context.getString(com.evtetec.wdpro.my_plans_ui.R.string
                .fp_accessibility_not_so_fast_keep_in_party, memberModel.getFullName(context)));
        // Every button's description includes the member's name, so screen readers can tell the
        // rows apart.
        memberViewHolder.remove.setContentDescription(context.getString(com.evtetec.wdpro.my_plans_ui.R.string
                .fp_accessibility_not_so_fast_remove_from_party, memberModel.getFullName(context)));
        memberViewHolder.link.setContentDescription(context.getString(com.evtetec.wdpro.my_plans_ui.R.string
                .fp_accessibility_not_so_fast_link_ticket_package, memberModel.getFullName(context)));

        // A model already marked solved runs the collapse as soon as it is bound, and the listener
        // is told only after the animation plus a resource-defined delay.
        if (memberModel.conflictSolved) {
            memberViewHolder.animate = true;
            memberViewHolder.animateResolvedConflict(new AnimUtils.DefaultAnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    Runnable showNextMemberOrFinish = new Runnable() {
                        @Override
                        public void run() {
                            actionListener.conflictSolvedAnimationFinished();
                        }
                    };
                    // The no-argument Handler uses the looper of the thread that binds the row, so
                    // the delayed callback runs on that same thread.
                    Handler handler = new Handler();
                    handler.postDelayed(showNextMemberOrFinish, context.getResources()
                            .getInteger(R.integer.fp_resolve_conflict_all_member_solved_delay));
                }
            });
        }

        // The flag is cleared before focus is requested so later rebinds of the same model do not
        // move focus again.
        if (memberModel.requestAccessibilityFocus) {
            memberModel.requestAccessibilityFocus = false;
            View keepInParty = memberViewHolder.itemView.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_resolve_conflicts_member_keep_in_party);
            View link = memberViewHolder.itemView.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_resolve_conflicts_member_link);
            View remove = memberViewHolder.itemView.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_resolve_conflicts_member_remove);
            // Priority is keep-in-party, then link, then remove; remove is used as the fallback
            // without checking whether it is visible.
            boolean isKeepVisible = keepInParty.getVisibility() == View.VISIBLE;
            boolean isLinkVisible = link.getVisibility() == View.VISIBLE;

            if (isKeepVisible) {
                requestAccessibilityFocus(keepInParty);
            } else if (isLinkVisible) {
                requestAccessibilityFocus(link);
            } else {
                requestAccessibilityFocus(remove);
            }
        }

    }

    /**
     * Sends a focused event rather than changing input focus, so only accessibility services
     * react.
     */
    private void requestAccessibilityFocus(final View view) {
        //Posted so the focus event is sent from the view's message queue
        view.post(new Runnable() {
            @Override
            public void run() {
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        });
    }

    /**
     * Party member viewholder.
     */
    public final class FastPassResolveConflictPartyMemberViewHolder extends AnimateRecyclerViewHolder {

        /**
         * Views are looked up once in the constructor; the confirmation panel views stay null
         * until initConfirmContainer inflates the stub.
         */
        TextView fullName;
        ImageView avatar;
        ImageView guestAvatar;
        Button link;
        Button keepInParty;
        Button remove;
        View bottomLine;
        View confirmContainer;
        private View removeTitleView;
        private View yesBtnContainer;
        private View noBtnContainer;
        /**
         * Still refers to the ViewStub after inflation, so initConfirmContainer checks
         * confirmContainer to make sure the stub is inflated only once.
         */
        private View confirmViewStub;
        /**
         * The confirmation fade animators are created in initConfirmContainer, so any path that
         * starts them must call it first.
         */
        private ValueAnimator confirmFadeOut;

        /**
         * Replaced on every bind; the click listeners read this field when tapped, so they always
         * act on the member currently shown.
         */
        FastPassConflictPartyMemberModel memberModel;
        final View.OnClickListener yesListener;
        final View.OnClickListener noListener;
        final View.OnClickListener linkListener;
        final View.OnClickListener keepInPartyLisener;
        private ValueAnimator confirmFadeIn;
        private ValueAnimator linkFadeIn;
        private ValueAnimator linkFadeOut;
        private ValueAnimator removeFadeIn;
        private ValueAnimator removeFadeOut;
        private ValueAnimator keepInPartyFadeIn;
        private ValueAnimator keepInPartyFadeOut;
        /**
         * The container's layout margin as first inflated. Binding restores it and the collapse
         * animation shrinks it.
         */
        int bottomMargin;

        final View whiteCircleShape;
        final View conflictSolvedCheck;
        final View cardContainer;
        final View membersContainer;

        /**
         * Viewholder constructor.
         *
         * @param parent {@link ViewGroup}
         */
        public FastPassResolveConflictPartyMemberViewHolder(ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            super(LayoutInflater.from(parent.getContext())
                    .inflate(com.evtetec.wdpro.my_plans_ui.R.layout.fp_resolve_conflicts_member, parent, false));
            fullName = (TextView) itemView.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_resolve_conflicts_non_ok_member_fullname);
            avatar = (ImageView) itemView.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_resolve_conflicts_member_ok_avatar);
            guestAvatar = (ImageView) itemView.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_resolve_conflicts_member_guest_avatar);
            link = (Button) itemView.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_resolve_conflicts_member_link);
            keepInParty = (Button) itemView.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_resolve_conflicts_member_keep_in_party);
            remove = (Button) itemView.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_resolve_conflicts_member_remove);
            bottomLine = itemView.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_conflict_bottom_line);
            whiteCircleShape = itemView.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_white_circle_shape);
            conflictSolvedCheck = itemView.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_conflict_solved_check);
            cardContainer = itemView.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_resolve_conflicts_card_view);
            membersContainer = itemView.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_resolve_conflicts_container);

            // Kept as a plain View so the stub is only cast when it is actually inflated.
            confirmViewStub = itemView.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_resolve_conflict_confirm_btns);

            // Taken before any animation has changed the margin, so it serves as the baseline.
            bottomMargin = ((ViewGroup.MarginLayoutParams) membersContainer.getLayoutParams()).bottomMargin;

            // Chained to the end of the remove fade-out, so the confirmation panel appears only
            // after the remove button has gone.
            AnimUtils.DefaultAnimatorListener showConfirmMsg = new AnimUtils.DefaultAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    confirmFadeIn.start();
                }
            };
            // One duration from resources is shared by all six button fade animators.
            int animTime = context.getResources().getInteger(R.integer.fp_resolve_conflict_remove_cta_hide_all_btns);
            linkFadeIn = AnimUtils.fadeInAndVisibleAnimator(link);
            linkFadeIn.setDuration(animTime);
            linkFadeOut = AnimUtils.fadeOutAndGoneAnimator(link);
            linkFadeOut.setDuration(animTime);

            removeFadeIn = AnimUtils.fadeInAndVisibleAnimator(remove);
            removeFadeIn.setDuration(animTime);
            removeFadeOut = AnimUtils.fadeOutAndGoneAnimator(remove);
            removeFadeOut.setDuration(animTime);
            // Only removeFadeOut carries the chain to the confirmation panel; link and
            // keep-in-party fade out on their own.
            removeFadeOut.addListener(showConfirmMsg);

            keepInPartyFadeIn = AnimUtils.fadeInAndVisibleAnimator(keepInParty);
            keepInPartyFadeIn.setDuration(animTime);
            keepInPartyFadeOut = AnimUtils.fadeOutAndGoneAnimator(keepInParty);
            keepInPartyFadeOut.setDuration(animTime);

            // Yes starts the panel fade-out, which brings the buttons back when it ends, while the
            // listener handles the actual removal.
            yesListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animate = true;
                    confirmFadeOut.start();
                    actionListener.removeMember(memberModel);
                }
            };
            // No takes the same fade-out path, which clears requestedToBeRemoved at the end, and
            // tells the listener the removal was cancelled.
            noListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmFadeOut.start();
                    actionListener.removeGuestCancel(memberModel.conflictType);
                }
            };
            linkListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionListener.linkTicket(memberModel);
                }
            };
            // The row collapses first and the keep-in-party callback is posted 300 ms after the
            // collapse ends, so the listener acts only after the visual change has finished.
            keepInPartyLisener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateResolvedConflict(new AnimUtils.DefaultAnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            java.lang.Runnable sendActionListener = new java.lang.Runnable() {
                                @Override
                                public void run() {
                                    animate = true;
                                    actionListener.keepInParty(memberModel);
                                }
                            };
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(sendActionListener, 300);
                        }
                    });
                }
            };
            link.setOnClickListener(linkListener);
            keepInParty.setOnClickListener(keepInPartyLisener);
            // initConfirmContainer must run first because it creates confirmFadeIn and
            // confirmFadeOut, which the removeFadeOut chain and the Yes and No listeners start.
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initConfirmContainer();

                    // Set on the model before the fades start, so a rebind during the animation
                    // already shows the confirmation state.
                    memberModel.requestedToBeRemoved = true;
                    // Mirrors the visibility rules in onBindViewHolder, so only buttons that could
                    // be showing are faded out.
                    if (memberModel.conflictType.contains(MemberConflictResolution.LINK_TICKET)) {
                        linkFadeOut.start();
                    }
                    if (memberModel.conflictType.contains(MemberConflictResolution.KEEP_IN_PARTY) &&
                            !CollectionsUtils.isNullOrEmpty(memberModel.conflictEntitlements)) {
                        keepInPartyFadeOut.start();
                    }
                    if (memberModel.conflictType.contains(MemberConflictResolution.REMOVE_MEMBER)) {
                        removeFadeOut.start();
                    }
                    // Set again on every tap so the panel buttons use this holder's listeners even
                    // when the panel was inflated earlier.
                    yesBtnContainer.setOnClickListener(yesListener);
                    noBtnContainer.setOnClickListener(noListener);
                }
            });
        }

        /**
         * Inflates the confirmation stub at most once, since ViewStub.inflate throws
         * IllegalStateException if called a second time. Later calls only request layout and
         * refresh the title's description for the current member.
         */
        void initConfirmContainer() {
            if (confirmViewStub != null && confirmContainer == null) {
                ViewStub vs = (ViewStub) confirmViewStub;
                vs.inflate();
                confirmContainer = itemView.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_confirm_container);
                removeTitleView = itemView.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_confirm_view_title_text);
                yesBtnContainer = itemView.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_confirm_view_cta_yes_btn);
                noBtnContainer = itemView.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_confirm_view_cta_no_btn);

                confirmFadeIn = AnimUtils.fadeInAndVisibleAnimator(confirmContainer);
                confirmFadeOut = AnimUtils.fadeOutAndGoneAnimator(confirmContainer);

                // When the panel is fully shown, the listener is told and the title is announced
                // to accessibility services.
                confirmFadeIn.addListener(new AnimUtils.DefaultAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        actionListener.showConfirmMemberRemoved(memberModel);
                        //When the text appears we send a focusEvent
                        removeTitleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                });
                // When the panel has fully hidden, the remove request is cleared and each button
                // allowed by the conflict type fades back in.
                confirmFadeOut.addListener(new AnimUtils.DefaultAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        memberModel.requestedToBeRemoved = false;
                        if (memberModel.conflictType.contains(MemberConflictResolution.LINK_TICKET)) {
                            linkFadeIn.start();
                        }
                        if (memberModel.conflictType.contains(MemberConflictResolution.KEEP_IN_PARTY) &&
                                !CollectionsUtils.isNullOrEmpty(memberModel.conflictEntitlements)) {
                            keepInPartyFadeIn.start();
                        }
                        if (memberModel.conflictType.contains(MemberConflictResolution.REMOVE_MEMBER)) {
                            removeFadeIn.start();
                        }
                    }
                });

                yesBtnContainer.setOnClickListener(yesListener);
                noBtnContainer.setOnClickListener(noListener);
            }
            yesBtnContainer.requestLayout();
            noBtnContainer.requestLayout();

            // Updated on every call, not only on inflation, because a recycled holder may now show
            // a different member.
            removeTitleView.setContentDescription(context.getString(com.evtetec.wdpro.my_plans_ui.R.string
                    .fp_accessibility_not_so_fast_remove, memberModel.getFullName(context)));
        }

        /**
         * Animated method to hide a conflict item with
         * a collapsing animation and present the conflict resolved
         * message.
         */
        public void animateResolvedConflict(final Animation.AnimationListener animationListener) {
            //Measures used to calculate the final height of the card
            final int buttonMarginBottom = ((ViewGroup.MarginLayoutParams) keepInParty.getLayoutParams())
                    .bottomMargin;
            // The measured height is pinned as an explicit value so the animation shrinks from a
            // real number instead of WRAP_CONTENT.
            final int startHeight = cardContainer.getHeight();
            cardContainer.getLayoutParams().height = startHeight;

            // Collapse by the height of two buttons plus the margins
            final int finalHeight = startHeight - remove.getHeight() * 2 - bottomMargin - buttonMarginBottom;
            // Example: start 400 px, remove button 48 px, bottomMargin 16, button margin 8 gives
            // finalHeight 400 − 96 − 16 − 8 = 280 and diffHeight 120.
            final int diffHeight = startHeight - finalHeight;

            Animation slideUpAnimation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // This works out to startHeight minus diffHeight times interpolatedTime. With
                    // the numbers above, at time 0.5 the height is 400 − (int)(120 − 60) = 340 and
                    // the bottom margin is (int)(16 × 0.5) = 8.
                    cardContainer.getLayoutParams().height = startHeight - (int) (diffHeight - (
                            diffHeight * (1.0f - interpolatedTime)));
                    ((ViewGroup.MarginLayoutParams) membersContainer.getLayoutParams())
                            .bottomMargin = (int) (bottomMargin * (1.0f - interpolatedTime));
                    membersContainer.requestLayout();
                    cardContainer.requestLayout();
                }

                // Returning true tells the framework the animation changes the view's bounds,
                // because it rewrites the layout height on every frame.
                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            // The listener passed in is fired when this collapse ends, which drives the delayed
            // callbacks in both the bind path and the keep-in-party path.
            int animTime = context.getResources().getInteger(R.integer.fp_resolve_conflict_solved_animation_collapse_time);
            slideUpAnimation.setDuration(animTime);
            slideUpAnimation.setAnimationListener(animationListener);

            ValueAnimator whiteCircleFadeInAnim = AnimUtils.fadeInAndVisibleAnimator(whiteCircleShape);
            ValueAnimator checkFadeInAnim = AnimUtils.fadeInAndVisibleAnimator(conflictSolvedCheck);

            // The collapse and both fade-ins start together; only the collapse reports its end to
            // the caller.
            cardContainer.startAnimation(slideUpAnimation);
            checkFadeInAnim.start();
            whiteCircleFadeInAnim.start();

        }
    }
}
