// Stand-in for Unity's UnityPlayer: the engine is not rebuilt. Only the member the library uses.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    // The game's activity, set by the game before it creates ZeroMain.
    public static Activity currentActivity;
}
