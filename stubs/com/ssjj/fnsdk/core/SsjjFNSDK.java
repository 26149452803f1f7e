// Stand-in for the FN SDK: no registry serves it. The analytics service, the device's microphone
// and speaker, the speech-to-text service and the voice server are not rebuilt; each is played here
// by the plainest thing that does the work from its input:
// - analytics: each event is written to the Android log with its values;
// - the microphone hears the text in microphoneText, and a recording is that text in its file;
// - speech-to-text reads that text back from the recording;
// - the voice server is a folder per serverId under the activity's files dir, a file per vcode;
// - playing a voice reads its file through.
// Listeners are called on the calling thread, but for the recording's timed events and the
// speech-to-text answer, which run on the main looper.
package com.ssjj.fnsdk.core;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public class SsjjFNSDK {
    public static final String TAG = "SsjjFNSDK";

    /**
     * What the stand-in microphone hears; "" is silence.
     */
    public static String microphoneText = "";

    private static final List<String> functions = Arrays.asList("getVoiceFilesDir", "createRandomVoicePath",
            "cleanVoiceFiles", "setCallbackRecordVoice", "setCallbackPlayVoice", "startRecordVoice",
            "finishRecordVoice", "cancelRecordVoice", "baiduSpeechToText", "startPlayVoice", "stopPlayVoice",
            "uploadVoice", "downloadVoice", "checkPermissions");

    private static final SsjjFNSDK instance = new SsjjFNSDK();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SsjjFNListener recordListener;
    private SsjjFNListener playListener;
    private String recordPath;
    private Runnable amplitudeTask;
    private Runnable timeoutTask;

    public static SsjjFNSDK getInstance() {
        return instance;
    }

    public void logLoginFinish(String suid) {
        Log.i(TAG, "logLoginFinish suid=" + suid);
    }

    public void logSelectServer(String roleLevel, String roleName, String serverId) {
        Log.i(TAG, "logSelectServer roleLevel=" + roleLevel + " roleName=" + roleName + " serverId=" + serverId);
    }

    public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
        Log.i(TAG, "logCreateRole roleId=" + roleId + " roleName=" + roleName + " serverId=" + serverId
                + " serverName=" + serverName);
    }

    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        Log.i(TAG, "logEnterGame roleId=" + roleId + " roleName=" + roleName + " roleLevel=" + roleLevel
                + " serverId=" + serverId + " serverName=" + serverName);
    }

    public void logRoleLevel(String roleLevel, String serverId) {
        Log.i(TAG, "logRoleLevel roleLevel=" + roleLevel + " serverId=" + serverId);
    }

    public boolean isSurportFunc(String name) {
        return functions.contains(name);
    }

    public void invoke(Activity activity, String name, SsjjFNParams params, SsjjFNListener listener) {
        SsjjFNParams result = new SsjjFNParams();
        try {
            if (name.equals("getVoiceFilesDir")) {
                result.add("voiceDir", voiceDir(activity).getPath());
                answer(listener, 0, "success", result);
            } else if (name.equals("createRandomVoicePath")) {
                result.add("voicePath", new File(voiceDir(activity), UUID.randomUUID() + ".amr").getPath());
                answer(listener, 0, "success", result);
            } else if (name.equals("cleanVoiceFiles")) {
                cleanVoiceFiles(voiceDir(activity), params.get("day", 0), Long.parseLong(params.get("maxSize", "0")));
                answer(listener, 0, "success", result);
            } else if (name.equals("setCallbackRecordVoice")) {
                recordListener = listener;
            } else if (name.equals("setCallbackPlayVoice")) {
                playListener = listener;
            } else if (name.equals("startRecordVoice")) {
                startRecordVoice(params);
            } else if (name.equals("finishRecordVoice")) {
                if (recordPath == null) {
                    answer(recordListener, 13, "no recording", result);
                } else {
                    saveRecording(12, result);
                }
            } else if (name.equals("cancelRecordVoice")) {
                stopRecording();
                answer(recordListener, 14, "cancel", result);
            } else if (name.equals("baiduSpeechToText")) {
                File voice = new File(params.get("voicePath", ""));
                if (voice.isFile()) {
                    result.add("text", new String(Files.readAllBytes(voice.toPath()), StandardCharsets.UTF_8));
                    handler.post(() -> answer(listener, 0, "success", result));
                } else {
                    handler.post(() -> answer(listener, 1, "no voice file: " + voice, result));
                }
            } else if (name.equals("startPlayVoice")) {
                File voice = new File(params.get("voicePath", ""));
                answer(playListener, 10, "play", result);
                if (voice.canRead()) {
                    Files.readAllBytes(voice.toPath());
                    answer(playListener, 12, "success", result);
                } else {
                    answer(playListener, 13, "can't read " + voice, result);
                }
            } else if (name.equals("stopPlayVoice")) {
                // A voice is played through at once, so there is nothing left to stop.
            } else if (name.equals("uploadVoice")) {
                File voice = new File(params.get("voicePath", ""));
                File server = serverDir(activity, params.get("serverId"));
                if (voice.isFile()) {
                    String vcode = String.valueOf(server.list().length + 1);
                    Files.copy(voice.toPath(), new File(server, vcode).toPath());
                    result.add("vcode", vcode);
                    answer(listener, 0, "success", result);
                } else {
                    answer(listener, 1, "no voice file: " + voice, result);
                }
            } else if (name.equals("downloadVoice")) {
                File stored = new File(serverDir(activity, params.get("serverId")), params.get("vcode", ""));
                if (stored.isFile()) {
                    Files.copy(stored.toPath(), new File(params.get("savePath")).toPath(), StandardCopyOption.REPLACE_EXISTING);
                    result.add("savePath", params.get("savePath"));
                    answer(listener, 0, "success", result);
                } else {
                    answer(listener, 1, "unknown vcode: " + params.get("vcode"), result);
                }
            } else if (name.equals("checkPermissions")) {
                String missing = "";
                for (String permission : params.get("permissions", "").split(",")) {
                    if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing += (missing.isEmpty() ? "" : ",") + permission;
                    }
                }
                result.add("permissions", missing);
                answer(listener, missing.isEmpty() ? 0 : 1, missing.isEmpty() ? "success" : "denied", result);
            } else {
                answer(listener, 1, "not supported: " + name, result);
            }
        } catch (IOException exception) {
            answer(listener, 1, exception.toString(), result);
        }
    }

    private void answer(SsjjFNListener listener, int code, String message, SsjjFNParams params) {
        if (listener != null) {
            listener.onCallback(code, message, params);
        }
    }

    private File voiceDir(Activity activity) {
        File dir = new File(activity.getFilesDir(), "voice");
        dir.mkdirs();
        return dir;
    }

    private File serverDir(Activity activity, String serverId) {
        File dir = new File(activity.getFilesDir(), "voiceServer/" + serverId);
        dir.mkdirs();
        return dir;
    }

    // Deletes the files older than day days, then the oldest while the folder holds more than maxSize bytes.
    private void cleanVoiceFiles(File dir, int day, long maxSize) {
        File[] files = dir.listFiles();
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        long oldest = System.currentTimeMillis() - day * 24L * 3600 * 1000;
        for (File file : files) {
            if (file.lastModified() < oldest || size > maxSize) {
                size -= file.length();
                file.delete();
            }
        }
    }

    private void startRecordVoice(SsjjFNParams params) {
        stopRecording();
        recordPath = params.get("savePath");
        final int period = params.get("getAmplitudePeriod", 100);
        final int maxLevel = params.get("amplitudeMaxLevel", 100);
        final int timeOutMs = params.get("timeOutMs", 60000);
        answer(recordListener, 10, "start", new SsjjFNParams());
        amplitudeTask = new Runnable() {
            @Override
            public void run() {
                boolean heard = !microphoneText.isEmpty();
                SsjjFNParams amplitude = new SsjjFNParams();
                amplitude.add("amplitudeLevel", heard ? maxLevel + "" : "0");
                handler.postDelayed(this, period);
                answer(recordListener, 11, "recording", amplitude);
            }
        };
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                saveRecording(15, new SsjjFNParams());
            }
        };
        handler.postDelayed(timeoutTask, timeOutMs);
        amplitudeTask.run();
    }

    // Ends the recording, writes what the microphone heard to its file and reports code with
    // savePath added to result; code 13 when the file can't be written.
    private void saveRecording(int code, SsjjFNParams result) {
        result.add("savePath", recordPath);
        stopRecording();
        try {
            Files.write(new File(result.get("savePath")).toPath(), microphoneText.getBytes(StandardCharsets.UTF_8));
            answer(recordListener, code, "success", result);
        } catch (IOException exception) {
            answer(recordListener, 13, exception.toString(), new SsjjFNParams());
        }
    }

    private void stopRecording() {
        handler.removeCallbacks(amplitudeTask);
        handler.removeCallbacks(timeoutTask);
        recordPath = null;
    }
}
