/*
 * Static screen facts for the app. initialize stores the Application and derives scale factors,
 * the physical diagonal and a tablet flag from its display metrics. The unit converters and size
 * queries read those fields, so initialize or initDisplayMetrics must run first. The available
 * window size is computed from an Activity (the one passed, or uiContext) and cached. Lock state
 * comes from the power manager through the stored Application, and Orientation maps a
 * configuration to its own constants.
 */
package com.cynetor.vncoredata.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class Screen {
    protected static Application m_Context = null;
    protected static DisplayMetrics m_DisplayMetrics = null;
    protected static float m_ScaleFactorX = 1.0f;
    protected static float m_ScaleFactorY = 1.0f;
    protected static double m_ScreenDiagonal = 0;
    protected static boolean m_IsTablet = false;
    private static Point availableSize;

    protected static final float m_ptlpi = 72.0f; // points per inch
    protected static final float m_xlpi = 160.0f;
    protected static final float m_ylpi = 160.0f;

    // Context for UI --> Must be an Activity
    public static Context uiContext;

    public static void initialize(Application context) {
        m_Context = context;
        initDisplayMetrics(context.getResources().getDisplayMetrics());
    }

    public static void initDisplayMetrics(DisplayMetrics displayMetrics) {
        m_DisplayMetrics = displayMetrics;
        // A scale factor is 160 divided by the reported dpi, or 1 when the dpi is missing; at 320
        // dpi it is 0.5, so dipX(100) gives 50 and ddpX(100) gives 200.
        m_ScaleFactorX = (0.0f < m_DisplayMetrics.xdpi ? m_xlpi / m_DisplayMetrics.xdpi : 1.0f);
        m_ScaleFactorY = (0.0f < m_DisplayMetrics.ydpi ? m_ylpi / m_DisplayMetrics.ydpi : 1.0f);

        // Physical width and height in inches (pixels over dpi), or 0 when the dpi is not
        // positive; for example, 1080 px at 400 dpi is 2.7 inches.
        double widthDpi = (0.0f < m_DisplayMetrics.xdpi ? (float) m_DisplayMetrics.widthPixels / m_DisplayMetrics.xdpi : 0.0f);
        double heightDpi = (0.0f < m_DisplayMetrics.ydpi ? (float) m_DisplayMetrics.heightPixels / m_DisplayMetrics.ydpi : 0.0f);

        // diagonal in inches; 6 inches and up counts as a tablet
        m_ScreenDiagonal = Math.sqrt(Math.pow(widthDpi, 2) + Math.pow(heightDpi, 2));
        // A 1080 x 1920 screen at 400 dpi measures 2.7 by 4.8 inches, giving a diagonal of about
        // 5.51, so it is not a tablet but does count as large.
        m_IsTablet = !(m_ScreenDiagonal < 6.0f);
    }

    public static int dipX(int ddpX) {
        return Math.round(((float) ddpX) * m_ScaleFactorX);
    }

    public static int dipY(int ddpY) {
        return Math.round(((float) ddpY) * m_ScaleFactorY);
    }

    public static int ddpX(int dipX) {
        return Math.round(((float) dipX) / m_ScaleFactorX);
    }

    public static int ddpY(int dipY) {
        return Math.round(((float) dipY) / m_ScaleFactorY);
    }

    // convert point to dips
    public static int dipFromPoint(int pt) {
        // Treats a point as 1/72 inch and a dip as 1/160 inch: 12 pt gives round(12 * 160 / 72) =
        // round(26.67) = 27 dips.
        return Math.round(((float) pt * m_xlpi) / m_ptlpi);
    }

    // convert point to device independant pixels (or device dependant pixels)
    public static int ddpFromPoint(int pt) {
        return (ddpY(dipFromPoint(pt))); // uses the vertical scale factor
    }

    public static int width() {
        return (m_DisplayMetrics.widthPixels);
    }

    public static int height() {
        return (m_DisplayMetrics.heightPixels);
    }

    /**
     * The size is computed only while the cache is empty and is never recomputed once set; this
     * returns 0 until an Activity has been available.
     */
    public static int getAvailableWidth(Context uiKungFu) {
        if (availableSize == null)
            calculateAvailableSize(uiKungFu);

        return (availableSize != null ? availableSize.x : 0);
    }

    public static int getAvailableHeight(Context uiKungFu) {
        if (availableSize == null)
            calculateAvailableSize(uiKungFu);

        return (availableSize != null ? availableSize.y : 0);
    }

    public static int maxSide() {
        return (Math.max(width(), height()));
    }

    public static int minSide() {
        return (Math.min(width(), height()));
    }

    public static boolean isTablet() {
        return (m_IsTablet);
    }

    public static boolean isPhone() {
        return (!m_IsTablet);
    }

    @SuppressLint("NewApi")
    private static void calculateAvailableSize(Context uiKungFu) {
        // Prefers the passed context and falls back to uiContext; if neither is an Activity,
        // nothing is computed.
        Activity activity = (uiKungFu != null && uiKungFu instanceof Activity ? (Activity) uiKungFu : null);

        if (activity == null)
            activity = (uiContext != null && uiContext instanceof Activity ? (Activity) uiContext : null);

        if (activity != null) {
            Rect r = new Rect();
            View contentView = activity.getWindow().getDecorView();

            contentView.getWindowVisibleDisplayFrame(r);
            // The top of the visible frame is taken as the status bar height; when it is 0 the
            // system status_bar_height dimension is used instead, or 0 if that dimension is
            // absent.
            int statusBarHeight = (r.top > 0 ? r.top : getStatusBarHeight(activity.getResources()));
            Display display = ((WindowManager) m_Context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            availableSize = new Point();

            // API 13 and up fills the point through getSize, while older releases read the
            // deprecated width and height; both paths subtract the status bar from the height
            // only.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                display.getSize(availableSize);
                availableSize.y -= statusBarHeight;
            } else {
                @SuppressWarnings("deprecation") int w = display.getWidth();
                @SuppressWarnings("deprecation") int h = display.getHeight();
                availableSize.x = w;
                availableSize.y = h - statusBarHeight;
            }
        }
    }

    private static int getStatusBarHeight(Resources res) {
        int result = 0;
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0)
            result = res.getDimensionPixelSize(resourceId);

        return result;
    }

    @SuppressLint("NewApi")
    public static boolean isLocked() {
        // Needs initialize to have set m_Context; isInteractive is available from API 20 on.
        PowerManager pm = (PowerManager) m_Context.getSystemService(Context.POWER_SERVICE);
        return !pm.isInteractive();
    }

    @SuppressLint("NewApi")
    public static boolean isUnlocked() {
        PowerManager pm = (PowerManager) m_Context.getSystemService(Context.POWER_SERVICE);
        return pm.isInteractive();
    }

    /**
     * The three size classes split the diagonal at 4 and 5 inches and cover every value: 5.51 is
     * large, 4.5 is medium, and exactly 4.0 or a zero diagonal is small.
     */
    public static boolean isLarge() {
        return (m_ScreenDiagonal > 5.0);
    }

    public static boolean isMedium() {
        return (m_ScreenDiagonal > 4.0 && m_ScreenDiagonal <= 5.0);
    }

    public static boolean isSmall() {
        return (m_ScreenDiagonal <= 4.0);
    }

    public static class Orientation {
        public static final int Unkown = 0;
        public static final int Portrait = 1;
        public static final int Landscape = 2;

        /**
         * Returns Unkown for a non-Activity context or any exception, and otherwise defers to the
         * configuration overload.
         */
        public static int currentOrientaton(Context uiOrgy) {
            try {
                Activity activity = (uiOrgy != null && uiOrgy instanceof Activity ? (Activity) uiOrgy : null);

                if (activity != null)
                    return (currentOrientaton(activity.getResources().getConfiguration()));
            } catch (Exception e) {
            }

            return (Unkown);
        }

        /**
         * Orientations other than portrait and landscape, a null configuration, or any exception
         * all map to Unkown.
         */
        public static int currentOrientaton(Configuration configuration) {
            try {
                switch (configuration.orientation) {
                    case Configuration.ORIENTATION_LANDSCAPE:
                        return (Landscape);
                    case Configuration.ORIENTATION_PORTRAIT:
                        return (Portrait);
                }
            } catch (Exception e) {
            }

            return (Unkown);
        }

        public static boolean validOrientaton(int orientaton) {
            return (orientaton == Portrait || orientaton == Landscape);
        }
    }
}
