/*
 * Plays the whole calls file inside one JUnit test. main passes the file path through the "calls"
 * system property, because JUnitCore builds the test class itself. run() starts one GameActivity
 * and feeds it every line in order, so state left by one call is seen by the later ones.
 */
package com.zero.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.ssjj.fnsdk.core.SsjjFNSDK;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The start: runs GameActivity under Robolectric and plays the game's Lua side from a calls file,
 * one line a call: "Manager.method [json args]". Two more lines play the device: "say TEXT" sets
 * what the microphone hears, "wait MS" lets that much time pass. "{files}" stands for the app's
 * files dir. Prints each call with its result
 * and the Android log lines it caused.
 */
@RunWith(RobolectricTestRunner.class)
public class CallsExample {

    public static void main(String[] args) {
        System.setProperty("calls", args.length > 0 ? args[0] : "example/calls.txt");
        Result result = new JUnitCore().run(CallsExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // The user allows recording when asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // Replacing {files} before the split lets it appear anywhere on the line. The limit of
            // 2 keeps the spaces inside the JSON, so "LogManager.selectServer [\"Ann\", \"12\"]"
            // gives the name and one args string.
            String[] parts = line.replace("{files}", activity.getFilesDir().getPath()).trim().split(" ", 2);
            String rest = parts.length > 1 ? parts[1].trim() : "";
            // A blank line trims to an empty name and is skipped without being printed.
            if (parts[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            if (parts[0].equals("say")) {
                SsjjFNSDK.microphoneText = rest;
            } else if (parts[0].equals("wait")) {
                // Advances the main looper's clock by MS and runs the delayed tasks that fall due
                // in that span. A value that is not a number throws and fails the run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(rest)));
            } else {
                System.out.println("= " + activity.zeroMain.callByJson(parts[0], rest));
            }
            // Runs whatever the line posted to the main looper before the next line is read.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
