/*
 * Checks the registry that ZeroMain fills at startup and the routing done by callByJson. A name of
 * the form Manager.method reaches that manager, and a success returns a plain string. Every
 * failure returns text starting with "!!" and writes one ZLogger error.
 */
package com.zero.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zero.GameTestBase;
import com.zero.manager.log.LogManager;
import com.zero.manager.push.SYPushManager;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class ZeroMainTest extends GameTestBase {

    @Test
    public void registersManagersAndRoutesCalls() {
        // Expects exactly eleven managers with SYPushManager last, so the order of registration is
        // part of what is checked.
        assertEquals(11, BaseManager.getAllSubManagers().size());
        assertTrue(BaseManager.getSubManager("LogManager") instanceof LogManager);
        assertTrue(BaseManager.getAllSubManagers().get(10) instanceof SYPushManager);
        assertNull(BaseManager.getSubManager("Nobody"));

        assertEquals("", call("LogManager.loginFinish", "[\"10001\"]"));
        assertEquals(Arrays.asList("logLoginFinish suid=10001"), log("SsjjFNSDK"));
        // null and blank args are an empty array
        assertEquals("", call("LogManager.tutorialBegin", null));
        assertEquals("", call("LogManager.tutorialBegin", "  "));
        assertEquals(2, log("SsjjFNSpecial").size());
    }

    @Test
    public void failuresReturnBangBang() {
        assertTrue(call("Nobody.method", "[]").startsWith("!!"));
        assertTrue(call("LogManager.nothing", "[]").startsWith("!!"));
        // Four failures: unknown manager, unknown method, malformed JSON with no closing bracket,
        // and too few arguments. None reaches the SDK, and each logs one error.
        assertTrue(call("LogManager.loginFinish", "[\"1\"").startsWith("!!"));
        assertTrue(call("LogManager.loginFinish", "[]").startsWith("!!"));
        assertEquals(Collections.emptyList(), log("SsjjFNSDK"));
        assertEquals(4, log("ZLogger").size());
    }

    @Test
    public void startReachesManagersAndHooksReturnRet() {
        assertTrue(log("SdkLogger").contains("信鸽推送服务初始化成功: APP version：20900"));
        assertTrue(activity.zeroMain.dispatchKeyEvent(null, true));
        assertFalse(activity.zeroMain.onGenericMotionEvent(null, false));
    }
}
