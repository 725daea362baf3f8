package com.dalvevan.drum;

/**
 * Marks that the drum screen was left with Back, so that the SplashActivity started as the new
 * root closes the app instead of opening the drum screen again.
 */
public class ExitHelper {
    static boolean exiting;

    public static void onExit() {
        exiting = true;
    }
}
