/*
 * Starts the app the way the launcher does and follows it onto the drum screen. The package
 * manager's launch intent names the splash activity, and idling for the splash delay makes the
 * splash start DrumMainActivity2 and finish. The drum activity built from that intent is then
 * checked for fullscreen, its pieces and their scaled layout.
 */
package com.dalvevan.drum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The README's start command: the launcher's splash passes and the drum screen shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-hdpi")
public class StartTest {
    @Test
    public void launcherSplashOpensTheDrumScreenWithScaledPieces() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name from the launch intent, so the test follows whatever the
        // manifest declares as the launcher.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class),
                launch).setup().get();
        // Nothing starts before the delay has passed.
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DELAY_MS));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DrumMainActivity2.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The manifest must lock the drum screen to landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                app.getPackageManager().getActivityInfo(next.getComponent(), 0).screenOrientation);

        DrumMainActivity2 drum = Robolectric.buildActivity(DrumMainActivity2.class, next)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue((drum.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The container holds 15 pieces and its top sits at rootLayout's bottom.
        assertEquals(15, drum.drumContainer.getChildCount());
        assertEquals(drum.rootLayout.getBottom(), drum.drumContainer.getTop());
        // hdpi: 1200x720 pixels, so every piece is scaled by 1.5 from the 800x480 frame.
        RelativeLayout.LayoutParams snare =
                (RelativeLayout.LayoutParams) drum.snareView.getLayoutParams();
        // Each value is the 800x480 frame value times 1.5. The snare at 326, 246, sized 150 by
        // 110, becomes 489, 369, 225 and 165. The ride at 540, -100 with width 260 becomes 810,
        // -150 and 390, so it starts above the top edge.
        assertEquals(489, snare.leftMargin);
        assertEquals(369, snare.topMargin);
        assertEquals(225, snare.width);
        assertEquals(165, snare.height);
        RelativeLayout.LayoutParams ride =
                (RelativeLayout.LayoutParams) drum.rideView.getLayoutParams();
        assertEquals(810, ride.leftMargin);
        assertEquals(-150, ride.topMargin);
        assertEquals(390, ride.width);
    }
}
