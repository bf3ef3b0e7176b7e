package com.evtetec.wdpro.support.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.support.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner described by a {@link Banner.Builder}, shown as a dialog at the top of the screen.
 * The retry button and the close button dismiss it and tell its listeners which one was tapped;
 * a banner of the positive kind closes by itself after a while. Only one banner shows at a time: a
 * new one replaces the one on screen.
 */
public class ErrorBannerFragment extends DialogFragment {

    /**
     * Told how the banner went away.
     */
    public interface ErrorBannerListener {
        /**
         * @param tag the tag of the banner
         */
        void onErrorBannerRetry(String tag);

        /**
         * @param tag the tag of the banner
         */
        void onErrorBannerDismiss(String tag);
    }

    /**
     * A positive banner closes by itself after this many milliseconds.
     */
    static final long AUTO_DISMISS_DELAY_MS = 4000;

    private static final String ARG_MESSAGE = "ErrorBannerFragment.message";
    private static final String ARG_TITLE = "ErrorBannerFragment.title";
    private static final String ARG_TAG = "ErrorBannerFragment.tag";
    private static final String ARG_TYPE = "ErrorBannerFragment.type";
    private static final String ARG_HIERARCHY = "ErrorBannerFragment.hierarchy";
    private static final String ARG_RETRY = "ErrorBannerFragment.retry";
    private static final String ARG_CANCELABLE = "ErrorBannerFragment.cancelable";
    private static final String ARG_MODAL = "ErrorBannerFragment.modal";
    private static final String ARG_NETWORK_ERROR = "ErrorBannerFragment.networkError";
    private static final String ARG_DISABLE_AUTO_LINK = "ErrorBannerFragment.disableAutoLink";
    private static final String ARG_WITH_LISTENERS = "ErrorBannerFragment.withListeners";

    /**
     * Set by the button tapped, read when the banner goes away.
     */
    boolean retry;

    private final List<ErrorBannerListener> listeners = new ArrayList<>();
    private final List<Banner.Listener> bannerListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DismissRunnable dismissRunnable;
    private boolean dismissed;

    /**
     * @param builder the banner
     * @return the fragment of the banner, to be shown
     */
    public static ErrorBannerFragment getInstance(Banner.Builder builder) {
        ErrorBannerFragment fragment = new ErrorBannerFragment();
        Bundle arguments = new Bundle();
        arguments.putCharSequence(ARG_MESSAGE, builder.message);
        arguments.putString(ARG_TITLE, builder.title);
        arguments.putString(ARG_TAG, builder.tag);
        arguments.putSerializable(ARG_TYPE, builder.bannerType);
        arguments.putSerializable(ARG_HIERARCHY, builder.hierarchy);
        arguments.putBoolean(ARG_RETRY, builder.retry);
        arguments.putBoolean(ARG_CANCELABLE, builder.isCancelable);
        arguments.putBoolean(ARG_MODAL, builder.modal);
        arguments.putBoolean(ARG_NETWORK_ERROR, builder.withNetworkError);
        arguments.putBoolean(ARG_DISABLE_AUTO_LINK, builder.disableAutoLink);
        arguments.putBoolean(ARG_WITH_LISTENERS, !builder.listeners.isEmpty() || !builder.bannerListeners.isEmpty());
        fragment.setArguments(arguments);
        fragment.listeners.addAll(builder.listeners);
        fragment.bannerListeners.addAll(builder.bannerListeners);
        fragment.setCancelable(builder.isCancelable);
        return fragment;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        replaceCurrentBanner();
        super.show(manager, tag);
    }

