/* Stand-in for the AdsMogo SDK's splash modes. */
package com.adsmogo.util;

public enum AdsMogoSplashMode {
    FULLSCREEN
}
