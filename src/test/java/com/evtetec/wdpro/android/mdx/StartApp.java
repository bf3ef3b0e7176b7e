package com.evtetec.wdpro.android.mdx;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The start command (see the README), not one of the tests: under Robolectric, the app's host
 * here, it starts the services' stand-in, opens the launcher intent, follows each activity the app
 * starts to the home screen, prints each screen's class and visible text, and writes the home
 * screen as target/home.png.
 *
 * <pre>
 * mvn -o -q surefire:test -Dtest=StartApp [-Dservices.data=another/data/folder]
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Rule
    public final AppRun app = new AppRun().printScreens(System.out);

    @Test
    public void start() throws IOException {
        MdxFinderActivity home = app.launchTo(MdxFinderActivity.class);
        System.out.println(app.describe());

        File png = new File("target/home.png");
        writePng(home, png);
        System.out.println("== home screen written to " + png.getAbsolutePath());
    }

    private static void writePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
