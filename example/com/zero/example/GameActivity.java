/*
 * Forwards every lifecycle and input callback of the activity to one IZeroMain, calling super
 * first so the platform's work is done before ZeroMain sees the event. In onCreate,
 * UnityPlayer.currentActivity is set before ZeroMain is built and started, so it is already in
 * place while start runs.
 */
package com.zero.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sy7.IZeroMain;
import com.unity3d.player.UnityPlayer;
import com.zero.main.ZeroMain;

/**
 * The game's part: the game's activity creates ZeroMain and hands it its lifecycle.
 */
public class GameActivity extends Activity {
    /**
     * Public so outside callers, such as the example and the tests, can reach callByJson. It stays
     * null until onCreate.
     */
    public IZeroMain zeroMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        zeroMain = new ZeroMain();
        zeroMain.start(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        zeroMain.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        zeroMain.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        zeroMain.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        zeroMain.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        zeroMain.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        zeroMain.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        zeroMain.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        zeroMain.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        zeroMain.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The platform's own answer is computed first and handed in as the default, and the
        // activity returns whatever ZeroMain makes of it. The tests expect the passed value back
        // unchanged.
        return zeroMain.dispatchKeyEvent(event, super.dispatchKeyEvent(event));
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return zeroMain.dispatchGenericMotionEvent(event, super.dispatchGenericMotionEvent(event));
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return zeroMain.onGenericMotionEvent(event, super.onGenericMotionEvent(event));
    }
}
