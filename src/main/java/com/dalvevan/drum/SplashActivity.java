package com.dalvevan.drum;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The launcher. Shows the splash briefly, then opens the drum screen. After Back on the drum
 * screen it closes the app instead.
 */
public class SplashActivity extends AppCompatActivity {
    public static final long SPLASH_DELAY_MS = 1500;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ExitHelper.exiting) {
            ExitHelper.exiting = false;
            finish();
            return;
        }
        setContentView(R.layout.splash);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, DrumMainActivity2.class));
                finish();
            }
        }, SPLASH_DELAY_MS);
    }
}
