/*
 * Hosts the second-level FastPass screens inside a sliding-up panel that the user can drag or tap
 * down to leave. A fragment can enable a confirm-to-return prompt through
 * setEnableConfirmToReturn. Once it is on, pulling the panel below a threshold, collapsing it, or
 * tapping the pull-down image anchors the panel part way and shows a yes/no prompt instead of
 * leaving. Yes dismisses the activity and no reopens the panel fully. containerOpen tracks whether
 * the prompt is open so that onOpenConfirmToReturn fires once per opening. Back presses dismiss at
 * the first or an end-of-flow screen, and otherwise follow a per-flow navigation map that
 * subclasses supply.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtetec.wdpro.android.mdx.features.fastpass.utils.ResourcesUtils;
import com.evtetec.wdpro.android.mdx.utils.BackPressedUtils;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.support.views.DisneySlidingUpPanelLayout;
import com.evtetec.wdpro.support.widget.SnowballHeader;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class FastPassTranslucentSecondLevelActivity extends FastPassBaseActivity
        implements FastPassTranslucentSecondLevelFragment.FastPassTranslucentSecondLevelActions {

    protected DisneySlidingUpPanelLayout slidingUpPanelLayout;
    protected View pullDownView;
    private float degree180;
    private ImageView pullDownImage;
    private float maxRotatePosition;
    private int defaultFadeColorRes;
    /**
     * True while the prompt is open. It guards onOpenConfirmToReturn from firing again on each
     * slide event, and it is set and cleared only while confirmToReturnActions is non-null.
     */
    boolean containerOpen;
    LinearLayout confirmToReturnLinear;
    private int animTimeXXSlow;

    ConfirmToReturnActions confirmToReturnActions;
    /**
     * Set only through setEnableConfirmToReturn, which the current fragment calls in onResume.
     * While false, pulling down or collapsing the panel dismisses the activity directly.
     */
    private boolean enableConfirmToReturn;
    private onDismissActions dismissActions;

    /**
     * Anchor point, as a fraction, where the panel rests while the prompt shows.
     */
    private static final double SLIDING_UP_ANCHOR_TO_CONFIRM_RETURN = 0.6;
    private static final double SLIDING_UP_ANCHOR_ENTIRE = 1.0;
    /**
     * Slide offset below which onPanelSlide shows the prompt. For example, an offset of 0.3 shows
     * it and 0.5 hides it.
     */
    private static final double SLIDING_UP_OFFSET = 0.4;

    @Override
    public final int getContentViewResId() {
        return com.evtetec.wdpro.my_plans_ui.R.layout.fp_translucent_second_level_activity_core;
    }

    public interface onDismissActions {
        void onDismiss();
    }

    @Override
    public final void setOnDismissActions(onDismissActions dismissActions) {
        this.dismissActions = dismissActions;
    }

    /**
     * Runs the registered dismiss callback, if any, before finishing so the fragment can act
     * before the activity goes away.
     */
    protected final void onDismiss() {
        if (dismissActions != null) {
            dismissActions.onDismiss();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SnowballHeader header = (SnowballHeader) findViewById(com.evtetec.wdpro.park.R.id.snowball_header);
        header.setUpSnowBallHeaderAsActionBar(this);

        confirmToReturnLinear = (LinearLayout) findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_second_level_confirm_to_return);

        // No: notifies the fragment, then keeps the user here by hiding the prompt, restoring the
        // gray fade and background, and expanding the panel fully again.
        findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_second_level_confirm_button_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmToReturnActions != null) {
                    confirmToReturnActions.onNoReturn();
                }
                setEntireOpenSlidingUp();
                confirmToReturnLinear.setVisibility(View.GONE);
                slidingUpPanelLayout.setCoveredFadeColor(getResources().getColor(com.evtetec.wdpro.park.R.color.panel_gray));
                findViewById(com.evtetec.wdpro.my_plans_ui.R.id.second_content_fragment)
                        .setBackgroundColor(getResources().getColor(com.evtetec.wdpro.park.R.color.panel_gray));
                slidingUpPanelLayout.setShadowHeight(0);
                if (confirmToReturnActions != null && containerOpen) {
                    containerOpen = false;
                }
            }
        });

        // Yes: notifies the fragment, then dismisses the activity. The result of the
        // BackPressedUtils check is not read here, so the activity finishes either way.
        findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_second_level_confirm_button_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmToReturnActions != null) {
                    confirmToReturnActions.onYesCancel();
                }
                BackPressedUtils.isFragmentBackKeyHandled(FastPassTranslucentSecondLevelActivity.this);
                FastPassTranslucentSecondLevelActivity.this.onDismiss();
                confirmToReturnLinear.setVisibility(View.GONE);
                slidingUpPanelLayout.setCoveredFadeColor(getResources().getColor(com.evtetec.wdpro.park.R.color.panel_gray));
                findViewById(com.evtetec.wdpro.my_plans_ui.R.id.second_content_fragment)
                        .setBackgroundColor(getResources().getColor(com.evtetec.wdpro.park.R.color.panel_gray));
                slidingUpPanelLayout.setShadowHeight(0);
                if (confirmToReturnActions != null && containerOpen) {
                    containerOpen = false;
                }
            }
        });

        // Delay in milliseconds before the prompt appears after a tap on the pull-down image.
        animTimeXXSlow = getResources().getInteger(R.integer.anim_speed_xxslow);

        slidingUpPanelLayout = (DisneySlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        degree180 = ResourcesUtils.getFloat(getResources(), com.evtetec.wdpro.my_plans_ui.R.dimen.fp_degree_180);
        pullDownView = findViewById(com.evtetec.wdpro.park.R.id.img_pulldown_button);
        pullDownImage = (ImageView) findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_pulldown_image);
        maxRotatePosition = degree180 * 2.5f;
        // Fade color restored when the prompt is turned off in setEnableConfirmToReturn.
        defaultFadeColorRes = getResources().getColor(com.evtetec.wdpro.my_plans_ui.R.color.fp_default_color_fade_out);

        slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                float slide = slideOffset;
                if (enableConfirmToReturn) {

                    if (slide < SLIDING_UP_OFFSET) {
                        confirmToReturnLinear.setVisibility(View.VISIBLE);
                        slidingUpPanelLayout.setCoveredFadeColor(getResources().getColor(R.color.transparent));

                        // Moves the panel to the 0.6 anchor and holds it there while the prompt
                        // shows.
                        slidingUpPanelLayout.setAnchorPoint((float) SLIDING_UP_ANCHOR_TO_CONFIRM_RETURN);
                        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                        slidingUpPanelLayout.setShadowHeight(0);

                        // Moves accessibility focus to the prompt text so screen readers announce
                        // it.
                        confirmToReturnLinear.findViewById(com.evtetec.wdpro.park.R.id.tv_confirm_to_return)
                                .sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        // Slide events arrive many times during one drag; containerOpen makes the
                        // callback fire once per opening.
                        if (confirmToReturnActions != null && !containerOpen) {
                            confirmToReturnActions.onOpenConfirmToReturn();
                            containerOpen = true;
                        }
                    } else {
                        // Above the threshold the prompt is hidden and the gray fade and
                        // background come back.
                        confirmToReturnLinear.setVisibility(View.GONE);
                        slidingUpPanelLayout.setCoveredFadeColor(getResources().getColor(com.evtetec.wdpro.park.R.color.panel_gray));
                        findViewById(com.evtetec.wdpro.my_plans_ui.R.id.second_content_fragment)
                                .setBackgroundColor(getResources().getColor(com.evtetec.wdpro.park.R.color.panel_gray));
                        slidingUpPanelLayout.setShadowHeight(0);
                        if (confirmToReturnActions != null && containerOpen) {
                            containerOpen = false;
                        }
                    }
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                            SlidingUpPanelLayout.PanelState newState) {
                // While the prompt is enabled but not showing, any state change other than
                // expanding shows it.
                // Otherwise a collapse shows it again if enabled, or dismisses the activity if
                // not.
                if (enableConfirmToReturn && !containerOpen
                        && SlidingUpPanelLayout.PanelState.EXPANDED != newState) {
                    confirmToReturnLinear.setVisibility(View.VISIBLE);
                    slidingUpPanelLayout.setCoveredFadeColor(getResources().getColor(R.color.transparent));

                    slidingUpPanelLayout.setAnchorPoint((float) SLIDING_UP_ANCHOR_TO_CONFIRM_RETURN);
                    slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                    slidingUpPanelLayout.setShadowHeight(0);

                    confirmToReturnLinear.findViewById(com.evtetec.wdpro.park.R.id.tv_confirm_to_return)
                            .sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    if (confirmToReturnActions != null && !containerOpen) {
                        confirmToReturnActions.onOpenConfirmToReturn();
                        containerOpen = true;
                    }
                } else if (SlidingUpPanelLayout.PanelState.COLLAPSED == newState) {
                    if (enableConfirmToReturn) {
                        confirmToReturnLinear.setVisibility(View.VISIBLE);
                        slidingUpPanelLayout.setCoveredFadeColor(getResources().getColor(R.color.transparent));

                        slidingUpPanelLayout.setAnchorPoint((float) SLIDING_UP_ANCHOR_TO_CONFIRM_RETURN);
                        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                        slidingUpPanelLayout.setShadowHeight(0);

                        confirmToReturnLinear.findViewById(com.evtetec.wdpro.park.R.id.tv_confirm_to_return)
                                .sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        if (confirmToReturnActions != null && !containerOpen) {
                            confirmToReturnActions.onOpenConfirmToReturn();
                            containerOpen = true;
                        }
                    } else {
                        // With the prompt off, a collapse closes the screen after the same
                        // BackPressedUtils check used elsewhere; its result is not read.
                        BackPressedUtils.isFragmentBackKeyHandled(FastPassTranslucentSecondLevelActivity.this);
                        FastPassTranslucentSecondLevelActivity.this.onDismiss();
                    }
                }
            }
        });

        // Tapping the pull-down image either shows the prompt after the xx-slow animation delay
        // or, when the prompt is off, dismisses at once.
        pullDownImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enableConfirmToReturn) {
                    // The Runnable repeats the same steps onPanelSlide takes below the threshold,
                    // after animTimeXXSlow milliseconds.
                    slidingUpPanelLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            confirmToReturnLinear.setVisibility(View.VISIBLE);
                            slidingUpPanelLayout.setCoveredFadeColor(getResources().getColor(R.color.transparent));

                            slidingUpPanelLayout.setAnchorPoint((float) SLIDING_UP_ANCHOR_TO_CONFIRM_RETURN);
                            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                            slidingUpPanelLayout.setShadowHeight(0);

                            confirmToReturnLinear.findViewById(com.evtetec.wdpro.park.R.id.tv_confirm_to_return)
                                    .sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                            if (confirmToReturnActions != null && !containerOpen) {
                                confirmToReturnActions.onOpenConfirmToReturn();
                                containerOpen = true;
                            }
                        }
                    }, animTimeXXSlow);
                } else {
                    BackPressedUtils.isFragmentBackKeyHandled(FastPassTranslucentSecondLevelActivity.this);
                    FastPassTranslucentSecondLevelActivity.this.onDismiss();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The fragment's simple class name serves as the key into getEndOfFlowFragmentList and
        // getNavigationMap.
        String currentFragmentTag = getSupportFragmentManager().findFragmentById(com.evtetec.wdpro.opp.dine.R.id.fragment_container)
                .getClass().getSimpleName();
        List<String> endOfFlowFragmentList = getEndOfFlowFragmentList();

        // At the only back stack entry or an end-of-flow screen, back leaves the activity unless a
        // fragment handles it.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1 ||
                endOfFlowFragmentList.contains(currentFragmentTag)) {
            if (!BackPressedUtils.isFragmentBackKeyHandled(FastPassTranslucentSecondLevelActivity.this)) {
                this.onDismiss();
            }
        } else {
            Map<NavigationFlow, Map<String, String>> navigationMap = getNavigationMap();
            NavigationFlow flow = getSession().navigationFlow;
            // A flow's map entry names the back stack entry to return to from the current screen.
            // For example, with X mapped to Y under the session's flow, back on X pops entries
            // until Y is on top; flag 0 keeps Y itself.
            if (navigationMap.containsKey(flow) && navigationMap.get(flow).containsKey(currentFragmentTag)) {
                if (!BackPressedUtils.isFragmentBackKeyHandled(this)) {
                    String fragmentNameToPop = navigationMap.get(flow).get(currentFragmentTag);
                    getSupportFragmentManager().popBackStackImmediate(fragmentNameToPop, 0);
                }
            } else {
                // Screens without a map entry for the current flow use the default back behaviour.
                super.onBackPressed();
            }
        }
    }

    /**
     * Subclasses override this to map each flow to pairs of current screen name and the back stack
     * name to pop to. The empty default sends every back press past the first branch to the
     * default behaviour.
     */
    public Map<NavigationFlow, Map<String, String>> getNavigationMap() {
        return Collections.emptyMap();
    }

    /**
     * Subclasses list the screen class names where back should leave the activity; the list is
     * empty by default.
     */
    protected List<String> getEndOfFlowFragmentList() {
        return Collections.emptyList();
    }


    /**
     * Always replaces the callbacks, even with null. Only the change from enabled to disabled
     * resets the view: the prompt is hidden, the default fade, transparent background and shadow
     * return, the pull-down view becomes the drag handle, the image rotation resets and the panel
     * expands fully. Enabling changes nothing until the next slide, state change or tap.
     */
    @Override
    public final void setEnableConfirmToReturn(boolean enable, ConfirmToReturnActions actions) {
        confirmToReturnActions = actions;
        if (enableConfirmToReturn && !enable) {
            confirmToReturnLinear.setVisibility(View.GONE);
            slidingUpPanelLayout.setCoveredFadeColor(defaultFadeColorRes);
            findViewById(com.evtetec.wdpro.my_plans_ui.R.id.second_content_fragment)
                    .setBackgroundColor(getResources().getColor(R.color.transparent));
            slidingUpPanelLayout.setShadowHeight(getResources()
                    .getDimensionPixelSize(com.evtetec.wdpro.my_plans_ui.R.dimen.fp_sliding_panel_shadow_height));
            slidingUpPanelLayout.setDragView(pullDownView);
            pullDownImage.setRotation(0);
            setEntireOpenSlidingUp();
        }
        enableConfirmToReturn = enable;
    }

    /**
     * An anchor of 1.0 with EXPANDED opens the panel completely, undoing the part-way anchor the
     * prompt uses.
     */
    final void setEntireOpenSlidingUp() {
        slidingUpPanelLayout.setAnchorPoint((float) SLIDING_UP_ANCHOR_ENTIRE);
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }
}
