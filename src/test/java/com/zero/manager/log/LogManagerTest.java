/*
 * Checks that each LogManager method passes its JSON arguments on to the FN SDK in the SDK's own
 * parameter order, which is not always the game's. For example, selectServer takes name, level and
 * server, while the SDK line reads level 12, name Ann, server 9.
 */
package com.zero.manager.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zero.GameTestBase;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class LogManagerTest extends GameTestBase {

    @Test
    public void roleEventsReachTheSdkInItsOrder() {
        call("LogManager.loginFinish", "[\"10001\"]");
        call("LogManager.selectServer", "[\"Ann\", \"12\", \"9\"]");
        call("LogManager.createRole", "[\"r1\", \"Ann\", \"9\", \"S9\"]");
        call("LogManager.enterGame", "[\"r1\", \"Ann\", \"12\", \"9\", \"S9\"]");
        call("LogManager.roleLevelUp", "[\"13\", \"9\"]");
        assertEquals(Arrays.asList(
                "logLoginFinish suid=10001",
                "logSelectServer roleLevel=12 roleName=Ann serverId=9",
                "logCreateRole roleId=r1 roleName=Ann serverId=9 serverName=S9",
                "logEnterGame roleId=r1 roleName=Ann roleLevel=12 serverId=9 serverName=S9",
                "logRoleLevel roleLevel=13 serverId=9"), log("SsjjFNSDK"));
    }

    @Test
    public void specialEventsReachTheSdkWithTheirParams() {
        for (String method : new String[] {"tutorialBegin", "tutorialComplete", "thaiTutorialComplete",
                "hkBeforeLoad", "hkAfterLoad", "hkEnterGame"}) {
            // An empty args string is accepted like [] for methods that take no arguments, and
            // each of these returns an empty string.
            assertEquals("", call("LogManager." + method, ""));
        }
        call("LogManager.hkSelectServer", "[\"9\"]");
        call("LogManager.hkLoginFinish", "[\"Ann\"]");
        call("LogManager.paySuccess", "[\"6.00\"]");
        // thaiTutorialComplete sends a fixed contentId, FFA, that no argument supplies, while the
        // other parameterless events send an empty map.
        assertEquals(Arrays.asList(
                "istar_api_tutorial_begin {}",
                "istar_api_tutorial_complete {}",
                "hw_api_logFinishGuide {hw_param_logFinishGuide_contentId=FFA}",
                "hw_api_logloadStartBeforeLogin {}",
                "hw_api_logloadFinishBeforeLogin {}",
                "hw_api_logClickEnterLog {}",
                "hw_api_loginServerLog {hw_param_log_serverId=9}",
                "hw_api_logRoleLoginLog {hw_param_log_roleName=Ann}",
                "hw_api_logPaySuccess {hw_param_log_money=6.00}"), log("SsjjFNSpecial"));
    }

    @Test
    public void missingArgumentLogsNothing() {
        // One argument short fails the whole call before the SDK is reached, so no half-filled
        // event is logged.
        assertTrue(call("LogManager.selectServer", "[\"Ann\", \"12\"]").startsWith("!!"));
        assertTrue(call("LogManager.paySuccess", "[]").startsWith("!!"));
        assertEquals(Collections.emptyList(), log("SsjjFNSDK"));
        assertEquals(Collections.emptyList(), log("SsjjFNSpecial"));
    }
}
