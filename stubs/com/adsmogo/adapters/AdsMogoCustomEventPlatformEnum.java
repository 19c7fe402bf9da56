/* Stand-in for the AdsMogo SDK's custom event platforms; no platform is used here. */
package com.adsmogo.adapters;

public enum AdsMogoCustomEventPlatformEnum {
}
