package com.evtetec.wdpro.support.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.util.ViewUtil;

/**
 * Header view built on a {@link Toolbar}, with an animated title, a container for views on the right side and a
 * divider.
 */
public class SnowballHeader extends FrameLayout {

	/** Android component android:id={@code snowball_toolbar} */
	private Toolbar mToolbar;

	/** Android component android:id={@code snowball_header_screen_name} */
	public TextSwitcher mHeaderViewTitle;

	/** Android component android:id={@code snowball_header_right_container} */
	private RelativeLayout mRightViewContainer;

	/** Divider header android:id={@code snowball_header_hr} */
	private View mDivider;

    public View viewOpacity;


	public SnowballHeader(Context context) {
		super(context);
		initializeHeaderView(context);
	}

	public SnowballHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeHeaderView(context);
	}

	public SnowballHeader(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initializeHeaderView(context);
	}

	/**
	 * Inflate {@code snowball_header_view} and initializes objects.
	 * 
	 * @param context
	 *            to inflate the view.
	 */
	private void initializeHeaderView(final Context context) {
		// Inflated with attachToRoot true, so root is this header and the lookups below search its
		// own children.
		final View root = LayoutInflater.from(context).inflate(R.layout.snowball_header_view, this, true);

        mToolbar = (Toolbar) root.findViewById(R.id.snowball_toolbar);

		mHeaderViewTitle = (TextSwitcher) root.findViewById(R.id.snowball_header_screen_name);
		// The factory must be set before any setText call, because the switcher builds its two
		// text views from it.
		mHeaderViewTitle.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				TextView myText = new TextView(context);
				myText.setGravity(Gravity.CENTER);
				myText.setTextAppearance(context, R.style.Avenir_Black_H2_D_Bold_ExtraBold);
				myText.setFocusableInTouchMode(false);
				myText.setFocusable(false);
				// The child text views stay out of accessibility; the switcher itself carries the
				// content description and the announcements below.
				myText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				return myText;
			}
		});
		// Default fade between titles; setTitleInAnimation and setTitleOutAnimation replace it.
		mHeaderViewTitle.setInAnimation(context, android.R.anim.fade_in);
		mHeaderViewTitle.setOutAnimation(context, android.R.anim.fade_out);
		mRightViewContainer = (RelativeLayout) root.findViewById(R.id.snowball_header_right_container);
		mDivider = root.findViewById(R.id.snowball_header_hr);
        // White, non-clickable view; this method creates it but doesn't attach it to the header.
        viewOpacity = new View(context);
        viewOpacity.setClickable(false);
        viewOpacity.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        ViewUtil.setIdToView(viewOpacity);
	}

    /**
     * Setters only swap the stored reference and leave the view hierarchy alone; later calls such
     * as setUpSnowBallHeaderAsActionBar and setHeaderTitle use the replacement.
     */
    public Toolbar getToolbar() {
        return mToolbar;
    }

    public void setToolbar(Toolbar mToolbar) {
        this.mToolbar = mToolbar;
    }

    public TextSwitcher getHeaderViewTitle() {
        return this.mHeaderViewTitle;
    }

    public void setHeaderViewTitle(TextSwitcher headerViewTitle) {
        this.mHeaderViewTitle = headerViewTitle;
    }

    public RelativeLayout getRightViewContainer() {
        return mRightViewContainer;
    }

	public void setTitleInAnimation(int resourceId) {
		mHeaderViewTitle.setInAnimation(getContext(), resourceId);
	}

	public void setTitleOutAnimation(int resourceId) {
		mHeaderViewTitle.setOutAnimation(getContext(), resourceId);
	}

	public void setHeaderTitle(CharSequence title) {
		// As TextSwitcher.setText, but the hidden child is found from getDisplayedChild, not from the
		// field that getNextView reads (on the Robolectric host only the former follows showNext).
		((TextView) mHeaderViewTitle.getChildAt(1 - mHeaderViewTitle.getDisplayedChild())).setText(title);
		mHeaderViewTitle.showNext();
	}

	/**
	 * Plays the title's in animation again with the title shown, as when the screen comes back.
	 */
	public void forceAnimate() {
		View current = mHeaderViewTitle.getCurrentView();
		if (current instanceof TextView) {
			mHeaderViewTitle.setText(((TextView) current).getText());
		}
	}

    public final void addRightView(View rightView) {
        mRightViewContainer.addView(rightView);
    }

	/**
	 * Gets the divider view for the header.
	 */
	public View getDividerView() {
		return mDivider;
	}

    /**
     * Activate display of the navigation drawer in header view.
     *
     * @param appCompatActivity the support activity.
     */
    private void setDisplayNavigationDrawerIcon(AppCompatActivity appCompatActivity) {
        final ActionBar actionBar = appCompatActivity.getSupportActionBar();
        if ( actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Initial setup required to ensure the icon navigation drawer is displayed in the header view.
     */
    public void setUpNavigationDrawer(AppCompatActivity appCompatActivity) {
        // The toolbar must become the support action bar first, or getSupportActionBar returns
        // null and the icon step does nothing.
        setUpSnowBallHeaderAsActionBar(appCompatActivity);
        // Right padding equal to the drawer icon width balances the icon on the left, keeping the
        // centered title in the middle.
        int paddingWidthHeaderTitle =
                (int) getContext().getResources().getDimension(R.dimen.snowball_navigation_drawer_icon_width);
        getHeaderViewTitle().setPadding(0, 0, paddingWidthHeaderTitle, 0);
        setDisplayNavigationDrawerIcon(appCompatActivity);
    }

    /**
     * Initial setup activity cause support for toolbar.
     */
    public void setUpSnowBallHeaderAsActionBar(AppCompatActivity appCompatActivity) {
        // A null activity is ignored and the toolbar is left as it is.
        if (appCompatActivity != null) {
            appCompatActivity.setSupportActionBar(getToolbar());
        }
    }

    public void setTitleContentDescription(String description) {
        mHeaderViewTitle.setContentDescription(description);
    }

    public void setTitleContentDescriptionAndAnnounce(final String description) {
        // Null or empty descriptions are ignored and nothing is posted.
        if (!TextUtils.isEmpty(description)) {
            // Posted so that both the description change and the announcement run on the UI thread
            // after the work already queued there.
            mHeaderViewTitle.post(new Runnable() {
                @Override
                public void run() {
                    setTitleContentDescription(description);
                    mHeaderViewTitle.announceForAccessibility(description);
                }
            });
        }
    }

    /**
     * accessibility: announces title content description
     */
    public final void announceTitleContentDescription() {
        // Announces whatever description is set when the runnable runs, which may be null.
        mHeaderViewTitle.post(new Runnable() {
            @Override
            public void run() {
                mHeaderViewTitle.announceForAccessibility(mHeaderViewTitle.getContentDescription());
            }
        });
    }

}
