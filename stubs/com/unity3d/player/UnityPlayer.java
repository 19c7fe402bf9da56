/*
 * Stand-in for the Unity engine's player view. No engine runs here: the view is a plain solid
 * surface where the game would draw, and UnitySendMessage only logs each message under the tag
 * "Unity" as "GameObject.method(arg)", so that the messages the game would get can be read.
 */
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

/**
 * Unity's real UnityPlayer extends FrameLayout, not View.
 */
public class UnityPlayer extends View {

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0, 60, 120));
    }

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i("Unity", gameObject + "." + method + "(" + arg + ")");
    }
}
