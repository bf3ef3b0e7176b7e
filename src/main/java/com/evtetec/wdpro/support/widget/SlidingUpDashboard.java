package com.evtetec.wdpro.support.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;
import com.evtetec.wdpro.support.R;

/**
 * The dashboard of the finder screen: a panel that slides up over the map, with the guest's avatar
 * as its handle. The panel's layout holds the avatar ({@code R.id.img_avatar}), its progress
 * indicator ({@code R.id.avatar_progress_indicator}) and the container the dashboard fragment goes
 * in ({@code R.id.dashboard_container}); the list of that fragment scrolls inside the panel.
 */
public class SlidingUpDashboard extends SlidingUpPanelLayout {

    /**
     * Told when the dashboard opens or closes, and when the avatar is tapped.
     */
    public interface DashboardListener {
        void onDashboardOpen();

        void onDashboardClose();

        /**
         * The panel started to move because the avatar was tapped.
         */
        void onDashboardMovingAfterClick();

        void onAvatarClicked();
    }

    /**
     * Told about the list of the dashboard.
     */
    public interface DashboardScrollViewListener {
        /**
         * The list is scrolled back to its top.
         */
        void onScrollYZero();

        /**
         * A row of the list left the window.
         */
        void onChildDetachedFromWindow();
    }

    private DashboardListener dashboardListener;
    private DashboardScrollViewListener dashboardScrollViewListener;
    private ImageView avatarView;
    private View avatarProgressIndicator;
    private ViewGroup dashboardContainer;
    private RecyclerView dashboardList;
    private boolean dashboardScrollingEnabled = true;
    private boolean movingAfterClick;

    public SlidingUpDashboard(Context context) {
        this(context, null);
    }

    public SlidingUpDashboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpDashboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addPanelSlideListener(new PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                if (movingAfterClick && dashboardListener != null) {
                    movingAfterClick = false;
                    dashboardListener.onDashboardMovingAfterClick();
                }
            }

            @Override
            public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
                if (newState == PanelState.EXPANDED) {
                    fixAccessibilityFocus(false);
                    if (dashboardListener != null) {
                        dashboardListener.onDashboardOpen();
                    }
                } else if (newState == PanelState.COLLAPSED) {
                    resetDashboardScroll();
                    fixAccessibilityFocus(true);
                    if (dashboardListener != null) {
                        dashboardListener.onDashboardClose();
                    }
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatarView = (ImageView) findViewById(R.id.img_avatar);
        avatarProgressIndicator = findViewById(R.id.avatar_progress_indicator);
        dashboardContainer = (ViewGroup) findViewById(R.id.dashboard_container);
        if (avatarView != null) {
            avatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dashboardListener != null) {
                        dashboardListener.onAvatarClicked();
                    }
                    // The avatar opens a closed dashboard and closes an open one.
                    movingAfterClick = true;
                    setPanelState(isDashboardVisible() ? PanelState.COLLAPSED : PanelState.EXPANDED);
                }
            });
        }
        if (dashboardContainer != null) {
            // The dashboard fragment is added later; its list is picked up when its view arrives.
            dashboardContainer.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    attachDashboardList(findRecyclerView(child));
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                    if (dashboardList != null && (child == dashboardList || isDescendant(dashboardList, child))) {
                        attachDashboardList(null);
                    }
                }
            });
        }
    }

    public void setDashboardListener(DashboardListener dashboardListener) {
        this.dashboardListener = dashboardListener;
    }

    public void setDashboardScrollViewListener(DashboardScrollViewListener dashboardScrollViewListener) {
        this.dashboardScrollViewListener = dashboardScrollViewListener;
    }

    /**
     * @return the id of the container the dashboard fragment goes in
     */
    public int getDashboardContainerId() {
        return R.id.dashboard_container;
    }

    /**
     * @return true while the dashboard is open
     */
    public boolean isDashboardVisible() {
        return getPanelState() == PanelState.EXPANDED;
    }

    /**
     * Closes the dashboard.
     */
    public void collapseDashboard() {
        setPanelState(PanelState.COLLAPSED);
    }

    /**
     * Scrolls the list of the dashboard back to its top.
     */
    public void resetDashboardScroll() {
        if (dashboardList != null) {
            dashboardList.scrollToPosition(0);
        }
    }

    /**
     * @param enabled false to keep the list of the dashboard from scrolling (the panel then takes
     *                the drags), such as while a screen reader reads it row by row
     */
    public void setEnabledDashboardScrolling(boolean enabled) {
        dashboardScrollingEnabled = enabled;
        if (dashboardList != null) {
            dashboardList.setNestedScrollingEnabled(enabled);
            setScrollableView(enabled ? dashboardList : null);
        }
    }

    /**
     * Keeps the screen reader out of a closed dashboard.
     *
     * @param dashboardHidden true when the dashboard is closed
     */
    public void fixAccessibilityFocus(boolean dashboardHidden) {
        if (dashboardContainer != null) {
            ViewCompat.setImportantForAccessibility(dashboardContainer, dashboardHidden
                    ? ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                    : ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        }
    }

    public void setAvatarDrawable(@DrawableRes int drawable) {
        if (avatarView != null) {
            Picasso.with(getContext()).load(drawable).transform(new CropCircleTransformation()).into(avatarView);
        }
    }

    /**
     * @param avatarUrl url of the guest's avatar; null or empty shows the default avatar
     */
    public void setAvatarDrawable(String avatarUrl) {
        if (avatarView == null) {
            return;
        }
        if (TextUtils.isEmpty(avatarUrl)) {
            setAvatarDrawable(R.drawable.mickeydefault);
        } else {
            Picasso.with(getContext()).load(avatarUrl).placeholder(R.drawable.mickeydefault)
                    .error(R.drawable.mickeydefault).transform(new CropCircleTransformation()).into(avatarView);
        }
    }

    public void toggleAvatarVisibility(boolean visible) {
        if (avatarView != null) {
            avatarView.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    public void setAvatarVisibility(boolean visible) {
        toggleAvatarVisibility(visible);
    }

    /**
     * Leaves the dashboard as it is at the end of the first launch's intro: open at its anchor.
     *
     * @param anchorPoint the share of the screen the dashboard covers, or null to keep the anchor
     */
    public void setFirstLaunchState(Float anchorPoint) {
        if (anchorPoint != null) {
            setAnchorPoint(anchorPoint);
        }
        setPanelState(PanelState.ANCHORED);
    }

    public void toggleAvatarProgressIndicator(boolean visible) {
        if (avatarProgressIndicator != null) {
            avatarProgressIndicator.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private void attachDashboardList(RecyclerView list) {
        dashboardList = list;
        if (list == null) {
            setScrollableView(null);
            return;
        }
        setEnabledDashboardScrolling(dashboardScrollingEnabled);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy != 0 && recyclerView.computeVerticalScrollOffset() == 0 && dashboardScrollViewListener != null) {
                    dashboardScrollViewListener.onScrollYZero();
                }
            }
        });
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Only rows leaving are reported.
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (dashboardScrollViewListener != null) {
                    dashboardScrollViewListener.onChildDetachedFromWindow();
                }
            }
        });
    }

    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean isDescendant(View view, View ancestor) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }
}
