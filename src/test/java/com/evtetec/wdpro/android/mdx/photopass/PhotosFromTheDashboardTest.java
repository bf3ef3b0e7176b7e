package com.evtetec.wdpro.android.mdx.photopass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.android.mdx.activities.finder.FindPhotographersActivity;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;
import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.ui.PhotoPassBaseFragment;
import com.evtetec.wdpro.photopasslib.ui.activities.PhotoPassActivationActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * Signed in, the dashboard's photo card leads to the guest's photos: the card's code, the gallery,
 * its grid of pictures, a photo saved and shared, a Memory Maker activated from a preview, a card linked and the
 * photographers' spots.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = ValueAnimatorFrameDelayShadow.class)
public class PhotosFromTheDashboardTest {

    @Rule
    public final AppRun app = new AppRun();

    /**
     * As in a fresh process: the PhotoPass screens keep the application of the first one that ran
     * in a static field (PhotoPassBaseFragment.sAppContext), which in this JVM may be an earlier
     * test's; and the app judges its free memory by the heap that the JVM holds
     * (MemoryUtils.isLowMemoryInAppHeap), which earlier tests grew.
     */
    @Before
    public void freshProcess() {
        ReflectionHelpers.setStaticField(PhotoPassBaseFragment.class, "sAppContext", null);
        System.gc();
    }

    @Test
    public void galleryViewerSaveShareActivationLinkAndPhotographers() throws Exception {
        deviceWithStorageAndAMessagingApp();
        app.launchTo(MdxFinderActivity.class);
        app.signIn("mia.guest@example.com", "Parks2024!");

        app.click("Link Photos");
        app.waitFor(MdxPhotoPassQRCodeGeneratorActivity.class);
        assertTrue(app.text(), app.text().contains("PPWDW4X7K2M9QJ3T"));
        back();

        app.click("See All Photos");
        app.waitFor(MdxPhotoPassMainActivity.class);
        app.click(photo("Castle Forecourt"));
        app.waitFor(MdxPhotoPassViewerActivity.class);
        app.click("Save");
        systemDownloadManagerFetchesThePicture();
        // The notification comes once the saved picture is read back for its thumbnail.
        waitUntil(() -> lastNotificationTitle() != null);
        assertEquals("PhotoPass download complete", lastNotificationTitle());
        app.click("Share");
        systemDownloadManagerFetchesThePicture();
        // The app learns of the finished download at its next look at the system's download manager.
        waitUntil(() -> app.text().contains("Messages"));
        assertTrue(app.text(), app.text().contains("Messages"));
        back();
        back();

        app.click("Show as grid");
        waitUntil(() -> showsAPicture(photo("Comet Coaster")));
        app.click(photo("Comet Coaster"));
        app.click("Activate");
        app.waitFor(PhotoPassActivationActivity.class);
        app.click(Button.class, "Activate");
        // The activation answers after a pause of the app's own; then the viewer is back.
        waitUntil(() -> app.current() instanceof MdxPhotoPassViewerActivity);
        back();

        app.click("Link Photos");
        app.type("Enter PhotoPass ID", "ABCD1234EFGH5678");
        app.click("Submit");
        app.waitFor(MdxPhotoPassMainActivity.class);
        assertTrue(app.text(), app.text().contains("Your PhotoPass card is linked and its photos are in your gallery."));

        app.click("Find Photographers");
        app.waitFor(FindPhotographersActivity.class);
        app.click("Show list, button");
        assertTrue(app.text(), app.text().contains("Castle Forecourt Photographer"));
    }

    /** On a device set to Arabic, whose numbers have digits of their own, the gallery still shows the guest's photos. */
    @Test
    public void galleryOnADeviceInArabic() {
        Locale previous = Locale.getDefault();
        Locale.setDefault(new Locale("ar"));
        try {
            app.launchTo(MdxFinderActivity.class);
            app.signIn("mia.guest@example.com", "Parks2024!");
            app.click("See All Photos");
            app.waitFor(MdxPhotoPassMainActivity.class);
            assertTrue(app.describe(), photo(app.current().getWindow().getDecorView(), "Castle Forecourt") != null);
        } finally {
            Locale.setDefault(previous);
        }
    }

    /** The storage permission granted in the system's dialog, and one app that shares pictures. */
    private static void deviceWithStorageAndAMessagingApp() {
        Application device = RuntimeEnvironment.getApplication();
        shadowOf(device).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowPackageManager packages = shadowOf(device.getPackageManager());
        PackageInfo messages = new PackageInfo();
        messages.packageName = "com.example.messages";
        messages.applicationInfo = new ApplicationInfo();
        messages.applicationInfo.packageName = messages.packageName;
        messages.applicationInfo.nonLocalizedLabel = "Messages";
        packages.installPackage(messages);
        ComponentName share = new ComponentName(messages.packageName, "com.example.messages.ShareActivity");
        packages.addActivityIfNotPresent(share);
        IntentFilter pictures = new IntentFilter(Intent.ACTION_SEND);
        pictures.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            pictures.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        packages.addIntentFilterForActivity(share, pictures);
    }

    /**
     * As the device's download manager does with the picture that the app has just asked it for:
     * fetches it from its address into the request's destination and marks the download done.
     */
    private void systemDownloadManagerFetchesThePicture() throws Exception {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.current().getSystemService(Context.DOWNLOAD_SERVICE));
        waitUntil(() -> downloads.getRequestCount() > 0
                && shadowOf(downloads.getRequest(downloads.getRequestCount() - 1)).getStatus() != DownloadManager.STATUS_SUCCESSFUL);
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(downloads.getRequestCount() - 1));
        try (InputStream picture = new URL(request.getUri().toString()).openStream()) {
            long size = Files.copy(picture, Paths.get(request.getDestination().getPath()), StandardCopyOption.REPLACE_EXISTING);
            request.setTotalSize(size);
            request.setBytesSoFar(size);
        }
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
    }

    /** Lets the app run and draw, for up to five seconds, until the condition holds. */
    private void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int wait = 0; wait < 50 && !condition.getAsBoolean(); wait++) {
            Thread.sleep(100);
            app.drawFrames(100);
        }
        assertTrue(app.describe(), condition.getAsBoolean());
    }

    private void back() {
        app.current().onBackPressed();
        app.drawFrames(1000);
    }

    /** The shown photo whose description (its encounter, then its dates) starts with the name. */
    private View photo(String encounter) {
        View found = photo(app.current().getWindow().getDecorView(), encounter);
        if (found == null) {
            throw new AssertionError("No photo of " + encounter + " shows: " + app.text());
        }
        return found;
    }

    private static View photo(View view, String encounter) {
        if (!view.isShown()) {
            return null;
        }
        if (view.isClickable() && String.valueOf(view.getContentDescription()).startsWith(encounter + " ")) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = photo(((ViewGroup) view).getChildAt(i), encounter);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether the photo shows its picture: one was loaded, and it is not the sign of a missing one. */
    private static boolean showsAPicture(View photo) {
        Drawable shown = ((ImageView) photo).getDrawable();
        Bitmap missing = BitmapFactory.decodeResource(photo.getResources(), R.drawable.no_image);
        return shown instanceof BitmapDrawable && !((BitmapDrawable) shown).getBitmap().sameAs(missing);
    }

    private String lastNotificationTitle() {
        NotificationManager notifications = (NotificationManager) app.current().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification last = null;
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            last = notification;
        }
        return last == null ? null : String.valueOf(last.extras.get(Notification.EXTRA_TITLE));
    }
}
