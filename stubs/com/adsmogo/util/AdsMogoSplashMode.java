package com.adsmogo.util;

/** Stand-in for the AdsMogo SDK's splash modes. */
public enum AdsMogoSplashMode {
    FULLSCREEN
}
