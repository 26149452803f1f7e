/*
 * Turns game-side reporting calls into SDK logging calls. Each public method reads its values by
 * position from a JSONArray into final locals and posts a Runnable to
 * UnityPlayer.currentActivity's UI thread, which makes the SDK call. Some methods call typed
 * SsjjFNSDK log methods; others invoke a named action on SsjjFNSpecial, with either no parameters
 * or an SsjjFNParams holding one key. Every method returns "" right after posting, so the caller
 * learns nothing about the report's outcome. Since LogManager is in ZeroMain's manager list and
 * every method takes a single JSONArray, the methods fit ZeroMain.callByJson's lookup.
 */
package com.zero.manager.log;

import android.util.Log;

import com.ssjj.fnsdk.core.SsjjFNParams;
import com.ssjj.fnsdk.core.SsjjFNSDK;
import com.ssjj.fnsdk.core.SsjjFNSpecial;
import com.unity3d.player.UnityPlayer;
import com.zero.main.BaseManager;

import org.json.JSONArray;
import org.json.JSONException;

/*
    log统计接入Manager
*/

public class LogManager extends BaseManager{

    /**
     * 登录完成
     *
     * @param params going to param:
     *               params[0] 长号 {@link String}
     */
    public String loginFinish(final JSONArray params) throws JSONException {
        // Values are read on the calling thread before anything is posted, so a missing index
        // throws JSONException here and no report is queued; Android's getString also turns a
        // number such as 12 into "12".
        final String suid = params.getString(0);
        // The Runnable only captures the final locals, so the JSONArray is not touched again once
        // this method returns.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SsjjFNSDK.getInstance().logLoginFinish(suid);
            }
        });

        return "";
    }

    /**
     * 选择服务器
     *
     * @param params going to param:
     *               params[0] 角色名字 {@link String}
     *               params[1] 角色等级 {@link String}
     *               params[2] 服务器id {@link String}
     */
    public String selectServer(final JSONArray params) throws JSONException {
        final String roleName = params.getString(0);
        final String roleLevel = params.getString(1);
        final String serverId = params.getString(2);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The order differs from the JSON: params hold name, level, server, but
                // logSelectServer receives level first and name second.
                SsjjFNSDK.getInstance().logSelectServer(roleLevel, roleName, serverId);
            }
        });

        return "";
    }

    /**
     * 创建角色
     *
     * @param params going to param:
     *               params[0] 角色id {@link String}
     *               params[1] 角色名字 {@link String}
     *               params[2] 服务器id {@link String}
     *               params[3] 服务器名字 {@link String}
     */
    public String createRole(final JSONArray params) throws JSONException {
        final String roleId = params.getString(0);
        final String roleName = params.getString(1);
        final String serverId = params.getString(2);
        final String serverName = params.getString(3);

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The four values go to the SDK in the same order they had in the array.
                SsjjFNSDK.getInstance().logCreateRole(roleId, roleName, serverId, serverName);
            }
        });

        return "";
    }

    /**
     * 进入游戏
     *
     * @param params going to param:
     *               params[0] 角色id {@link String}
     *               params[1] 角色名字 {@link String}
     *               params[2] 角色等级 {@link String}
     *               params[3] 服务器id {@link String}
     *               params[4] 服务器名字 {@link String}
     */
    public String enterGame(final JSONArray params) throws JSONException {
        final String roleId = params.getString(0);
        final String roleName = params.getString(1);
        final String roleLevel = params.getString(2);
        final String serverId = params.getString(3);
        final String serverName = params.getString(4);

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // All five values are passed through in array order without conversion.
                SsjjFNSDK.getInstance().logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
            }
        });

        return "";
    }

    /**
     * 玩家升级
     *
     * @param params going to param:
     *               params[0] 角色等级 {@link String}
     *               params[1] 服务器id {@link String}
     */
    public String roleLevelUp(final JSONArray params) throws JSONException {
        final String roleLevel = params.getString(0);
        final String serverId = params.getString(1);

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The level comes before the server id, which is the same order as in the array.
                SsjjFNSDK.getInstance().logRoleLevel(roleLevel, serverId);
            }
        });

        return "";
    }


    /**
     * 教程开始
     *
     * @param params going to param:
     */
    public String tutorialBegin(final JSONArray params) throws JSONException {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // params is ignored; the action is chosen only by its string name, and no
                // parameters or callback are supplied.
                SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity,
                        "istar_api_tutorial_begin", null, null);
            }
        });

        return "";
    }

    /**
     * 教程结束
     *
     * @param params going to param:
     */
    public String tutorialComplete(final JSONArray params) throws JSONException {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // As in tutorialBegin, the array is unused and only the action name differs.
                SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity,
                        "istar_api_tutorial_complete", null, null);
            }
        });

        return "";
    }

    /**
     * HW教程结束
     *
     * @param params going to param:
     */
    public String thaiTutorialComplete(final JSONArray params) throws JSONException {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The parameter object carries one fixed key and value; nothing in it comes from
                // the caller.
                SsjjFNParams p = new SsjjFNParams();
                p.put("hw_param_logFinishGuide_contentId", "FFA");
                SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity,
                        "hw_api_logFinishGuide", p, null);
            }
        });

        return "";
    }

    /**
     * 选服 登录服务器日志
     *
     * @param params going to param:
     *               params[0] 服务器id {@link String}
     */
    public String hkSelectServer(final JSONArray params) throws JSONException {
        final String serverId = params.getString(0);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SsjjFNParams p = new SsjjFNParams();
                // The server id read from params[0] is the only value passed, stored under this
                // key.
                p.put("hw_param_log_serverId", serverId);
                SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity,
                        "hw_api_loginServerLog", p, null);
            }
        });

        return "";
    }

    /**
     * 开始加载界面 登录前日志
     *
     * @param params going to param:
     */
    public String hkBeforeLoad(final JSONArray params) throws JSONException {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No parameters are sent, so any values the caller supplies are dropped.
                SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity,
                        "hw_api_logloadStartBeforeLogin", null, null);
            }
        });

        return "";
    }

    /**
     * 加载界面完成 登录前日志
     *
     * @param params going to param:
     */
    public String hkAfterLoad(final JSONArray params) throws JSONException {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This is the counterpart of hkBeforeLoad and is sent with the same empty
                // arguments.
                SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity,
                        "hw_api_logloadFinishBeforeLogin", null, null);
            }
        });

        return "";
    }

    /**
     * 游戏开始入口 点击进入游戏日志
     *
     * @param params going to param:
     */
    public String hkEnterGame(final JSONArray params) throws JSONException {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The action name alone identifies the event; params is unused.
                SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity,
                        "hw_api_logClickEnterLog", null, null);
            }
        });

        return "";
    }

    /**
     * 登录 登录日志
     *
     * @param params going to param:
     *               params[0] 角色名字 {@link String}
     */
    public String hkLoginFinish(final JSONArray params) throws JSONException {
        final String roleName = params.getString(0);

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SsjjFNParams p = new SsjjFNParams();
                // The role name is wrapped under a single key before the named action is invoked.
                p.put("hw_param_log_roleName", roleName);
                SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity,
                        "hw_api_logRoleLoginLog", p, null);
            }
        });

        return "";
    }

    /**
     * 支付成功
     *
     * @param params going to param:
     *               params[0] 金额 {@link String}
     */
    public String paySuccess(final JSONArray params) throws JSONException {
        // "-0" is written on the calling thread and "-1" only once the posted Runnable runs, so
        // the pair in logcat shows whether the UI-thread step executed.
        Log.d("unity pay", "paySuccess >>>>>>>>>>>>>>>>>>> -0");
        final String amount = params.getString(0);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("unity pay", "paySuccess >>>>>>>>>>>>>>>>>>> -1");

                SsjjFNParams p = new SsjjFNParams();
                // The amount is passed on as the text received, with no parsing or validation.
                p.put("hw_param_log_money", amount);
                SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity,
                        "hw_api_logPaySuccess", p, null);
            }
        });

        return "";
    }
}
