/*
 * Abstract base for FastPass screens whose host activity implements FastPassMainActions. Once the
 * activity exists, it links that host into the fragment and injects dependencies. It also gives
 * subclasses helpers for header visibility, quick-return list scrolling, bottom-button animation,
 * accessibility announcements and a single error banner. The host reference is cached in
 * onActivityCreated, cleared in onDetach and restored on demand by getActionListener; posted
 * runnables and scroll callbacks null-check it because they can fire after detach. The banner
 * fragment is tracked so onPause can dismiss it, and showErrorBanner will not stack a second
 * banner under the same tag.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassComponent;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.ViewUtils;
import com.evtetec.wdpro.android.mdx.utils.AlertHelper;
import com.evtetec.wdpro.android.mdx.views.HidingScrollListener;
import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.photopasslib.util.StringUtils;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.widget.SnowballHeader;
import com.google.common.base.Preconditions;

public abstract class FastPassBaseFragment extends BaseFragment {

    /**
     * Tag used both to show the banner and to look up an existing one, which is what stops a
     * second banner from being shown while one is attached.
     */
    private static final String ERROR_BANNER_TAG = "BannerAlertDialog";
    /**
     * Host activity seen through the callback interface; null before onActivityCreated and after
     * onDetach, which is why the callbacks below check it.
     */
    private FastPassMainActions actionListener;
    /**
     * Banner opened by this fragment, kept so dismissErrorBanner can close it; null when this
     * fragment has none showing.
     */
    private ErrorBannerFragment bannerDialog;

    protected AlertHelper alertHelper;

    /**
     * Applied as the content description of the shared header title each time onActivityCreated
     * runs, so screen readers announce it for this screen.
     */
    protected abstract String getHeaderContentDescription();

    /**
     * Called last in onActivityCreated with the application's FastPass component, after the host
     * cast and header setup; subclasses take their dependencies from it.
     */
    protected abstract void doInjectDependencies(FastPassComponent fastPassComponent);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built here rather than at construction because it needs the fragment manager and a
        // context.
        alertHelper = new AlertHelper(getFragmentManager(), getContext());

        try {
            // Fails fast with a message naming the activity if the host does not implement
            // FastPassMainActions.
            actionListener = (FastPassMainActions) getActivity();
        } catch (final ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement FastPassMainActions.");
        }

        final SnowballHeader snowballHeader = actionListener.getSnowballHeader();
        snowballHeader.getHeaderViewTitle().setContentDescription(getHeaderContentDescription());

        // Runs after actionListener is set, so a subclass may use getActionListener inside
        // doInjectDependencies; assumes the application object is an MdxApplication.
        doInjectDependencies(((MdxApplication) getActivity().getApplication()).getFastPassComponent());
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any banner this fragment opened is dismissed on pause, so it must be shown again after
        // resume if still needed.
        dismissErrorBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the no-argument toggle, whose effect is decided by the host activity.
        if(actionListener!=null) {
            actionListener.toggleToolbarVisibility();
        }
    }
    /**
     * After the slide-up animation ends, focuses the pulldown button and announces the header title.
     */
    protected final void announceTitleScreenAndFocusDismissButton() {
        // The delay from ViewUtils makes the runnable run after the slide-up animation; getView()
        // must be non-null when this is called, since unlike delayedShowHeader there is no check
        // here.
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable may run after the fragment is detached, so both the activity and
                // the listener are rechecked before use.
                if (getActivity() != null) {
                    // set focus on the pulldown button
                    View pulldown = getActivity().findViewById(R.id.img_pulldown_button);
                    if (pulldown != null) {
                        pulldown.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                }

                if (actionListener != null) {
                    // announce header title
                    actionListener.getSnowballHeader().announceTitleContentDescription();
                }
            }
        }, ViewUtils.getSlideUpAnimationEndTimeWithDelay(getContext()));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so pending runnables and scroll callbacks skip their work instead of calling a
        // detached activity.
        actionListener = null;
    }

    /**
     * Re-reads the host when the cached value is null, for example before onActivityCreated or
     * after onDetach; with no activity the cast yields null, and a host not implementing the
     * interface throws ClassCastException.
     */
    public final FastPassMainActions getActionListener() {
        if (actionListener == null) {
            actionListener = (FastPassMainActions) getActivity();
        }

        return actionListener;
    }

    public void setUpSecondLevelPadding(View secondLevelView) {
        // Adds the arrow-down height to the existing top padding, e.g. 16 px + 24 px gives 40 px,
        // and sets left, right and bottom padding to zero; calling it twice adds the height twice.
        int padding = secondLevelView.getPaddingTop() + (int) getResources().getDimension(R.dimen.arrow_down_height);
        secondLevelView.setPadding(0, padding, 0, 0);
    }

    /**
     * Listens the list scroll to toggle the header visibility.
     */
    public final void setQuickReturnScrollListener(RecyclerView recyclerView) {
        // HidingScrollListener decides when onHide and onShow fire; each callback toggles the host
        // toolbar and then lets the subclass move its content through scrollContent.
        recyclerView.addOnScrollListener(new HidingScrollListener(getActivity(), 1) {

            @Override
            public void onHide() {
                if (actionListener != null) {
                    actionListener.toggleToolbarVisibility(false);
                }
                scrollContent(false);
            }

            @Override
            public void onShow() {
                if (actionListener != null) {
                    actionListener.toggleToolbarVisibility(true);
                }
                scrollContent(true);
            }
        });
    }

    /**
     * Setup the recyclerview to perform quick returns by setting the top padding, and attaching
     * the scroll listener that toggles the header.
     */
    public final void setRecyclerForQuickReturn(RecyclerView recyclerView) {
        // Each call adds more top padding and another scroll listener, so it should run once per
        // RecyclerView.
        setUpSecondLevelPadding(recyclerView);
        setQuickReturnScrollListener(recyclerView);
    }

    /**
     * Scrolls the content.
     */
    protected void scrollContent(boolean isToShow) { }

    /**
     * Handles the bottom button visibility on scroll.
     *
     * @param bottomView  Bottom button view.
     * @param shouldShow  Whether we should show the button or not.
     */
    protected final void handleBottomButtonBehavior(View bottomView, boolean shouldShow) {
        // The isShown checks skip the animation when the view is already in the requested state,
        // so repeated scroll events do not restart it; both directions use the same duration
        // resource.
        if (shouldShow) {
            if (!bottomView.isShown()) {
                ViewUtils.expand(bottomView, getResources().getInteger(R.integer.fast_pass_bottom_button_transition_duration));
            }
        } else {
            if (bottomView.isShown()) {
                ViewUtils.collapse(bottomView, getResources().getInteger(R.integer.fast_pass_bottom_button_transition_duration));
            }
        }
    }
    /**
     * Shows the header once the content visibility animation duration has passed; does nothing
     * without a view, and the runnable rechecks the listener because it can run after detach.
     */
    protected final void delayedShowHeader() {
        if (getView() != null) {
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (actionListener != null) {
                        actionListener.toggleToolbarVisibility(true);
                    }
                }
            }, getResources().getInteger(R.integer.fast_pass_content_visibility_animation_duration));
        }
    }

    /**
     * At most one banner is shown: if a fragment with ERROR_BANNER_TAG is already attached, the
     * call returns and the new message is dropped. withRetry takes precedence over
     * isTransactional, and a null or empty title leaves the builder's default title.
     */
    protected final void showErrorBanner(
            @NonNull String message,
            @Nullable String title,
            @Nullable ErrorBannerFragment.ErrorBannerListener listener,
            boolean withRetry,
            boolean isTransactional) {

        // A null message throws NullPointerException whose message is the localized banner message
        // string.
        Preconditions.checkNotNull(message, getString(com.evtetec.wdpro.my_plans_ui.R.string.fp_error_banner_message));

        // Uses the activity's support fragment manager, so the tag lookup also sees banners shown
        // through it by other fragments of this type.
        FragmentManager manager = getActivity().getSupportFragmentManager();
        Fragment previousBannerAlertDialog = manager.findFragmentByTag(ERROR_BANNER_TAG);
        if (previousBannerAlertDialog != null) {
            return;
        }

        // Drops any banner this fragment still tracks before building the new one.
        dismissErrorBanner();

        Banner.Builder stage0ErrorBannerBuilder = new Banner.Builder(message, ERROR_BANNER_TAG, getActivity());
        if (listener != null) {
            stage0ErrorBannerBuilder.addListener(listener);
        }

        if (!StringUtils.isEmpty(title)) {
            stage0ErrorBannerBuilder.title = title;
        }
        if (withRetry) {
            stage0ErrorBannerBuilder.withRetry();
        } else if (isTransactional) {
            stage0ErrorBannerBuilder.transactional();
        }
        // Stored so onPause and dismissErrorBanner can close it later.
        bannerDialog = ErrorBannerFragment.getInstance(stage0ErrorBannerBuilder);
        bannerDialog.show(manager, ERROR_BANNER_TAG);
    }

    protected final void dismissErrorBanner() {
        if (bannerDialog != null) {
            bannerDialog.dismissInternal(true);
            // Cleared so a second dismiss call does nothing.
            bannerDialog = null;
        }
    }

    protected final void showGenericErrorBanner() {
        // No listener, no retry and not transactional, with the conflicts header string as title.
        showErrorBanner(getString(com.evtetec.wdpro.apcommerce.R.string.error_banner_general_message), getString(com.evtetec.wdpro.my_plans_ui.R.string.fp_error_banner_conflicts_header), null, false, false);
    }

    protected final void showGenericTransactionalErrorBanner() {
        showErrorBanner(getString(getTransactionalErrorMessage()), getString(com.evtetec.wdpro.my_plans_ui.R.string.fp_transaction_error_title), null, false, true);
    }

    /**
     * Subclasses may override to supply another string resource id for the transactional banner
     * message.
     */
    protected int getTransactionalErrorMessage() {
        return com.evtetec.wdpro.apcommerce.R.string.transactional_error_message;
    }

    /**
     * Callbacks the host activity must provide; through it the fragment reaches the shared header,
     * toolbar, back navigation and the current FastPassSession.
     */
    public interface FastPassMainActions {
        void showHeader(boolean showHeader);

        void navigateBack();

        void toggleToolbarVisibility();

        void changeRightHeaderButtonListener(View.OnClickListener listener);

        void changeRightHeaderTextListener(View.OnClickListener listener);

        void showRightHeaderButton(boolean showButton);

        void showRightHeaderText(boolean showText);

        void setRightHeaderButtonContentDescription(String description);

        FastPassSession getSession();

        SnowballHeader getSnowballHeader();

        /**
         * Variant with an explicit visibility, used by the scroll listener and delayedShowHeader,
         * while onResume uses the no-argument form.
         */
        void toggleToolbarVisibility(boolean visible);

        View getSnowballHeaderContainer();
    }
}
