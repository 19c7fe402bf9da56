package com.rennonor.AirportUnity;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
