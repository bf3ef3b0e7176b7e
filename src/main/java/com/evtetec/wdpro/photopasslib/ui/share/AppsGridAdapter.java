/*
 * Grid adapter that shows one icon-and-label cell for each resolved share target. Tapping a cell
 * launches the share intent for the stored media file, restricted to that app's package. Each cell
 * looks up its app's label and icon through the PackageManager when it is bound. The label is also
 * stored as the icon's tag, so the click handler can pass it to SharingAppSelectionListener after
 * starting the activity. The file, mime type and caption are fixed at construction and are shared
 * by every cell.
 */
package com.evtetec.wdpro.photopasslib.ui.share;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.ui.util.IntentUtils;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.List;

/**
 * Recycler-view grid adapter to display the list of apps we can share the media to.
 * 
 */
public final class AppsGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final PackageManager packageManager;

    /**
     * Stored as given, so the caller's list order is the display order and its size is the item
     * count.
     */
    private final List<ResolveInfo> appInfoList;

    final File mediaFile;

    final String mimeType;

    final String captionText;

    /**
     * Told the tapped app's label after the share activity has been started.
     */
    final SharingAppSelectionListener sharingAppSelectionListener;

    /**
     * Only context and the list are checked. The media arguments may be null and are passed
     * unchanged into each share intent.
     */
    AppsGridAdapter(final Context context, final List<ResolveInfo> resolveInfoList, final File mediaFile,
            final String mimeType, final String captionText,
            final SharingAppSelectionListener sharingAppSelectionListener) {

        Preconditions.checkNotNull(context, "context cannot be null");
        Preconditions.checkNotNull(resolveInfoList, "resolveInfoList cannot be null");

        this.packageManager = context.getPackageManager();
        this.appInfoList = resolveInfoList;
        this.mediaFile = mediaFile;
        this.mimeType = mimeType;
        this.captionText = captionText;
        this.sharingAppSelectionListener = sharingAppSelectionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            final ViewGroup parent,
            final int viewType) {

        final View rootView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.app_item, parent, false);
        return new GridItemViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(
            final RecyclerView.ViewHolder holder,
            final int position) {

        final GridItemViewHolder gridHolder = (GridItemViewHolder) holder;
        final ActivityInfo activityInfo = appInfoList.get(position).activityInfo;
        try {
            // Flags of 0 request only basic package info; the label and icon both come from its
            // ApplicationInfo.
            final PackageInfo packageInfo = packageManager.getPackageInfo(activityInfo.packageName, 0);
            final String appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
            gridHolder.shareAppIcon.setImageDrawable(packageInfo.applicationInfo.loadIcon(packageManager));
            // The label rides on the icon as its tag, so the click handler reads it from the
            // clicked view.
            gridHolder.shareAppIcon.setTag(appName);
            gridHolder.shareAppTitle.setText(appName);
            gridHolder.shareAppIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(
                        final View v) {

                    DLog.d("Sharing with: %s", packageInfo.packageName);
                    // A new share intent is built on each tap and pinned with setPackage, so only
                    // this app's activities can receive it.
                    gridHolder.rootView.getContext().startActivity(
                            IntentUtils.getShareMediaIntent(mediaFile, mimeType, captionText)
                                    .setPackage(packageInfo.packageName));
                    // Runs only after startActivity returns. If the launch throws, the listener is
                    // not told.
                    sharingAppSelectionListener.onSharingAppSelected((String) v.getTag());
                }
            });
        } catch (final PackageManager.NameNotFoundException e) {
            // A package that can't be found leaves this cell's icon, title and click listener
            // unset by this bind.
            DLog.e("Package-name not found: " + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {

        return appInfoList.size();
    }

    @Override
    public long getItemId(final int position) {

        // The adapter position doubles as the item id.
        return position;
    }

    @Override
    public int getItemViewType(final int position) {

        // All cells share one layout, so a single view type is used.
        return 0;
    }

    public interface SharingAppSelectionListener {
        void onSharingAppSelected(String appName);
    }

    /**
     * Holds the icon and title views looked up once from the app_item layout.
     */
    public static final class GridItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView shareAppIcon;

        private final TextView shareAppTitle;

        final View rootView;

        GridItemViewHolder(
                final View rootView) {

            super(rootView);
            this.rootView = rootView;
            this.shareAppIcon = (ImageView) this.rootView.findViewById(R.id.share_app_icon);
            this.shareAppTitle = (TextView) this.rootView.findViewById(R.id.share_app_title);
        }
    }
}
