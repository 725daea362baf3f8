/*
 * Checks the drum screen from the user's side under Robolectric. Each test builds
 * DrumMainActivity2 through drum(), acts on it with touches, clicks, keys or focus changes, and
 * asserts on the shadows of its sound pool, media player, dialogs, toasts and started activities,
 * or on what the ads classes keep. The touch helper packs container-frame points into one
 * multi-pointer event, so a test can hold one piece while pressing another. Some state is static
 * and outlives a single activity (the MobileAds fields, ExitHelper.exiting), so tests that depend
 * on it reset it before calling drum() or read it after.
 */
package com.dalvevan.drum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.dalvevan.drum.Lainnya.Lainnya;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * mdpi has density 1, so the 800x480 dp landscape screen is 800x480 pixels, and the touch points
 * below are pixels in the frame the pieces are drawn in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class DrumMainActivity2Test {

    /**
     * setup() takes the activity through create, start, resume and visible. Idling the main looper
     * then runs the work posted during those steps, so it is done before a test acts.
     */
    private static DrumMainActivity2 drum() {
        DrumMainActivity2 activity = Robolectric.buildActivity(DrumMainActivity2.class)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Touches with one finger per point, given in the drum container's frame where the pieces are
     * drawn; the last point is the pointer that goes down.
     */
    private static void touch(DrumMainActivity2 activity, int[]... points) {
        // The event goes to the window, so each y is shifted down by the container's top in the
        // window, while x is passed as given.
        int[] container = new int[2];
        activity.drumContainer.getLocationInWindow(container);
        int top = container[1];
        MotionEvent.PointerProperties[] properties =
                new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int index = 0; index < points.length; index++) {
            properties[index] = new MotionEvent.PointerProperties();
            // Pointer ids follow the argument order, so earlier points act as fingers that are
            // still held.
            properties[index].id = index;
            coords[index] = new MotionEvent.PointerCoords();
            coords[index].x = points[index][0];
            coords[index].y = points[index][1] + top;
        }
        // One point is a plain ACTION_DOWN. With more points, the action is ACTION_POINTER_DOWN
        // with the last pointer's index in the index bits: two points give 5 | (1 << 8) = 261,
        // which names pointer 1 as the new finger.
        int action = points.length == 1 ? MotionEvent.ACTION_DOWN
                : MotionEvent.ACTION_POINTER_DOWN
                        | ((points.length - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // Down and event times are 0 and precision is 1, while meta state, buttons, device, edge
        // flags, source and flags are all 0.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, points.length,
                properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void touchPlaysAndAnimatesThePieceUnderEachNewFinger() throws Exception {
        DrumMainActivity2 activity = drum();
        ShadowSoundPool sounds = shadowOf(activity.soundPool);
        int[] snare = {401, 301};
        int[] block = {55, 305};

        // A lone finger on the snare plays it and starts drumHitAnimation on the snare view only.
        touch(activity, snare);
        assertTrue(sounds.wasResourcePlayed(R.raw.snare));
        assertSame(activity.drumHitAnimation, activity.snareView.getAnimation());
        assertNull(activity.blockView.getAnimation());

        sounds.clearPlayed();
        // The snare stays down as pointer 0 while the block goes down as pointer 1. Only the block
        // sounds, so a held finger is not played again.
        touch(activity, snare, block);
        assertTrue(sounds.wasResourcePlayed(R.raw.block));
        assertFalse(sounds.wasResourcePlayed(R.raw.snare));
        assertSame(activity.drumHitAnimation, activity.blockView.getAnimation());

        sounds.clearPlayed();
        // A point two pixels past snareY still counts as the snare.
        touch(activity, new int[] {401, activity.snareY + 2});
        assertTrue(sounds.wasResourcePlayed(R.raw.snare));

        sounds.clearPlayed();
        // (790, 200) is on no piece. The loop reads every resource id in R.raw through reflection
        // and checks that none was played.
        touch(activity, new int[] {790, 200});
        for (Field raw : R.raw.class.getFields()) {
            assertFalse(raw.getName(), sounds.wasResourcePlayed(raw.getInt(null)));
        }
    }

    @Test
    public void musicButtonChoosesPlaysStopsAndEndsASong() throws IOException {
        // Two empty files are registered with ShadowMediaPlayer as 1000 ms songs with no
        // preparation delay, so the player can prepare them and later reach completion.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        folder.mkdirs();
        for (String name : new String[] {"a.mp3", "b.mp3"}) {
            File song = new File(folder, name);
            song.createNewFile();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        DrumMainActivity2 activity = drum();

        // The click opens the chooser, and idling lets the dialog show before it is read. Its
        // items are the file names in sorted order.
        activity.musicButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[] {"a.mp3", "b.mp3"}, shadowOf(chooser).getItems());
        shadowOf(chooser).clickOnItem(0);
        assertTrue(activity.isMusicPlaying);
        assertTrue(activity.musicPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(new File(folder, "a.mp3").getAbsolutePath()),
                shadowOf(activity.musicPlayer).getDataSource());
        assertNotNull(activity.musicButton.getAnimation());

        // A second click while playing stops the player and clears the button animation instead of
        // reopening the chooser.
        activity.musicButton.performClick();
        assertFalse(activity.isMusicPlaying);
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(activity.musicPlayer).getState());
        assertNull(activity.musicButton.getAnimation());

        activity.musicButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(activity.isMusicPlaying);
        // 1100 ms passes the 1000 ms song length, so completion fires. The player is left in END,
        // and both the playing flag and the animation are cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(activity.isMusicPlaying);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.musicPlayer).getState());
        assertNull(activity.musicButton.getAnimation());
    }

    @Test
    public void unplayableSongLeavesTheMusicOff() {
        DrumMainActivity2 activity = drum();
        String path = "/sdcard/Music/broken.mp3";
        // The registered IOException makes the player fail on this path. i is the callback the
        // chooser calls with the chosen path, and the failure must leave the flag false and the
        // button without animation.
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("broken"));
        activity.i(path);
        assertFalse(activity.isMusicPlaying);
        assertNull(activity.musicButton.getAnimation());
    }

    @Test
    public void storeButtonShowsToastAndHandsOnToTheAppStore() {
        DrumMainActivity2 activity = drum();
        // Clearing first drops activities started during setup, so the next started activity is
        // the store button's.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.store).performClick();
        assertEquals(activity.getString(R.string.download), ShadowToast.getTextOfLatestToast());
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Lainnya.class.getName(), more.getComponent().getClassName());

        // Built from the same intent, Lainnya opens the market details URI for this package and
        // finishes at once.
        Lainnya lainnya = Robolectric.buildActivity(Lainnya.class, more).setup().get();
        Intent store = shadowOf(lainnya).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.dalvevan.drum"), store.getData());
        assertTrue(lainnya.isFinishing());
    }

    @Test
    public void backRestartsSplashAsRootWhichThenClosesTheApp() {
        DrumMainActivity2 activity = drum();
        shadowOf(activity).clearNextStartedActivities();
        // Both down and up are sent, because a Back press completes on the up event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // Masking with the two flags checks that both are set and allows any others.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, restart.getFlags() & flags);
        assertTrue(activity.isFinishing());

        // Going by SplashActivity's code, the splash finishes without starting anything only when
        // ExitHelper.exiting is set, which shows Back set it; the splash also clears it again.
        // Idling for the full splash delay shows that no delayed start was queued.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(
                Duration.ofMillis(SplashActivity.SPLASH_DELAY_MS));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void adsAreInitialisedConfiguredAndRequested() {
        // These MobileAds fields are static, so they are nulled first; only this activity's setup
        // can then fill them.
        MobileAds.initializationStatus = null;
        MobileAds.requestConfiguration = null;
        DrumMainActivity2 activity = drum();
        assertNotNull(MobileAds.initializationStatus);
        // The configuration must name exactly this one test device, and the banner must have been
        // given a request.
        assertEquals(Collections.singletonList("ABCDEF012345"),
                MobileAds.requestConfiguration.testDeviceIds);
        assertNotNull(((AdView) activity.findViewById(R.id.ad_view)).request);
    }

    @Test
    public void storagePermissionIsRequestedOnlyWhenNotGranted() {
        DrumMainActivity2 activity = drum();
        // With the permission not granted, the first launch asks for WRITE_EXTERNAL_STORAGE with
        // request code 1.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Once the permission is granted, a fresh activity requests nothing.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNull(shadowOf(drum()).getLastRequestedPermission());
    }

    @Test
    public void gainingFocusSetsImmersiveFlags() {
        DrumMainActivity2 activity = drum();
        View decor = activity.getWindow().getDecorView();
        // Losing focus must not produce the value, and gaining focus sets the decor view's system
        // UI visibility to exactly 3846.
        activity.onWindowFocusChanged(false);
        assertNotEquals(3846, decor.getSystemUiVisibility());
        activity.onWindowFocusChanged(true);
        assertEquals(3846, decor.getSystemUiVisibility());
    }
}
