/*
 * Checks SpeechManager through the events it sends under the UnityUtils tag, setting the stub
 * SDK's microphone text for each test and moving time by idling the main looper. Recognition
 * answers and recording ticks are posted to the looper, so they arrive only when time is passed or
 * the looper is idled.
 */
package com.zero.manager.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.ssjj.fnsdk.core.SsjjFNSDK;
import com.zero.GameTestBase;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SpeechManagerTest extends GameTestBase {
    static final String FN_RETURN = "NativeDefine.EVENT_SPEECH_MANAGER_FN_RETURN ";
    static final String IFLYTEK_RETURN = "NativeDefine.EVENT_SPEECH_MANAGER_IFLYTEK_RETURN ";
    static final String VOLUME_CHANGED = "NativeDefine.EVENT_SPEECH_MANAGER_VOLUME_CHANGED ";

    private void pass(long ms) {
        // Runs the main looper's tasks that are due within ms; pass(0) still runs whatever is
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void startTalking(String text) {
        SsjjFNSDK.microphoneText = text;
        // The first call asks for the permission and records nothing.
        assertEquals("false", call("SpeechManager.startTalk", "[\"r1\", \"9\"]"));
        assertEquals("true", call("SpeechManager.startTalk", "[\"r1\", \"9\"]"));
    }

    @Test
    public void talkIsRecognisedUploadedDownloadedAndPlayed() {
        // Talk starts silent, so the first volume event is 0. The text set after that is heard on
        // the next amplitude tick at 100 ms, which gives 100.
        startTalking("");
        SsjjFNSDK.microphoneText = "hello";
        pass(100);
        // Called directly rather than through call, so the looper is not idled and the posted
        // recognition answer is still pending when the log is read.
        assertEquals("true", activity.zeroMain.callByJson("SpeechManager.stopTalk", ""));
        // Recognition has not answered yet, so Lua is told of no result.
        assertEquals(Arrays.asList(VOLUME_CHANGED + "0", VOLUME_CHANGED + "100",
                FN_RETURN + "[0,0,\"1\",\"success\"]"), log("UnityUtils"));
        pass(0);
        assertEquals(IFLYTEK_RETURN + "[1,0]", log("UnityUtils").get(3));
        assertEquals("hello", call("SpeechManager.getResultString", ""));

        // The stub server numbers uploads per serverId from 1, so the "hello" upload to server 9
        // is vcode 1, and the copy lands in the voice folder under the given name.
        String copy = new File(new File(activity.getFilesDir(), "voice"), "copy.amr").getPath();
        assertEquals("true", call("SpeechManager.downloadMP3", "[\"9\", \"1\", \"copy.amr\"]"));
        assertEquals("true", call("SpeechManager.playVoice", "[\"" + copy + "\"]"));
        List<String> events = log("UnityUtils");
        assertEquals(Arrays.asList(FN_RETURN + "[2,0," + JSONObject.quote(copy) + ",\"1\"]", IFLYTEK_RETURN + "[2,0]"),
                events.subList(4, events.size()));
    }

    @Test
    public void timeoutIsDeliveredLikeAFinish() {
        startTalking("too long");
        // 30000 ms runs past the recording's time limit. The timeout ends with the same two events
        // as stopTalk and keeps the heard text.
        pass(30000);
        List<String> events = log("UnityUtils");
        assertEquals(Arrays.asList(FN_RETURN + "[0,0,\"1\",\"success\"]", IFLYTEK_RETURN + "[1,0]"),
                events.subList(events.size() - 2, events.size()));
        assertEquals("too long", call("SpeechManager.getResultString", ""));
    }

    @Test
    public void cancelledTalkDeliversNothing() {
        startTalking("never sent");
        assertEquals("true", call("SpeechManager.cancelTalk", ""));
        pass(30000);
        // Only the first volume tick, heard at start, is logged. No later tick or result arrives
        // after the cancel.
        assertEquals(Arrays.asList(VOLUME_CHANGED + "100"), log("UnityUtils"));
        assertEquals("", call("SpeechManager.getResultString", ""));
    }

    @Test
    public void missingVoicesReportFailure() {
        // An unknown vcode still returns "true"; the failure reaches Lua only as events.
        assertEquals("true", call("SpeechManager.downloadMP3", "[\"9\", \"7\", \"none.amr\"]"));
        // The first call asks for the permission and plays nothing.
        assertEquals("false", call("SpeechManager.playVoice", "[\"/no/such.amr\"]"));
        assertEquals("true", call("SpeechManager.playVoice", "[\"/no/such.amr\"]"));
        assertEquals(Arrays.asList(FN_RETURN + "[2,1,\"unknown vcode: 7\",\"7\"]", IFLYTEK_RETURN + "[2,1]"),
                log("UnityUtils"));
        assertTrue(call("SpeechManager.downloadMP3", "[\"9\", \"7\"]").startsWith("!!"));
    }

    @Test
    public void refusedPermissionStopsEveryCall() {
        // With the permission denied, every call stays "false" however often it is made. Nothing
        // is sent to Lua and no server folder is created.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        for (int i = 0; i < 2; i++) {
            assertEquals("false", call("SpeechManager.startTalk", "[\"r1\", \"9\"]"));
        }
        assertEquals("false", call("SpeechManager.stopTalk", ""));
        assertEquals("false", call("SpeechManager.playVoice", "[\"a.amr\"]"));
        assertEquals(Collections.emptyList(), log("UnityUtils"));
        assertFalse(new File(activity.getFilesDir(), "voiceServer/9").exists());
    }
}
