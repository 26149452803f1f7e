/*
 * Wraps the game SDK's voice functions so that script code can record, recognise, upload, download
 * and play voice messages. The constructor must run first: it registers the record and playback
 * callbacks, fetches the voice directory and pre-fetches a recording path, all asynchronously.
 * startTalk records into the pre-fetched path; on completion or timeout the record callback starts
 * recognition on that path and uploads the file. Results go back as Lua events through
 * fnServerReturn, speechReturn and volumeChanged. The JSONArray overloads adapt each call for the
 * script bridge and turn booleans into the strings "true" or "false".
 */
package com.zero.manager.speech;

import android.os.Build;

import com.ssjj.fnsdk.core.SsjjFNListener;
import com.ssjj.fnsdk.core.SsjjFNParams;
import com.ssjj.fnsdk.core.SsjjFNSDK;
import com.sy7.UnityUtils;
import com.unity3d.player.UnityPlayer;
import com.zero.main.BaseManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: SpeechManager
 * @Description: 百度语音管理类
 * 这里语音识别的录音控制会调用Fn那边的接口
 * 获得返回的录音文件后，在传给百度识别
 */
public class SpeechManager extends BaseManager {

	/**
	 * These three values are the funcType sent by speechReturn: ONRESULT when recognition ends and
	 * PLAYCOMPLETION when playback ends. INIT is not sent anywhere in this class.
	 */
	public static int INIT = 0; //初始化
	public static int ONRESULT = 1; //识别结果
    public static int PLAYCOMPLETION = 2; //播放结束

    /**
     * These codes are matched against requestCode in the record callback registered by the
     * constructor.
     */
    final int CODE_ON_START = 10; //开始录音回调
    final int CODE_ON_RECORDING = 11; //正在录音中
    final int CODE_ON_COMPLETION = 12; //录音结束回调
    final int CODE_ON_FAIL = 13; //录音失败回调
    final int CODE_ON_CANCEL = 14; //取消录音回调
    final int CODE_ON_TIMEOUT = 15; //录音超时回调
    final int CODE_ON_STOP = 16; //停止录音回调

    private String mRoleId = "";
    private String mServerId = "";
    private String resultsText = ""; //识别结果
    private String voicePathDir = ""; //语音目录
    /**
     * All recording and playback entry points check this flag. Besides the constructor, it becomes
     * true only when the checkPermissions callback reports code 0, and nothing sets it back to
     * false.
     */
    private boolean hasPermission = false; //是否授权录音
    private String voiceUrl = ""; //用于保存录音的地址
    /**
     * startTalk copies voiceUrl here. Recognition reads this field later, so starting a new
     * recording before recognition runs replaces the path it will use.
     */
    private String oldVoiceUrl = ""; //录音的地址

    /**
     * 构造函数
     */
    public SpeechManager() {
        // From Android 6.0 (API 23) RECORD_AUDIO is a runtime permission. The first gated call
        // therefore asks for it and returns false instead of acting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //如果SDK大于等于23，就要判断当前时候已经有此权限
            this.hasPermission = false;
        } else {
            //如果版本小于23，默认没问题
            this.hasPermission = true;
        }

