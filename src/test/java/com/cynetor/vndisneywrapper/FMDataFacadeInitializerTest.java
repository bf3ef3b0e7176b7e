package com.cynetor.vndisneywrapper;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app learns that the SDK can not start from the init listener: targets that hold no
 * organization fail the start, and the listener hears it on every try, also when the facade of an
 * earlier start already failed the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FMDataFacadeInitializerTest {

    @Test
    public void unreadableTargetsFailTheStartEachTime() {
        final List<String> heard = new ArrayList<>();
        FMDataFacade.FMDataFacadeClientInitListener listener = new FMDataFacade.FMDataFacadeClientInitListener() {
            @Override
            public void onInitStatusChanged(FMDataFacade.InitStatus status, FMDataFacade.InitFailReason reason) {
                heard.add(status + " " + reason);
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        // A facade left from an earlier start keeps its listeners.
        CartTest.initFacade(app);

        FMDataFacadeInitializer.init(app, "test", new ByteArrayInputStream(new byte[40]), "jwt", listener);
        FMDataFacadeInitializer.init(app, "test", new ByteArrayInputStream(new byte[0]), "jwt", listener);

        assertEquals(2, heard.size());
        assertEquals("FAILED INVALID_ORGANIZATION", heard.get(0));
        assertEquals("FAILED INVALID_ORGANIZATION", heard.get(1));
    }
}
