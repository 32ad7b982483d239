package com.weldetra.balloongetaway;

/**
 * Automatically generated file.
 */
public final class BuildConfig {
    public final static boolean DEBUG = true;
}