        //清除一天前的无用录音
        SsjjFNParams params = new SsjjFNParams();
        // Both values go to the SDK as strings, because the params only take string values.
        params.put("day", 1 + "");
        params.put("maxSize", 100000000 + "");
        SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "cleanVoiceFiles", params, new SsjjFNListener() {
            @Override
            public void onCallback(int requestCode, String message, SsjjFNParams ssjjFNParams) {
            }
        });

        //获取录音路径
        SsjjFNParams params1 = new SsjjFNParams();
        SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "getVoiceFilesDir", params1, new SsjjFNListener() {
            @Override
            public void onCallback(int requestCode, String message, SsjjFNParams ssjjFNParams) {
                // voicePathDir stays unchanged unless the request succeeds with params.
                // downloadMP3 adds a file name directly after the trailing slash added here.
                if (requestCode == 0 && ssjjFNParams != null) {
                    voicePathDir = ssjjFNParams.get("voiceDir") + "/";
                }
            }
        });

        //设置录音回调
        SsjjFNParams params2 = new SsjjFNParams();
        SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "setCallbackRecordVoice", params2, new SsjjFNListener() {
            @Override
            public void onCallback(int requestCode, String message, SsjjFNParams ssjjFNParams) {

                // Failure and cancel send nothing to Lua.
                if (requestCode == CODE_ON_START) { //开始

                } else if (requestCode == CODE_ON_RECORDING) { //录音中

                    // The second argument is the default, so a missing amplitudeLevel reports 0.
                    int amplitudeLevel = ssjjFNParams.get("amplitudeLevel", 0);
                    SpeechManager.this.volumeChanged(amplitudeLevel);
                } else if (requestCode == CODE_ON_COMPLETION) { //结束

                    String savePath = ssjjFNParams.get("savePath"); //amr地址

                    // Recognition and upload both read the path that startTalk saved into
                    // oldVoiceUrl. The path in savePath is passed to the upload only.
                    // ONRESULT is sent by the baiduSpeechToText callback, once resultsText is set.
                    SpeechManager.this.setResultsText(); //调用百度语音识别，结果存在resultsText中

                    SpeechManager.this.uploadMP3(savePath); //上传录音
                } else if (requestCode == CODE_ON_FAIL) { //失败

                } else if (requestCode == CODE_ON_CANCEL) { //取消

                } else if (requestCode == CODE_ON_TIMEOUT) { //超时

                    // A timeout after the 30000 ms limit set in startTalk is handled like a normal
                    // completion. The partial recording is still recognised and uploaded.
                    String savePath = ssjjFNParams.get("savePath"); //amr地址

                    SpeechManager.this.setResultsText(); //调用百度语音识别，结果存在resultsText中

                    SpeechManager.this.uploadMP3(savePath); //上传录音
                }
            }
        });

        //声音播放回调
        SsjjFNParams params3 = new SsjjFNParams();
        SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "setCallbackPlayVoice", params3, new SsjjFNListener() {
            @Override
            public void onCallback(int requestCode, String message, SsjjFNParams ssjjFNParams) {
                // These codes have the same numbers as the record constants but come from the
                // playback callback. Only success (12 → state 0) and failure (13 → state 1) reach
                // Lua, as PLAYCOMPLETION.
                if (requestCode == 10) { //开始播放

                } else if (requestCode == 11) { //播放进度

                } else if (requestCode == 12) { //播放成功
                    SpeechManager.this.speechReturn(PLAYCOMPLETION, 0);
                } else if (requestCode == 13) { //播放失败
                    SpeechManager.this.speechReturn(PLAYCOMPLETION, 1);
                }
            }
        });

        //先获取一次录音地址
        getVoiceUrl();
    }

    /**
     * 获取录音文件的地址
     */
    public void getVoiceUrl() {
        SsjjFNParams params = new SsjjFNParams();
        SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "createRandomVoicePath", params, new SsjjFNListener() {
            @Override
            public void onCallback(int requestCode, String message, SsjjFNParams ssjjFNParams) {
                if (requestCode == 0 && ssjjFNParams != null) {
                    // The path is only stored when the SDK reports success. On failure, voiceUrl
                    // keeps its previous path, so a later recording would reuse it.
                    voiceUrl = ssjjFNParams.get("voicePath");
                }
            }
        });
    }

    /**
     * 开始录音
     */
    public boolean startTalk(String roleId, String serverId) {
        //权限检查没通过的话 先申请权限
        if (!hasPermission) {
            // Returns false right after requesting permission. The caller must retry once the
            // request has succeeded; the recording is not started automatically.
            checkPermissions();
            return false;
        }

        mRoleId = roleId;
        mServerId = serverId;

        //每次录音前重置结果text
        resultsText = "";
        // The copy must come before getVoiceUrl. That way this recording uses the path fetched
        // earlier, while the new request only prepares the path for the next recording.
        this.oldVoiceUrl = voiceUrl;
        getVoiceUrl();

        // The recorder writes to oldVoiceUrl. setResultsText later reads the same field, and the
        // completion callback reports the file as savePath.
        SsjjFNParams params = new SsjjFNParams();
        params.put("savePath", oldVoiceUrl);
        params.put("timeOutMs", 30000 + ""); //整个录音的超时时间（/毫秒）
        params.put("getAmplitudePeriod", 100 + ""); //获取录音振幅的间隔时间（/毫秒）
        params.put("amplitudeMaxLevel", 100 + ""); //录音振幅的最大值（/百分比）
        SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "startRecordVoice", params, new SsjjFNListener() {
            @Override
            public void onCallback(int requestCode, String message, SsjjFNParams ssjjFNParams) {

            }
        });

        return true;
    }

    /**
     * 停止录音
     */
    public boolean stopTalk() {
        //权限检查没通过的话 先申请权限
        if (!hasPermission) {
            checkPermissions();
            return false;
        }

        SsjjFNParams params = new SsjjFNParams();
        // This only asks the SDK to finish. The file is handled in the CODE_ON_COMPLETION branch
        // of the record callback, not here.
        SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "finishRecordVoice", params, new SsjjFNListener() {
            @Override
            public void onCallback(int requestCode, String message, SsjjFNParams ssjjFNParams) {
            }
        });

        return true;
    }

    /**
     * 取消录音
     */
    public boolean cancelTalk() {
        //权限检查没通过的话 先申请权限
        if (!hasPermission) {
            checkPermissions();
            return false;
        }

        SsjjFNParams params = new SsjjFNParams();
        // Cancelling leads to CODE_ON_CANCEL, which triggers no recognition and no upload.
        SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "cancelRecordVoice", params, new SsjjFNListener() {
            @Override
            public void onCallback(int requestCode, String message, SsjjFNParams ssjjFNParams) {
            }
        });

        return true;
    }

    /**
     * 获取识别结果
     */
    public String getResultsText() {
        return resultsText;
    }

    /**
     * 设置识别结果
     */
    public void setResultsText() {
        // Recognition is requested for an amr file at an 8000 Hz sample rate, the two values
        // passed below.
        SsjjFNParams params = new SsjjFNParams();
        params.put("voicePath", oldVoiceUrl); //录音地址
        params.put("format", "amr");
        params.put("rate", "8000");
        SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "baiduSpeechToText", params, new SsjjFNListener() {
            @Override
            public void onCallback(int requestCode, String message, SsjjFNParams ssjjFNParams) {
                // resultsText is only replaced on success. On failure it keeps the empty value set
                // by startTalk, yet ONRESULT is still sent with state 0. Lua must therefore read
                // getResultString to tell the two cases apart.
                if (requestCode == 0) {
                    SpeechManager.this.resultsText = ssjjFNParams.get("text", "");

                }
                SpeechManager.this.speechReturn(ONRESULT, 0);
            }
        });
    }


    /**
     * 播放语音
     */
    public boolean playVoice(String voicePath) {
        //权限检查没通过的话 先申请权限
        if (!hasPermission) {
            checkPermissions();
            return false;
        }

        SsjjFNParams params = new SsjjFNParams();
        // The path is passed unchanged. Completion or failure comes back through the playback
        // callback registered in the constructor, not through this listener.
        params.put("voicePath", voicePath);
        SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "startPlayVoice", params, new SsjjFNListener() {
            @Override
            public void onCallback(int requestCode, String message, SsjjFNParams ssjjFNParams) {
            }
        });

        return true;
    }

    /**
     * 取消播放语音
     */
    public boolean stopVoice() {
        //权限检查没通过的话 先申请权限
        if (!hasPermission) {
            checkPermissions();
            return false;
        }

        SsjjFNParams params = new SsjjFNParams();
        SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "stopPlayVoice", params, new SsjjFNListener() {
            @Override
            public void onCallback(int requestCode, String message, SsjjFNParams ssjjFNParams) {
            }
        });


        return true;
    }

    public String getServerId() {
        return mServerId;
    }

    public String getRoleId() {
        return mRoleId;
    }

    /**
     * 上传.amr录音文件
     *
     * @param path
     */
    public void uploadMP3(String path) {

        // roleId and serverId are the values saved by the last successful startTalk.
        final String roleId = getRoleId();
        final String serverId = getServerId();

        // funcType 0 marks an upload in fnServerReturn. State 0 carries the returned vcode, state
        // 1 the SDK message, and state 2 means the function is unsupported.
        if (SsjjFNSDK.getInstance().isSurportFunc("uploadVoice")) {
            SsjjFNParams params = new SsjjFNParams();
            params.add("roleId", roleId);
            params.add("serverId", serverId);
            params.add("voicePath", path);
            SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "uploadVoice", params, new SsjjFNListener() {
                @Override
                public void onCallback(int code, String message, SsjjFNParams params) {
                    if (code == 0) {
                        String vcode = params.get("vcode");
                        fnServerReturn(0, 0, vcode, "success");
                    } else {
                        fnServerReturn(0, 1, message, "error");
                    }
                }
            });
        } else {
            fnServerReturn(0, 2, "SsjjFNSDK不支持uploadVoice", "error");
        }
    }


    /**
     * 下载MP3
     */
    public String downloadMP3(JSONArray arg) throws JSONException {

        // This returns "true" once the download is requested, or "notSupport" if the SDK lacks
        // downloadVoice. The download result itself arrives later as funcType 2.
        String result = "notSupport";
        String serverId = arg.getString(0);
        // vcode is final so that the callback can send it back as param. Lua can then match each
        // result to its request when several downloads overlap.
        final String vcode = arg.getString(1);
        String fileName = arg.getString(2);
        // Example: voicePathDir "/v/" and fileName "a.amr" give savePath "/v/a.amr".
        String savePath = this.voicePathDir + fileName;

        if (SsjjFNSDK.getInstance().isSurportFunc("downloadVoice")) {
            SsjjFNParams params = new SsjjFNParams();
            params.add("serverId", serverId);
            params.add("vcode", vcode);
            params.add("savePath", savePath);
            SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "downloadVoice", params, new SsjjFNListener() {
                @Override
                public void onCallback(int code, String message, SsjjFNParams params) {
                    if (code == 0) {
                        // This savePath comes from the SDK response and hides the local savePath
                        // built above.
                        String savePath = params.get("savePath");
                        fnServerReturn(2, 0, savePath, vcode);
                    } else {
                        fnServerReturn(2, 1, message, vcode);
                    }
                }
            });

            result = "true";
        }

        return result;
    }

    /**
     * 开始录音（参数：roleId, serverId）
     */
    public String startTalk(JSONArray arg) throws JSONException {
        // Expects arg[0] as roleId and arg[1] as serverId. As with org.json getString, a missing
        // index throws JSONException.
        return startTalk(arg.getString(0), arg.getString(1)) ? "true" : "false";
    }

    /**
     * 停止录音
     */
    public String stopTalk(JSONArray arg) throws JSONException {
        // arg is unused. The same goes for the cancelTalk, stopVoice and getResultString
        // overloads.
        return stopTalk() ? "true" : "false";
    }

    /**
     * 取消录音
     */
    public String cancelTalk(JSONArray arg) throws JSONException {
        return cancelTalk() ? "true" : "false";
    }

    /**
     * 播放语音（参数：voicePath）
     */
    public String playVoice(JSONArray arg) throws JSONException {
        return playVoice(arg.getString(0)) ? "true" : "false";
    }

    /**
     * 取消播放语音
     */
    public String stopVoice(JSONArray arg) throws JSONException {
        return stopVoice() ? "true" : "false";
    }

    /**
     * 获取识别结果
     */
    public String getResultString(JSONArray arg) throws JSONException {
        return getResultsText();
    }


    /**
     * FN返回
     */

    public void fnServerReturn(int funcType, int state, String msg, String param) {


        // This produces [funcType,state,"msg","param"] with msg and param quoted as JSON strings,
        // for example [2,0,"\/dir\/a.amr","v1"].
        String jsonStr = "[" + funcType + "," + state + "," + JSONObject.quote(msg) + "," + JSONObject.quote(param) + "]";
        // Every result for upload (funcType 0) and download (funcType 2) goes to Lua through this
        // one event name.
        UnityUtils.SendLuaEvent("NativeDefine.EVENT_SPEECH_MANAGER_FN_RETURN", jsonStr);
    }

    /**
     * 讯飞的回调
     */
    public void speechReturn(int funcType, int state) {

        // Both values are plain ints, so no quoting is needed. Example: a failed playback sends
        // "[2,1]".
        String jsonStr = "[" + funcType + "," + state + "]";
        UnityUtils.SendLuaEvent("NativeDefine.EVENT_SPEECH_MANAGER_IFLYTEK_RETURN", jsonStr);
    }
    
    /**
     * 百度语音音量变化回调
     */
    public void volumeChanged(int volume) {

        // The level is sent as a bare number string, for example 42 becomes "42". It is scaled
        // against the amplitudeMaxLevel of 100 that startTalk requests.
        String jsonStr = "" + volume;
        UnityUtils.SendLuaEvent("NativeDefine.EVENT_SPEECH_MANAGER_VOLUME_CHANGED", jsonStr);
    }


    /**
     * 检查录音权限
     */
    private void checkPermissions() {
        //进行权限判断 请求权限检查
        SsjjFNParams params = new SsjjFNParams();
        params.put("title", "权限申请");
        params.put("msg", "使用该功能需要游戏申请录音权限");
        params.put("btnCancelTxt", "取消");
        params.put("btnOkTxt", "设置");
        // Only RECORD_AUDIO is requested. With needShowCustomRequestDialog set, the SDK shows the
        // dialog using the title, message and button texts above.
        params.put("permissions", "android.permission.RECORD_AUDIO"); //需要检查的授权字段
        params.put("needShowCustomRequestDialog", "true"); //是否需要显示自定义的对话框

        SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "checkPermissions", params, new SsjjFNListener() {
            @Override
            public void onCallback(int requestCode, String message, SsjjFNParams ssjjFNParams) {
                // Only code 0 grants access. Any other code leaves hasPermission false, so the
                // next gated call asks again.
                if (requestCode == 0) {
                    hasPermission = true;

                } else {
                    if (ssjjFNParams != null) {
                        ssjjFNParams.get("permissions");

                    }
                }
            }
        });

    }

}
