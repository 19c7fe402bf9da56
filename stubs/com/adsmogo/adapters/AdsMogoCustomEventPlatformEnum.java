package com.adsmogo.adapters;

/** Stand-in for the AdsMogo SDK's custom event platforms; no platform is used here. */
public enum AdsMogoCustomEventPlatformEnum {
}
