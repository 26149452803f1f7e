/*
 * Registers a fixed list of manager classes with the shared BaseManager registry when constructed,
 * then forwards each Android lifecycle callback it receives to every registered manager.
 * callByJson is the string bridge: it parses a JSON argument array, picks either this object or a
 * named sub manager, reflectively invokes a method that takes one JSONArray, and returns that
 * method's result as text. The key and motion hooks hand the incoming flag straight back.
 */
package com.zero.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sy7.IZeroMain;
import com.zero.manager.background.BackgroundManager;
import com.zero.manager.chushou.ChushouManager;
import com.zero.manager.immersion.ImmersionManager;
import com.zero.manager.log.LogManager;
import com.zero.manager.push.SYPushManager;
import com.zero.manager.sdk.SdkManager;
import com.zero.manager.share.ShareManager;
import com.zero.manager.shipin.ShipinManager;
import com.zero.manager.speech.SpeechManager;
import com.zero.manager.touxiang.TouxiangManager;
import com.zero.manager.utils.UtilsManager;
import com.zero.tools.ZLogger;

import org.json.JSONArray;

import java.lang.reflect.Method;

public class ZeroMain implements IZeroMain {
    /**
     * A manager class is passed to BaseManager.addSubManager only if it is listed here.
     */
    private Class managerList [] = {
        ChushouManager.class,
        ImmersionManager.class,
        LogManager.class,
        SdkManager.class,
        ShareManager.class,
        ShipinManager.class,
        SpeechManager.class,
        TouxiangManager.class,
        UtilsManager.class,
        BackgroundManager.class,
        SYPushManager.class,
    };

    public ZeroMain() {
        // The shared registry is cleared before the classes of managerList are added, one by one
        // in array order.
        BaseManager.clearAllSubManagers();
        for (Class oneManagerClass : managerList) {
            BaseManager.addSubManager(oneManagerClass);
        }
    }

    // classMethodName is either "method" (called on this object) or "Manager.method" (called on that sub manager)
    public String callByJson(String classMethodName, String argsJson) {
        String result = "";
        try {
            JSONArray args = null;
            // Null, empty or whitespace-only argsJson becomes an empty array, so calls without
            // arguments need no JSON; any other text must parse as a JSON array or the catch below
            // produces the error reply.
            if (argsJson==null || argsJson.trim().compareTo("")==0) {
                args = new JSONArray();
            }
            else {
                args = new JSONArray(argsJson);
            }

            String methodName = classMethodName;
            Object obj = this;
            // The dot is escaped because split takes a regex; for example "X.run" gives ["X",
            // "run"], so segment 0 picks the sub manager and segment 1 the method, while a name
            // without a dot is looked up on this object.
            if (classMethodName.contains(".")) {
                String [] classMethodSplit = classMethodName.split("\\.");
                methodName = classMethodSplit[1];
                obj = BaseManager.getSubManager(classMethodSplit[0]);
            }
            // getDeclaredMethod searches only the runtime class's own methods with exactly one
            // JSONArray parameter, so an inherited method or any other signature raises
            // NoSuchMethodException and lands in the catch.
            Method method = obj.getClass().getDeclaredMethod(methodName, JSONArray.class);
            Object callResult = method.invoke(obj, args);
            // A null return and an empty string both reach the caller as "".
            result = callResult != null ? callResult.toString() : "";
        } catch (Exception exception) {
            ZLogger.Error("callByJson调用异常 classMethodName={0} argsJson={1} exception={2}", classMethodName, argsJson, exception.getMessage());
            // Any exception in the block, including bad JSON or an unknown method, is caught here
            // rather than propagated; the reply is "!!" followed by the message, so callers tell
            // failures apart by that prefix.
            result = "!!" + exception.getMessage();
        }
        return result;
    }

    public void start(Bundle bundle)
    {
        // The launch bundle is handed to each manager's start; SYPushManager sets up its push
        // state there.
        for (BaseManager manager : BaseManager.getAllSubManagers()) {
            manager.start(bundle);
        }
    }

    public void onNewIntent(Intent intent){
        // This method and the lifecycle methods after it fan the same callback out to every
        // manager that getAllSubManagers returns, in the order it returns them.
        for (BaseManager manager : BaseManager.getAllSubManagers()) {
            manager.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        for (BaseManager manager : BaseManager.getAllSubManagers()) {
            manager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onSaveInstanceState(Bundle outState){
        for (BaseManager manager : BaseManager.getAllSubManagers()) {
            manager.onSaveInstanceState(outState);
        }
    }

    public void onStart() {
        for (BaseManager manager : BaseManager.getAllSubManagers()) {
            manager.onStart();
        }
    }

    public void onRestart() {
        for (BaseManager manager : BaseManager.getAllSubManagers()) {
            manager.onRestart();
        }
    }

    public void onResume() {
        for (BaseManager manager : BaseManager.getAllSubManagers()) {
            manager.onResume();
        }
    }

    public void onPause() {
        for (BaseManager manager : BaseManager.getAllSubManagers()) {
            manager.onPause();
        }
    }

    public void onStop() {
        for (BaseManager manager : BaseManager.getAllSubManagers()) {
            manager.onStop();
        }
    }

    public void onDestroy() {
        for (BaseManager manager : BaseManager.getAllSubManagers()) {
            manager.onDestroy();
        }
    }

    public boolean dispatchKeyEvent(KeyEvent event, boolean ret) {
        // ret is returned unchanged, so the activity's own result decides; managers are not
        // consulted for input events.
        return ret;
    }

    public boolean dispatchGenericMotionEvent(MotionEvent event, boolean ret) {
        return ret;
    }

    public boolean onGenericMotionEvent(MotionEvent event, boolean ret) {
        return ret;
    }
}
