package com.evtetec.wdpro.opp.dine.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;

/**
 * Base fragment of the ordering screens. It inflates the layout given by
 * {@link #getContentViewResId()}, creates the presenter given by {@link #createPresenter()}, connects
 * it to this fragment (the view) and forwards the fragment life cycle to it.
 */
public abstract class OPPBaseFragment<P extends MvpPresenter> extends Fragment implements MvpView {

    /**
     * Header, swipe and banner actions of the hosting activity.
     */
    public interface ActivityActions {

        void setHeaderTitle(CharSequence title);

        void setHeaderTitle(CharSequence title, CharSequence contentDescription);

        void addHeaderRightView(View view);

        void removeAllHeaderRightViews();

        void showHideHeader();

        void accessibilityFocusHeader();

        void disableHeaderAndSwipeToDismiss();

        void enableHeaderAndSwipe();

        void disableSwipeToDismiss();

        void enableSwipeToDismiss();

        void enableConfirmPanel();

        void disableConfirmPanel();

        void blockBackPress(boolean block);

        void performPostVnInitializationWork();

        void showErrorBanner(String message, String bannerTitle, String tag, Banner.Hierarchy hierarchy,
                             boolean withRetry, ErrorBannerFragment.ErrorBannerListener listener);
    }

    /**
     * Created in onCreate, so it is set from then on.
     */
    protected P presenter;

    /**
     * The hosting activity, set in onAttach.
     */
    protected ActivityActions activityActions;

    /**
     * Called from onCreate, after onAttach.
     */
    protected abstract P createPresenter();

    /**
     * @return the layout inflated as this fragment's view.
     */
    protected abstract int getContentViewResId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof ActivityActions)) {
            throw new IllegalStateException("Activity must implement OPPBaseFragment.ActivityActions");
        }
        activityActions = (ActivityActions) context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.setView(this);
        if (savedInstanceState != null) {
            presenter.onRestore(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentViewResId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.onAttachView();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
