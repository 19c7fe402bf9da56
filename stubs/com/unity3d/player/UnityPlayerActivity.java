/*
 * Stand-in for the Unity engine's activity: its content is the UnityPlayer placeholder view, so
 * that views added with addContentView lie over the game's surface.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * Forwards no lifecycle calls, unlike Unity's.
 */
public class UnityPlayerActivity extends Activity {

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }
}