    /**
     * Shows the banner even after the state of the screen was saved.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        replaceCurrentBanner();
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    private void replaceCurrentBanner() {
        if (Banner.currentBanner != null && Banner.currentBanner != this) {
            Banner.currentBanner.dismissSilently();
        }
        Banner.currentBanner = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system with its screen (after a rotation), the banner has lost the
        // listeners of its buttons; it closes rather than show buttons that tell no one.
        if (savedInstanceState != null && getArguments().getBoolean(ARG_WITH_LISTENERS)) {
            dismissSilently();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        View view = inflater.inflate(R.layout.error_banner, container, false);
        Banner.BannerType type = (Banner.BannerType) arguments.getSerializable(ARG_TYPE);
        Banner.Hierarchy hierarchy = (Banner.Hierarchy) arguments.getSerializable(ARG_HIERARCHY);

        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), backgroundColor(type, hierarchy)));
        ImageView icon = (ImageView) view.findViewById(R.id.banner_icon);
        icon.setImageResource(arguments.getBoolean(ARG_NETWORK_ERROR) ? R.drawable.banner_icon_network
                : type == Banner.BannerType.MESSAGE ? R.drawable.banner_icon_message : R.drawable.banner_icon_error);

        TextView title = (TextView) view.findViewById(R.id.banner_title);
        String titleText = arguments.getString(ARG_TITLE);
        title.setText(titleText);
        title.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);

        TextView message = (TextView) view.findViewById(R.id.banner_message);
        if (arguments.getBoolean(ARG_DISABLE_AUTO_LINK)) {
            message.setAutoLinkMask(0);
        } else {
            message.setAutoLinkMask(Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
        }
        message.setText(arguments.getCharSequence(ARG_MESSAGE));

        View retryButton = view.findViewById(R.id.banner_retry);
        boolean withRetry = arguments.getBoolean(ARG_RETRY);
        retryButton.setVisibility(withRetry ? View.VISIBLE : View.GONE);
        retryButton.setOnClickListener(new RetryClickListener(this));

        // A banner that cannot go away by itself always offers a way to close it.
        View cancelButton = view.findViewById(R.id.banner_cancel);
        boolean autoDismiss = hierarchy == Banner.Hierarchy.POSITIVE_ALERT;
        cancelButton.setVisibility(arguments.getBoolean(ARG_CANCELABLE) || withRetry || !autoDismiss
                ? View.VISIBLE : View.GONE);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        return view;
    }

    private static int backgroundColor(Banner.BannerType type, Banner.Hierarchy hierarchy) {
        if (hierarchy == Banner.Hierarchy.POSITIVE_ALERT) {
            return R.color.banner_positive_background;
        }
        if (type == Banner.BannerType.MESSAGE) {
            return R.color.banner_message_background;
        }
        if (type == Banner.BannerType.WARNING) {
            return R.color.banner_warning_background;
        }
        return R.color.banner_error_background;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setGravity(Gravity.TOP);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (!getArguments().getBoolean(ARG_MODAL)) {
                // The screen under a banner that is not modal keeps taking touches.
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Banner.currentBanner = this;
        if (getArguments().getSerializable(ARG_HIERARCHY) == Banner.Hierarchy.POSITIVE_ALERT) {
            dismissRunnable = new DismissRunnable(this);
            handler.postDelayed(dismissRunnable, AUTO_DISMISS_DELAY_MS);
        }
        View view = getView();
        if (view != null) {
            view.announceForAccessibility(getAnnouncement());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dismissRunnable != null) {
            handler.removeCallbacks(dismissRunnable);
            dismissRunnable = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A banner of a closed screen is no longer the one on screen.
        if (Banner.currentBanner == this) {
            Banner.currentBanner = null;
        }
    }

    private String getAnnouncement() {
        String title = getArguments().getString(ARG_TITLE);
        CharSequence message = getArguments().getCharSequence(ARG_MESSAGE);
        return (TextUtils.isEmpty(title) ? "" : title + " ") + (message == null ? "" : message);
    }

    /**
     * The back key or a tap outside a cancelable banner counts as its close button.
     */
    @Override
    public void onCancel(android.content.DialogInterface dialog) {
        super.onCancel(dialog);
        retry = false;
        dismissInternal(true);
    }

    /**
     * Closes the banner and tells its listeners whether it was retried or dismissed. Only the
     * first call counts.
     *
     * @param allowStateLoss true to close it even after the state of the screen was saved
     */
    public void dismissInternal(boolean allowStateLoss) {
        if (dismissed) {
            return;
        }
        close(allowStateLoss);
        String tag = getArguments() != null ? getArguments().getString(ARG_TAG) : getTag();
        Banner banner = new Banner(this);
        for (ErrorBannerListener listener : new ArrayList<>(listeners)) {
            if (retry) {
                listener.onErrorBannerRetry(tag);
            } else {
                listener.onErrorBannerDismiss(tag);
            }
        }
        for (Banner.Listener listener : new ArrayList<>(bannerListeners)) {
            if (retry) {
                listener.onRetryButtonTapped(banner);
            } else {
                listener.onCloseButtonTapped(banner);
            }
        }
    }

    /**
     * Closes the banner without telling its listeners.
     */
    void dismissSilently() {
        if (!dismissed) {
            close(true);
        }
    }

    private void close(boolean allowStateLoss) {
        dismissed = true;
        if (Banner.currentBanner == this) {
            Banner.currentBanner = null;
        }
        if (dismissRunnable != null) {
            handler.removeCallbacks(dismissRunnable);
            dismissRunnable = null;
        }
        if (getFragmentManager() != null) {
            if (allowStateLoss) {
                dismissAllowingStateLoss();
            } else {
                dismiss();
            }
        }
    }
}
