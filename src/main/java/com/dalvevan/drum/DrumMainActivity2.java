/*
 * Shows a full-screen drum kit of fifteen pieces and plays a sample with a short hit animation for
 * the piece under each touch. onCreate loads each piece's image from assets, scales the image and
 * its position from an 800x480 frame to the screen, and adds it to a container layout. The
 * position and size fields it fills are the hit boxes that playDrumAt tests on every finger down.
 * It also sets up ads, a storage permission request and a SoundPool of drum samples. A separate
 * background track runs through a MediaPlayer, started by i and stopped by the music button,
 * onStop or track completion, with isMusicPlaying tracking its state.
 */
package com.dalvevan.drum;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import b.e.a.g;
import b.e.a.l;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.dalvevan.drum.Lainnya.Lainnya;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Drum activity that also serves as its own click listener for the music button and implements l,
 * whose i method receives a path to play as background music.
 */
@SuppressLint("UseSparseArrays")
public class DrumMainActivity2 extends AppCompatActivity implements
        View.OnClickListener, l {
    /**
     * Each piece has BaseX/BaseY in the 800x480 design frame, and X/Y/Width/Height in screen
     * pixels filled by onCreate and read by playDrumAt as an inclusive hit rectangle. A negative
     * base such as this Y of -100 becomes a negative top margin, so part of the image sits above
     * the container's top edge.
     */
    public int rideBaseX = 540, rideBaseY = -100;
    public int rideX, rideY, rideWidth, rideHeight;
    public ImageView rideView;

    public int snareBaseX = 326, snareBaseY = 246;
    public int snareX, snareY, snareWidth, snareHeight;
    public ImageView snareView;

    public int tom1BaseX = 190, tom1BaseY = 130;
    public int tom1X, tom1Y, tom1Width, tom1Height;
    public ImageView tom1View;

    public int tom2BaseX = 338, tom2BaseY = 102;
    public int tom2X, tom2Y, tom2Width, tom2Height;
    public ImageView tom2View;

    public int tom3BaseX = 483, tom3BaseY = 130;
    public int tom3X, tom3Y, tom3Width, tom3Height;
    public ImageView tom3View;

    public int bellBaseX = 645, bellBaseY = 135;
    public int bellX, bellY, bellWidth, bellHeight;
    public ImageView bellView;

    /**
     * With a base X of -20 the block is pushed partly past the container's left edge; on an
     * 800-wide screen blockX is -20, so only touches from x 0 up to blockX + blockWidth can reach
     * it.
     */
    public int blockBaseX = -20, blockBaseY = 250;
    public int blockX, blockY, blockWidth, blockHeight;
    public ImageView blockView;

    public int tambourineBaseX = 530, tambourineBaseY = 250;
    public int tambourineX, tambourineY, tambourineWidth, tambourineHeight;
    public ImageView tambourineView;

    public int hihatOpenBaseX = 10, hihatOpenBaseY = 100;
    public int hihatOpenX, hihatOpenY, hihatOpenWidth, hihatOpenHeight;
    public ImageView hihatOpenView;

    public int hihatPedalBaseX = 150, hihatPedalBaseY = 270;
    public int hihatPedalX, hihatPedalY, hihatPedalWidth, hihatPedalHeight;
    public ImageView hihatPedalView;

    /**
     * All three crash cymbals share base Y -40, so their tops sit above the container. On a
     * 480-high screen crash1Y is -40, and a touch at adjusted y 0 still falls inside the box.
     */
    public int crash1BaseX = 0, crash1BaseY = -40;
    public int crash1X, crash1Y, crash1Width, crash1Height;
    public ImageView crash1View;

    public int crash3BaseX = 371, crash3BaseY = -40;
    public int crash3X, crash3Y, crash3Width, crash3Height;
    public ImageView crash3View;

    public int crash2BaseX = 170, crash2BaseY = -40;
    public int crash2X, crash2Y, crash2Width, crash2Height;
    public ImageView crash2View;

    /**
     * The bass drum is drawn as two images, right and left, each with its own hit box, its own
     * sample key and its own animation id.
     */
    public int bassRightBaseX = 405, bassRightBaseY = 240;
    public int bassRightHeight;
    public int bassRightWidth;
    public int bassRightX, bassRightY;
    public ImageView bassRightView;

    public int bassLeftBaseX = 214, bassLeftBaseY = 240;
    public int bassLeftHeight, bassLeftWidth, bassLeftX, bassLeftY;
    public ImageView bassLeftView;

    /**
     * Its height is subtracted from the touch y in playDrumAt, so it has to be laid out before
     * touches are tested.
     */
    public RelativeLayout rootLayout;
    public Button musicButton;
    /**
     * True only between a successful start in i and a stop from the button, onStop or the
     * completion listener; onClick uses it to choose between stopping and opening the picker.
     */
    public Boolean isMusicPlaying = false;
    /**
     * Maps keys 1 to 15 to the IDs returned by soundPool.load. playDrumAt passes these key numbers
     * straight to play, so the order of load calls in onCreate is what each key number refers to.
     */
    public HashMap<Integer, Integer> soundIdMap;
    /**
     * Created at the end of onCreate and released in onDestroy.
     */
    public SoundPool soundPool;
    public RelativeLayout drumContainer;
    /**
     * Stays null until the first track is started; a new player replaces it on every start.
     */
    public MediaPlayer musicPlayer;
    /**
     * One Animation instance, loaded once, is shared by every piece that animateDrum starts.
     */
    public Animation drumHitAnimation;
    /**
     * Screen pixels per design pixel: widthPixels / 800 and heightPixels / 480, computed once in
     * onCreate.
     */
    public double scaleY, scaleX;
    /**
     * Each bitmap field only holds an image while onCreate scales it; it is set back to null right
     * after the image is handed to its view.
     */
    public Bitmap snareBitmap;
    public Bitmap tom2Bitmap;
    public Bitmap tom3Bitmap;
    public Bitmap tom1Bitmap;
    public Bitmap tambourineBitmap;
    public Bitmap crash3Bitmap;
    public Bitmap crash2Bitmap;
    public Bitmap crash1Bitmap;
    public Bitmap hihatOpenBitmap;
    public Bitmap hihatPedalBitmap;
    public Bitmap bellBitmap;
    public Bitmap blockBitmap;
    public Bitmap rideBitmap;
    public Bitmap bassRightBitmap;
    public Bitmap bassLeftBitmap;

    /**
     * Back starts SplashActivity in a fresh task instead of returning to the previous screen.
     */
    @Override
    public void onBackPressed() {
        ExitHelper.onExit();

        Intent intent = new Intent(DrumMainActivity2.this, SplashActivity.class);

        // NEW_TASK together with CLEAR_TASK removes every activity in the current task before
        // SplashActivity starts, so this activity cannot be reached again through Back; finish
        // then closes it directly.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();

    }

    /**
     * Releases the previous player, if any, and builds a new one on every call. setDataSource and
     * prepare run synchronously and throw on a bad path or an unreadable source, so nothing below
     * them runs, including the animation.
     */
    public final void playBackgroundMusic(String musicPath)
            throws IllegalArgumentException, IllegalStateException, IOException {

        // The old player has to be released first, or its native resources stay held while the
        // field points at the new one.
        if (musicPlayer != null) {
            musicPlayer.release();
        }
        musicPlayer = new MediaPlayer();
        musicPlayer.reset();
        musicPlayer.setDataSource(musicPath);
        musicPlayer.prepare();
        musicPlayer.start();

        // rotate the album image
        RotateAnimation rotate = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // A 3000 ms turn around the button's own center (0.5, 0.5 relative to self), repeated
        // without end until clearAnimation is called.
        rotate.setDuration(3000);
        rotate.setRepeatCount(Animation.INFINITE);
        musicButton.startAnimation(rotate);

        // The listener is attached after start, so it only fires when this track reaches its end.
        musicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mPlayer) {
                // Completion releases the player but leaves it in musicPlayer; the next start
                // through playBackgroundMusic releases that field again and builds a new player.
                isMusicPlaying = false;
                mPlayer.stop();
                mPlayer.release();

                // remove album image animation
                musicButton.clearAnimation();
                musicButton.setBackgroundResource(R.drawable.music_album);

            }
        });
    }

    @Override
    public void onClick(View v) {

        // Only the music button is routed here; the store button has its own anonymous listener.
        if (v.getId() == R.id.btn_music_play) {
            // Stopping leaves the player in musicPlayer. The next start releases it and builds a
            // new one through playBackgroundMusic.
            if (isMusicPlaying) {
                musicButton.setBackgroundResource(R.drawable.music_album);
                musicPlayer.stop();
                isMusicPlaying = false;

                musicButton.clearAnimation();
            } else {
                // When nothing is playing, the button opens g with the tag "music" instead of
                // starting playback itself.
                new g().show(getSupportFragmentManager(), "music");

            }

        }
    }

    /**
     * Order matters here: the window feature must be requested before setContentView,
     * drumContainer must be found before any addView, and the scale factors must exist before any
     * piece is sized.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the title bar and sets the window fullscreen, so the status bar is not above the
        // layout; playDrumAt's y conversion relies on this.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.drum_main_activity2);

        // The store button opens the Lainnya activity and shows the download string as a short
        // toast.
        Button storeButton = findViewById(R.id.store);
        storeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Lainnya.class));
                Toast.makeText(getApplicationContext(), R.string.download,
                        Toast.LENGTH_SHORT).show();
            }
        });


        // The completion callback is empty, so nothing here waits for initialization before the ad
        // request below is built.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {

            }
        });

        // The list is cleared and then filled from a single-element list, so it ends up holding
        // exactly one test device ID.
        List<String> testDevices = new ArrayList<>();
        List<String> value = Collections.singletonList("ABCDEF012345");

        testDevices.clear();
        if (value != null) {
            testDevices.addAll(value);
        }

        // The configuration is set globally through MobileAds before loadAd, so the request built
        // below uses it.
        RequestConfiguration requestConfiguration =
                new RequestConfiguration(-1, -1, null, testDevices, null);
        MobileAds.setRequestConfiguration(requestConfiguration);

        // The banner request is built with no extra targeting and loads into the ad_view from the
        // layout.
        AdView mAdView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
        // permission
        boolean hasPermissions = true;
        // Runtime checks exist only from Android M onward; on older versions hasPermissions stays
        // true and no request is made. The loop stops at the first permission that is not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && storagePermissions != null) {
            for (String permission : storagePermissions) {
                if (ContextCompat.checkSelfPermission(this, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    hasPermissions = false;
                    break;
                }
            }
        }
        // Every permission in storagePermissions is requested together, under
        // storagePermissionRequestCode.
        if (!hasPermissions) {
            ActivityCompat.requestPermissions(this, storagePermissions, storagePermissionRequestCode);
        }

        // The view lookups below use IDs from drum_main_activity2, so they must follow
        // setContentView.
        rootLayout = findViewById(R.id.relativeLayout1);
        musicButton = findViewById(R.id.btn_music_play);
        musicButton.setOnClickListener(this);

        // Created before the SoundPool, so the map exists when the load results are put into it at
        // the end of this method.
        soundIdMap = new HashMap<>();

        // Every drum image is added to this container, with leftMargin and topMargin as its
        // position.
        drumContainer = findViewById(R.id.parent);

        // set the volume control stream type to match that of the music played
        // in the background
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // scaling
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Example: a 1280x720 screen gives scaleY 1.5 and scaleX 1.6. Both scales are applied to
        // every piece independently, so on a screen that is not 5:3 the images stretch unevenly.
        scaleY = height / 480.0;
        scaleX = width / 800.0;

        // animation
        drumHitAnimation = AnimationUtils.loadAnimation(this,
                R.anim.animation);

        // bass
        bassLeftBitmap = loadAssetBitmap(DrumMainActivity2.this, "drumicons/bass_left.png");

        // Every piece follows the same four steps: load the asset, scale its pixel size, scale its
        // base position, and add a new ImageView with those values as size and margins. Sizes
        // truncate toward zero; for example, a 200-pixel-high image at scaleY 1.5 becomes 300
        // pixels high.
        bassLeftHeight = (int) (bassLeftBitmap.getHeight() * scaleY);
        bassLeftWidth = (int) (bassLeftBitmap.getWidth() * scaleX);
        // Passing true as the last argument makes createScaledBitmap filter while resizing, so the
        // scaled image is smoothed rather than blocky.
        bassLeftBitmap = Bitmap.createScaledBitmap(bassLeftBitmap, bassLeftWidth,
                bassLeftHeight, true);
        // Example at scaleX 1.6 and scaleY 1.5: base (214, 240) becomes bassLeftX 342 (from 342.4)
        // and bassLeftY 360.
        bassLeftX = (int) (bassLeftBaseX * scaleX);
        bassLeftY = (int) (bassLeftBaseY * scaleY);
        bassLeftView = new ImageView(DrumMainActivity2.this);

        // The layout params take the scaled width and height, so the view's box matches the hit
        // box that playDrumAt tests.
        RelativeLayout.LayoutParams bassLeftParam = new RelativeLayout.LayoutParams(
                bassLeftWidth, bassLeftHeight);
        bassLeftParam.leftMargin = bassLeftX;
        bassLeftParam.topMargin = bassLeftY;
        drumContainer.addView(bassLeftView, bassLeftParam);
        bassLeftView.setImageBitmap(bassLeftBitmap);
        // The view now holds the scaled image, so clearing the field leaves the view as the only
        // reference to it.
        bassLeftBitmap = null;

        // Children are added in this order, and the container draws later children over earlier
        // ones, so the cymbals and ride added last appear on top of the drums added first.
        bassRightBitmap = loadAssetBitmap(DrumMainActivity2.this, "drumicons/bass_right.png");

        bassRightHeight = (int) (bassRightBitmap.getHeight() * scaleY);
        bassRightWidth = (int) (bassRightBitmap.getWidth() * scaleX);
        bassRightBitmap = Bitmap.createScaledBitmap(bassRightBitmap, bassRightWidth,
                bassRightHeight, true);
        bassRightX = (int) (bassRightBaseX * scaleX);
        bassRightY = (int) (bassRightBaseY * scaleY);
        bassRightView = new ImageView(DrumMainActivity2.this);

        RelativeLayout.LayoutParams bassRightParam = new RelativeLayout.LayoutParams(
                bassRightWidth, bassRightHeight);
        bassRightParam.leftMargin = bassRightX;
        bassRightParam.topMargin = bassRightY;
        drumContainer.addView(bassRightView, bassRightParam);
        bassRightView.setImageBitmap(bassRightBitmap);
        bassRightBitmap = null;

        // hi-hat pedal
        hihatPedalBitmap = loadAssetBitmap(DrumMainActivity2.this,
                "drumicons/hihat_pedal.png");
        // Same load, scale and place steps as the bass images, using the hi-hat pedal's base
        // position (150, 270).
        hihatPedalHeight = (int) (hihatPedalBitmap.getHeight() * scaleY);
        hihatPedalWidth = (int) (hihatPedalBitmap.getWidth() * scaleX);
        hihatPedalBitmap = Bitmap.createScaledBitmap(hihatPedalBitmap,
                hihatPedalWidth, hihatPedalHeight, true);
        hihatPedalX = (int) (hihatPedalBaseX * scaleX);
        hihatPedalY = (int) (hihatPedalBaseY * scaleY);
        hihatPedalView = new ImageView(DrumMainActivity2.this);
        RelativeLayout.LayoutParams hihatPedalRLLayoutParams = new RelativeLayout.LayoutParams(
                hihatPedalWidth, hihatPedalHeight);
        hihatPedalRLLayoutParams.leftMargin = hihatPedalX;
        hihatPedalRLLayoutParams.topMargin = hihatPedalY;
        drumContainer.addView(hihatPedalView, hihatPedalRLLayoutParams);
        hihatPedalView.setImageBitmap(hihatPedalBitmap);
        hihatPedalBitmap = null;

        blockView = new ImageView(this);
        // The three toms share one image, tom.png, loaded separately for each; only their base
        // positions differ.
        tom1Bitmap = loadAssetBitmap(DrumMainActivity2.this, "drumicons/tom.png");
        tom1Height = (int) (tom1Bitmap.getHeight() * scaleY);
        tom1Width = (int) (tom1Bitmap.getWidth() * scaleX);
        tom1Bitmap = Bitmap.createScaledBitmap(tom1Bitmap, tom1Width, tom1Height,
                true);
        tom1X = (int) (tom1BaseX * scaleX);
        tom1Y = (int) (tom1BaseY * scaleY);
        tom1View = new ImageView(DrumMainActivity2.this);
        RelativeLayout.LayoutParams tom1ImageViewRLLayoutParams = new RelativeLayout.LayoutParams(
                tom1Width, tom1Height);
        tom1ImageViewRLLayoutParams.leftMargin = tom1X;
        tom1ImageViewRLLayoutParams.topMargin = tom1Y;
        drumContainer.addView(tom1View, tom1ImageViewRLLayoutParams);
        tom1View.setImageBitmap(tom1Bitmap);
        tom1Bitmap = null;

        snareBitmap = loadAssetBitmap(DrumMainActivity2.this, "drumicons/snare.png");
        snareHeight = (int) (snareBitmap.getHeight() * scaleY);
        snareWidth = (int) (snareBitmap.getWidth() * scaleX);
        snareBitmap = Bitmap.createScaledBitmap(snareBitmap, snareWidth,
                snareHeight, true);
        snareX = (int) (snareBaseX * scaleX);
        snareY = (int) (snareBaseY * scaleY);
        snareView = new ImageView(DrumMainActivity2.this);
        RelativeLayout.LayoutParams snareImageViewRLLayoutParams = new RelativeLayout.LayoutParams(
                snareWidth, snareHeight);
        snareImageViewRLLayoutParams.leftMargin = snareX;
        snareImageViewRLLayoutParams.topMargin = snareY;
        drumContainer.addView(snareView, snareImageViewRLLayoutParams);
        snareView.setImageBitmap(snareBitmap);
        snareBitmap = null;

        // tom 2
        tom2Bitmap = loadAssetBitmap(DrumMainActivity2.this, "drumicons/tom.png");
        // Tom 2 is a separate load and scale of tom.png, placed at base (338, 102) between tom 1
        // and tom 3.
        tom2Height = (int) (tom2Bitmap.getHeight() * scaleY);
        tom2Width = (int) (tom2Bitmap.getWidth() * scaleX);
        tom2Bitmap = Bitmap.createScaledBitmap(tom2Bitmap, tom2Width, tom2Height,
                true);

        tom2X = (int) (tom2BaseX * scaleX);
        tom2Y = (int) (tom2BaseY * scaleY);
        tom2View = new ImageView(DrumMainActivity2.this);
        RelativeLayout.LayoutParams tom2ImageViewRLLayoutParams = new RelativeLayout.LayoutParams(
                tom2Width, tom2Height);
        tom2ImageViewRLLayoutParams.leftMargin = tom2X;
        tom2ImageViewRLLayoutParams.topMargin = tom2Y;
        drumContainer.addView(tom2View, tom2ImageViewRLLayoutParams);
        tom2View.setImageBitmap(tom2Bitmap);
        tom2Bitmap = null;

        // tom 3
        tom3Bitmap = loadAssetBitmap(DrumMainActivity2.this, "drumicons/tom.png");
        // Tom 3 is placed at base (483, 130), which is the same height as tom 1 at (190, 130).
        tom3Height = (int) (tom3Bitmap.getHeight() * scaleY);
        tom3Width = (int) (tom3Bitmap.getWidth() * scaleX);
        tom3Bitmap = Bitmap.createScaledBitmap(tom3Bitmap, tom3Width, tom3Height,
                true);

        tom3X = (int) (tom3BaseX * scaleX);
        tom3Y = (int) (tom3BaseY * scaleY);
        tom3View = new ImageView(DrumMainActivity2.this);
        RelativeLayout.LayoutParams tom3RLLayoutParams = new RelativeLayout.LayoutParams(
                tom3Width, tom3Height);
        tom3RLLayoutParams.leftMargin = tom3X;
        tom3RLLayoutParams.topMargin = tom3Y;
        drumContainer.addView(tom3View, tom3RLLayoutParams);
        tom3View.setImageBitmap(tom3Bitmap);
        tom3Bitmap = null;

        // bell
        bellBitmap = loadAssetBitmap(DrumMainActivity2.this, "drumicons/bell.png");
        bellHeight = (int) (bellBitmap.getHeight() * scaleY);
        bellWidth = (int) (bellBitmap.getWidth() * scaleX);
        bellBitmap = Bitmap.createScaledBitmap(bellBitmap, bellWidth, bellHeight,
                true);
        bellX = (int) (bellBaseX * scaleX);
        bellY = (int) (bellBaseY * scaleY);
        bellView = new ImageView(DrumMainActivity2.this);
        RelativeLayout.LayoutParams bellViewRLLayoutParams = new RelativeLayout.LayoutParams(
                bellWidth, bellHeight);
        bellViewRLLayoutParams.leftMargin = bellX;
        bellViewRLLayoutParams.topMargin = bellY;
        drumContainer.addView(bellView, bellViewRLLayoutParams);
        bellView.setImageBitmap(bellBitmap);
        bellBitmap = null;

        // block
        blockBitmap = loadAssetBitmap(DrumMainActivity2.this, "drumicons/block.png");
        blockHeight = (int) (blockBitmap.getHeight() * scaleY);
        blockWidth = (int) (blockBitmap.getWidth() * scaleX);
        blockBitmap = Bitmap.createScaledBitmap(blockBitmap, blockWidth,
                blockHeight, true);
        blockX = (int) (blockBaseX * scaleX);
        blockY = (int) (blockBaseY * scaleY);
        blockView = new ImageView(DrumMainActivity2.this);
        RelativeLayout.LayoutParams blockViewRLLayoutParams = new RelativeLayout.LayoutParams(
                blockWidth, blockHeight);
        blockViewRLLayoutParams.leftMargin = blockX;
        blockViewRLLayoutParams.topMargin = blockY;
        drumContainer.addView(blockView, blockViewRLLayoutParams);
        blockView.setImageBitmap(blockBitmap);
        blockBitmap = null;

        // tamborine
        tambourineBitmap = loadAssetBitmap(DrumMainActivity2.this,
                "drumicons/tambourine.png");
        tambourineHeight = (int) (tambourineBitmap.getHeight() * scaleY);
        tambourineWidth = (int) (tambourineBitmap.getWidth() * scaleX);
        tambourineBitmap = Bitmap.createScaledBitmap(tambourineBitmap,
                tambourineWidth, tambourineHeight, true);
        tambourineX = (int) (tambourineBaseX * scaleX);
        tambourineY = (int) (tambourineBaseY * scaleY);
        tambourineView = new ImageView(DrumMainActivity2.this);
        RelativeLayout.LayoutParams tambourineImageViewRLLayoutParams = new RelativeLayout.LayoutParams(
                tambourineWidth, tambourineHeight);
        tambourineImageViewRLLayoutParams.leftMargin = tambourineX;
        tambourineImageViewRLLayoutParams.topMargin = tambourineY;
        drumContainer.addView(tambourineView,
                tambourineImageViewRLLayoutParams);
        tambourineView.setImageBitmap(tambourineBitmap);
        tambourineBitmap = null;

        // hi-hat open
        hihatOpenBitmap = loadAssetBitmap(DrumMainActivity2.this,
                "drumicons/hihat_open.png");
        hihatOpenHeight = (int) (hihatOpenBitmap.getHeight() * scaleY);
        hihatOpenWidth = (int) (hihatOpenBitmap.getWidth() * scaleX);
        hihatOpenBitmap = Bitmap.createScaledBitmap(hihatOpenBitmap, hihatOpenWidth,
                hihatOpenHeight, true);
        hihatOpenX = (int) (hihatOpenBaseX * scaleX);
        hihatOpenY = (int) (hihatOpenBaseY * scaleY);
        hihatOpenView = new ImageView(DrumMainActivity2.this);
        RelativeLayout.LayoutParams hihatOpenImageViewRLLayoutParams = new RelativeLayout.LayoutParams(
                hihatOpenWidth, hihatOpenHeight);
        hihatOpenImageViewRLLayoutParams.leftMargin = hihatOpenX;
        hihatOpenImageViewRLLayoutParams.topMargin = hihatOpenY;
        drumContainer.addView(hihatOpenView, hihatOpenImageViewRLLayoutParams);
        hihatOpenView.setImageBitmap(hihatOpenBitmap);
        hihatOpenBitmap = null;

        // crash 1
        crash1Bitmap = loadAssetBitmap(DrumMainActivity2.this, "drumicons/crash1.png");
        crash1Height = (int) (crash1Bitmap.getHeight() * scaleY);
        crash1Width = (int) (crash1Bitmap.getWidth() * scaleX);
        crash1Bitmap = Bitmap.createScaledBitmap(crash1Bitmap, crash1Width,
                crash1Height, true);
        crash1X = (int) (crash1BaseX * scaleX);
        crash1Y = (int) (crash1BaseY * scaleY);
        crash1View = new ImageView(DrumMainActivity2.this);
        RelativeLayout.LayoutParams crash1ImageViewRLLayoutParams = new RelativeLayout.LayoutParams(
                crash1Width, crash1Height);
        crash1ImageViewRLLayoutParams.leftMargin = crash1X;
        crash1ImageViewRLLayoutParams.topMargin = crash1Y;
        drumContainer.addView(crash1View, crash1ImageViewRLLayoutParams);
        crash1View.setImageBitmap(crash1Bitmap);
        crash1Bitmap = null;

        // crash 3
        crash3Bitmap = loadAssetBitmap(DrumMainActivity2.this, "drumicons/crash1.png");
        // Crash 3 is loaded from crash1.png, so it shows the same picture as crash 1 at base (371,
        // -40).
        crash3Height = (int) (crash3Bitmap.getHeight() * scaleY);
        crash3Width = (int) (crash3Bitmap.getWidth() * scaleX);
        crash3Bitmap = Bitmap.createScaledBitmap(crash3Bitmap, crash3Width,
                crash3Height, true);
        crash3X = (int) (crash3BaseX * scaleX);
        crash3Y = (int) (crash3BaseY * scaleY);
        crash3View = new ImageView(DrumMainActivity2.this);
        RelativeLayout.LayoutParams crash3ImageViewRLLayoutParams = new RelativeLayout.LayoutParams(
                crash3Width, crash3Height);
        crash3ImageViewRLLayoutParams.leftMargin = crash3X;
        crash3ImageViewRLLayoutParams.topMargin = crash3Y;
        drumContainer.addView(crash3View, crash3ImageViewRLLayoutParams);
        crash3View.setImageBitmap(crash3Bitmap);
        crash3Bitmap = null;

        // crash 2
        crash2Bitmap = loadAssetBitmap(DrumMainActivity2.this, "drumicons/crash2.png");
        crash2Height = (int) (crash2Bitmap.getHeight() * scaleY);
        crash2Width = (int) (crash2Bitmap.getWidth() * scaleX);
        crash2Bitmap = Bitmap.createScaledBitmap(crash2Bitmap, crash2Width,
                crash2Height, true);
        crash2X = (int) (crash2BaseX * scaleX);
        crash2Y = (int) (crash2BaseY * scaleY);
        crash2View = new ImageView(DrumMainActivity2.this);
        RelativeLayout.LayoutParams crash2ImageViewRLLayoutParams = new RelativeLayout.LayoutParams(
                crash2Width, crash2Height);
        crash2ImageViewRLLayoutParams.leftMargin = crash2X;
        crash2ImageViewRLLayoutParams.topMargin = crash2Y;
        drumContainer.addView(crash2View, crash2ImageViewRLLayoutParams);
        crash2View.setImageBitmap(crash2Bitmap);
        crash2Bitmap = null;

        // ride
        rideBitmap = loadAssetBitmap(DrumMainActivity2.this, "drumicons/ride.png");
        rideHeight = (int) (rideBitmap.getHeight() * scaleY);
        rideWidth = (int) (rideBitmap.getWidth() * scaleX);
        rideBitmap = Bitmap.createScaledBitmap(rideBitmap, rideWidth, rideHeight,
                true);
        rideX = (int) (rideBaseX * scaleX);
        rideY = (int) (rideBaseY * scaleY);
        rideView = new ImageView(DrumMainActivity2.this);
        RelativeLayout.LayoutParams rideViewRLLayoutParams = new RelativeLayout.LayoutParams(
                rideWidth, rideHeight);
        rideViewRLLayoutParams.leftMargin = rideX;
        rideViewRLLayoutParams.topMargin = rideY;
        drumContainer.addView(rideView, rideViewRLLayoutParams);
        rideView.setImageBitmap(rideBitmap);
        rideBitmap = null;

        // sounds
        soundPool = new SoundPool(12, AudioManager.STREAM_MUSIC, 0);

        // SoundPool(12, STREAM_MUSIC, 0) above lets at most 12 samples play at once on the music
        // stream. Each load here is queued with priority 1, and its returned ID is stored under
        // the key that playDrumAt uses.
        soundIdMap.put(1, soundPool.load(this, R.raw.bass, 1));
        soundIdMap.put(2, soundPool.load(this, R.raw.hihat_pedal, 1));
        soundIdMap.put(3, soundPool.load(this, R.raw.hihat_open, 1));
        soundIdMap.put(4, soundPool.load(this, R.raw.snare, 1));
        soundIdMap.put(5, soundPool.load(this, R.raw.bell, 1));
        soundIdMap.put(6, soundPool.load(this, R.raw.tom1, 1));
        soundIdMap.put(7, soundPool.load(this, R.raw.tom2, 1));
        soundIdMap.put(8, soundPool.load(this, R.raw.tom3, 1));
        soundIdMap.put(9, soundPool.load(this, R.raw.crash1, 1));
        soundIdMap.put(10, soundPool.load(this, R.raw.crash2, 1));
        soundIdMap.put(11, soundPool.load(this, R.raw.crash3, 1));
        soundIdMap.put(12, soundPool.load(this, R.raw.ride, 1));
        // The bass sample is loaded a second time under key 13, so the left and right bass images
        // each have their own pool entry.
        soundIdMap.put(13, soundPool.load(this, R.raw.bass, 1));
        soundIdMap.put(14, soundPool.load(this, R.raw.block, 1));
        soundIdMap.put(15, soundPool.load(this, R.raw.tambourine, 1));

    }

    /**
     * Immersive flags are cleared by the system when the window loses focus, for example when a
     * dialog opens or the user swipes the bars in. So they are set again every time focus returns.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // LAYOUT_* flags keep the layout sized as if the bars were hidden. HIDE_NAVIGATION and
            // FULLSCREEN hide the bars, and IMMERSIVE keeps them hidden until the user swipes from
            // an edge.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    /**
     * Decodes an image from the APK's assets folder at its stored pixel size. It returns null when
     * the asset cannot be opened, since the IOException is swallowed. It also returns null when
     * the stream cannot be decoded.
     */
    public static Bitmap loadAssetBitmap(Context context, String path) {
        AssetManager mgr = context.getAssets();
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = mgr.open(path);
            // decodeStream does not declare IOException, so the catch only covers open and close;
            // when open fails, the stream is never opened and nothing needs closing.
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e1) {
        }
        return bitmap;
    }

    /**
     * Frees the sample pool and any background player when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // soundPool is created in onCreate, so it is set whenever onDestroy runs after a completed
        // onCreate.
        soundPool.release();
        if (musicPlayer != null) {
            musicPlayer.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Music stops whenever the activity is no longer visible. The player is kept, and the next
     * start replaces it.
     */
    @Override
    public void onStop() {
        super.onStop();
        // The check uses isMusicPlaying rather than the player, so a track that has already ended
        // is not stopped a second time.
        if (isMusicPlaying) {
            musicPlayer.stop();
            isMusicPlaying = false;
            musicButton.clearAnimation();
        }

    }

    /**
     * Only DOWN and POINTER_DOWN strike a piece, so each finger triggers one hit when it lands;
     * moves and lifts are consumed and do nothing. Returning true claims the whole gesture, so
     * later events of the same gesture keep arriving here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The pointer index sits in the action's upper bits. For example, a second finger landing
        // gives action 0x0105: the mask gives 5 (POINTER_DOWN), and shifting right by 8 gives
        // index 1. A plain DOWN shifts to index 0.
        int pointerIndex = (event.getAction()) >> MotionEvent.ACTION_POINTER_ID_SHIFT;

        Log.d("position X :", ((int) event.getX()) + "");
        Log.d("position Y: ", ((int) event.getY()) + "");

        // The mask removes the pointer index bits, so POINTER_DOWN matches for any finger number.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN
                || ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN)) {
            // The coordinates are read for the pointer that just went down; the log lines above
            // always report pointer 0.
            playDrumAt((int) event.getX(pointerIndex), (int) event.getY(pointerIndex));
        }

        return true;
    }

    // play the sound and hit animation of the drum under the touched point
    public final void playDrumAt(int x, int rawY) {
        // Converts the touch y into the frame used for the drum margins by removing the rootLayout
        // height; the window is fullscreen, so no status bar lies above it. For example, rawY 552
        // with a 72 px rootLayout gives y = 480. x is used unchanged.
        int y = rawY - rootLayout.getHeight();
        // playDrumAt keeps its own numbering for animateDrum, separate from the sound key passed
        // to play. For example, the ride plays key 12 but animates id 1.
        int drumId;

        // tom 3
        if ((x >= tom3X) && (x <= tom3X + tom3Width) && (y >= tom3Y)
                && (y <= tom3Y + tom3Height)) {
            // The boxes are tested in this fixed order, and only the first match plays, so where
            // rectangles overlap the earlier test wins. Edges are inclusive, so a touch at exactly
            // tom3X + tom3Width still counts as tom 3.
            soundPool.play(8, 1f, 1f, 1, 0, 1f);
            drumId = 8;
            animateDrum(drumId);
        }
        // ride
        else if ((x >= rideX) && (x <= rideX + rideWidth)
                && (y >= rideY) && (y <= rideY + rideHeight)) {
            // The ride uses base (540, -100). At scale 1 its box starts at y -100, so a touch near
            // the top edge can reach it.
            soundPool.play(12, 1f, 1f, 1, 0, 1f);
            drumId = 1;
            animateDrum(drumId);
        }
        // crash 2
        else if ((x >= crash2X) && (x <= crash2X + crash2Width)
                && (y >= crash2Y) && (y <= crash2Y + crash2Height)) {
            soundPool.play(10, 1f, 1f, 1, 0, 1f);
            drumId = 2;
            animateDrum(drumId);
        }
        // crash 1
        else if ((x >= crash1X) && (x <= crash1X + crash1Width)
                && (y >= crash1Y) && (y <= crash1Y + crash1Height)) {
            soundPool.play(9, 1f, 1f, 1, 0, 1f);
            drumId = 3;
            animateDrum(drumId);
        }
        // crash 3
        else if ((x >= crash3X) && (x <= crash3X + crash3Width)
                && (y >= crash3Y) && (y <= crash3Y + crash3Height)) {
            soundPool.play(11, 1f, 1f, 1, 0, 1f);
            drumId = 4;
            animateDrum(drumId);
        }
        // snare
        else if ((x >= snareX) && (x <= snareX + snareWidth)
                && (y >= snareY) && (y <= snareY + snareHeight)) {
            soundPool.play(4, 1f, 1f, 1, 0, 1f);
            drumId = 5;
            animateDrum(drumId);
        }
        // tamborine
        else if ((x >= tambourineX) && (x <= tambourineX + tambourineWidth)
                && (y >= tambourineY)
                && (y <= tambourineY + tambourineHeight)) {
            soundPool.play(15, 1f, 1f, 1, 0, 1f);
            // The tambourine is the only piece whose sound key and animation id are both 15.
            drumId = 15;
            animateDrum(drumId);
        }
        // tom 1
        else if ((x >= tom1X) && (x <= tom1X + tom1Width) && (y >= tom1Y)
                && (y <= tom1Y + tom1Height)) {
            soundPool.play(6, 1f, 1f, 1, 0, 1f);
            drumId = 6;
            animateDrum(drumId);
        }
        // tom 2
        else if ((x >= tom2X) && (x <= tom2X + tom2Width) && (y >= tom2Y)
                && (y <= tom2Y + tom2Height)) {
            soundPool.play(7, 1f, 1f, 1, 0, 1f);
            drumId = 7;
            animateDrum(drumId);
        }
        // bass
        else if ((x >= bassRightX) && (x <= bassRightX + bassRightWidth)
                && (y >= bassRightY) && (y <= bassRightY + bassRightHeight)) {
            // The right bass plays key 1 and the left bass further down plays key 13. Both keys
            // hold the bass sample but are separate pool entries.
            soundPool.play(1, 1f, 1f, 1, 0, 1f);
            drumId = 9;
            animateDrum(drumId);
        }
        // hi hat open
        else if ((x >= hihatOpenX) && (x <= hihatOpenX + hihatOpenWidth)
                && (y >= hihatOpenY)
                && (y <= hihatOpenY + hihatOpenHeight)) {
            soundPool.play(3, 1f, 1f, 1, 0, 1f);
            drumId = 10;
            animateDrum(drumId);
        }
        // hi hat closed
        else if ((x >= hihatPedalX)
                && (x <= hihatPedalX + hihatPedalWidth)
                && (y >= hihatPedalY)
                && (y <= hihatPedalY + hihatPedalHeight)) {
            soundPool.play(2, 1f, 1f, 1, 0, 1f);
            drumId = 11;
            animateDrum(drumId);
        }
        // bell
        else if ((x >= bellX) && (x <= bellX + bellWidth)
                && (y >= bellY) && (y <= bellY + bellHeight)) {
            soundPool.play(5, 1f, 1f, 1, 0, 1f);
            drumId = 12;
            animateDrum(drumId);
        }
        // bass
        else if ((x >= bassLeftX) && (x <= bassLeftX + bassLeftWidth)
                && (y >= bassLeftY) && (y <= bassLeftY + bassLeftHeight)) {
            // The left bass is tested after the bell and before the block. If none of the fifteen
            // boxes match, the touch plays nothing and starts no animation.
            soundPool.play(13, 1f, 1f, 1, 0, 1f);
            drumId = 13;
            animateDrum(drumId);
        }
        // block
        else if ((x >= blockX) && (x <= blockX + blockWidth)
                && (y >= blockY) && (y <= blockY + blockHeight)) {
            soundPool.play(14, 1f, 1f, 1, 0, 1f);
            drumId = 14;
            animateDrum(drumId);
        }
    }

    // start the hit animation on the drum with the given id
    public final void animateDrum(int drumID) {
        // Chooses the view to animate from the id that playDrumAt passes in; the sound has already
        // started by the time this runs.
        Log.d("animation :", drumID + " ");
        ImageView drumImageView = null;
        // Ids 1 to 15 each select one piece. Any other id leaves drumImageView null, so nothing is
        // animated.
        switch (drumID) {
            case 1:
                drumImageView = rideView;
                break;
            case 2:
                drumImageView = crash2View;
                break;
            case 3:
                drumImageView = crash1View;
                break;
            case 4:
                drumImageView = crash3View;
                break;
            case 5:
                drumImageView = snareView;
                break;
            case 6:
                drumImageView = tom1View;
                break;
            case 7:
                drumImageView = tom2View;
                break;
            case 8:
                drumImageView = tom3View;
                break;
            case 9:
                drumImageView = bassRightView;
                break;
            case 10:
                drumImageView = hihatOpenView;
                break;
            case 11:
                drumImageView = hihatPedalView;
                break;
            case 12:
                drumImageView = bellView;
                break;
            case 13:
                drumImageView = bassLeftView;
                break;
            case 14:
                drumImageView = blockView;
                break;
            case 15:
                drumImageView = tambourineView;
                break;
        }

        // Starting the shared animation on a view restarts it there. Because the same Animation
        // object is used for every piece, two quick hits on different pieces both run from its
        // start.
        if (drumImageView != null) {
            drumImageView.startAnimation(drumHitAnimation);
        }
    }

    /**
     * Starts background music from the given path; it is reached through l, not through the music
     * button.
     */
    @Override
    public void i(String url) {
        // Any of the three exceptions from playBackgroundMusic skips the two lines below, so
        // isMusicPlaying stays false and the button keeps its current background.
        try {
            playBackgroundMusic(url);
            // The flag is set only after prepare and start have succeeded, so onClick and onStop
            // only stop a player that actually started.
            isMusicPlaying = true;
            musicButton.setBackgroundResource(R.drawable.music_album);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checked one by one in onCreate and requested together when any is missing.
     */
    public String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The code passed with the permission request, so a permission result can be matched to this
     * request.
     */
    public int storagePermissionRequestCode = 1;
}
