/*
 * Before each test, grants RECORD_AUDIO and then builds a fresh GameActivity through Robolectric's
 * full setup. Subclasses drive the game through call, the same entry the Lua side uses, and check
 * results with log, which returns the messages ShadowLog kept for a tag.
 */
package com.zero;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.zero.example.GameActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the game as the example does, with recording allowed, and reads what reached the log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected GameActivity activity;

    @Before
    public void startGame() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    // Calls as the game's Lua side does, then lets the main looper run what is due.
    protected String call(String classMethodName, String argsJson) {
        String result = activity.zeroMain.callByJson(classMethodName, argsJson);
        // Without this step, work the call posted to the main looper would not have run by the
        // time the test checks the log.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    protected static List<String> log(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only the message text is kept; the level and any throwable are dropped.
            messages.add(item.msg);
        }
        return messages;
    }
}
