/*
 * Shows a swipeable tutorial of image slides with skip, next and get-started controls, then hands
 * off to HomeActivity. onCreate wires the pager, its page indicator and the buttons. The
 * page-change listener stores each selected page in mdxConfig, and onResume moves the pager back
 * to that stored page. Each onPause writes the time elapsed since onCreate to the default shared
 * preferences. The skip and get-started buttons both mark first launch as done, pass on an
 * ACTION_VIEW data URI and finish.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.utils.ImageUtils;
import com.evtetec.wdpro.android.mdx.views.ViewPagerAdapter;
import com.evtetec.wdpro.android.util.FontHelper;
import com.viewpagerindicator.PageIndicator;

public class IntroTutorialActivity extends BaseActivity {

    /**
     * Requested width and height passed to ImageUtils.decodeSampledBitmapFromResource for every
     * slide image.
     */
    private static final int PIC_WIDTH = 480;
    private static final int PIC_HEIGHT = 450;

    /**
     * Uptime in milliseconds taken once in onCreate; it is never reset on resume, so each pause
     * measures from creation, not from the latest resume.
     */
    private long introTutorialStart;

    private ViewPager mViewPager;
    private TutorialSlidePagerAdapter mPagerAdapter;
    private PageIndicator mPageIndicator;
    private Button mSkipButton;
    private Button mGetStartedButton;
    private ImageView mNextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewPager = (ViewPager) findViewById(R.id.pager);
        mPagerAdapter = new TutorialSlidePagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);

        mPageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
        mPageIndicator.setViewPager(mViewPager);
        // The listener goes on the indicator, which setViewPager has just bound to mViewPager, so
        // page changes reach both the dots and the button toggling below.
        mPageIndicator.setOnPageChangeListener(createOnPageChangeListener());

        mSkipButton = (Button) findViewById(R.id.btn_skip);
        // Skip and get-started each get their own listener instance with identical behaviour, so
        // leaving early and finishing the tutorial end the same way.
        mSkipButton.setOnClickListener(createGotoMainClickListener());

        mGetStartedButton = (Button) findViewById(R.id.btn_get_started);
        mGetStartedButton.setOnClickListener(createGotoMainClickListener());

        mNextButton = (ImageView) findViewById(R.id.btn_next);
        mNextButton.setOnClickListener(createOnNextClickListener());

        TextView title1 = (TextView) findViewById(R.id.tutorial_title1);
        TextView title2 = (TextView) findViewById(R.id.tutorial_title2);
        Typeface font = FontHelper.getDefaultBoldFont(this);
        title1.setTypeface(font);
        title2.setTypeface(font);

        introTutorialStart = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restores the page index written by onPageSelected, so a returning user lands on the
        // slide last selected.
        mViewPager.setCurrentItem(mdxConfig.getTutorialLastPageViewed());
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Example: created at 10,000 ms and paused at 25,000 ms stores 15,000; commit writes
        // synchronously before onPause returns.
        final long introTutorialDuration = SystemClock.elapsedRealtime() - introTutorialStart;

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.edit().putLong("intro_tutorial_duration", introTutorialDuration).commit();
    }

    private ViewPager.OnPageChangeListener createOnPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mdxConfig.setTutorialLastPageViewed(position);

                // Only the last page shows the "get started" button
                if (position == mPagerAdapter.getCount() - 1) {
                    // With the two slides in imageIds, getCount() - 1 is 1, so page 1 shows only
                    // get-started and page 0 shows skip and next.
                    mSkipButton.setVisibility(View.GONE);
                    mNextButton.setVisibility(View.GONE);
                    mGetStartedButton.setVisibility(View.VISIBLE);
                } else {
                    mSkipButton.setVisibility(View.VISIBLE);
                    mNextButton.setVisibility(View.VISIBLE);
                    mGetStartedButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
    }

    private View.OnClickListener createOnNextClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the last page, for example index 1 of 2, nextItem is 2, which is not below
                // getCount, so the click does nothing.
                int nextItem = mViewPager.getCurrentItem() + 1;
                if (nextItem < mPagerAdapter.getCount()) mViewPager.setCurrentItem(nextItem);
            }
        };
    }

    private View.OnClickListener createGotoMainClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs for both skip and get-started, before the home screen is started.
                mdxConfig.setFirstLaunchExecuted();

                Intent intent = getIntent();
                String action = intent.getAction();

                Intent mainIntent = new Intent(IntroTutorialActivity.this, HomeActivity.class);

                // Pass a deep link URI on to the home screen
                if (action != null) {
                    // Only an ACTION_VIEW launch with non-null data forwards its URI; any other
                    // action, or missing data, starts HomeActivity with no extra.
                    if (Intent.ACTION_VIEW.equals(action)) {
                        if (intent.getData() != null) {
                            mainIntent.putExtra("com.evtetec.wdpro.android.mdx.fragment.uri", intent.getData());
                        }
                    }
                }

                startActivity(mainIntent);
                // Finishing removes the tutorial from the back stack, so back from the home screen
                // does not return here.
                finish();
            }
        };
    }

    /**
     * Static nested adapter with one slide per entry in imageIds; it holds no reference to the
     * activity and reads only the static size constants.
     */
    public static class TutorialSlidePagerAdapter extends ViewPagerAdapter {

        private final int[] imageIds = {
                R.drawable.intro_step_1, R.drawable.intro_step_2
        };

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            // A recycled convertView is reused as is; only a null one gets a new ImageView with
            // fixed layout parameters, while the bitmap is decoded again on every call.
            ImageView slide = (ImageView) convertView;

            if (convertView == null) {
                slide = new ImageView(context);
                slide.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                slide.setAdjustViewBounds(true);
            }

            // position must stay below imageIds.length, which getCount reports to the pager.
            slide.setImageBitmap(ImageUtils
                    .decodeSampledBitmapFromResource(context.getResources(), imageIds[position], PIC_WIDTH, PIC_HEIGHT));
            return slide;
        }

        @Override
        public int getCount() {
            return imageIds.length;
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_intro_tutorial;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed and ignored on this screen; every other key gets the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
