// Stand-in for the game's interface to ZeroMain: the public methods that ZeroMain has.
package com.sy7;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

public interface IZeroMain {
    String callByJson(String classMethodName, String argsJson);

    void start(Bundle bundle);

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    boolean dispatchKeyEvent(KeyEvent event, boolean ret);

    boolean dispatchGenericMotionEvent(MotionEvent event, boolean ret);

    boolean onGenericMotionEvent(MotionEvent event, boolean ret);
}
