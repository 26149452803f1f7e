/*
 * Keeps one static, process-wide list of managers in the order they were added, and gives each
 * manager lifecycle hooks with empty bodies. add only appends, so adding again without
 * clearAllSubManagers leaves duplicates, and getSubManager then returns the earlier one.
 */
package com.zero.main;

import android.content.Intent;
import android.os.Bundle;

import com.zero.tools.ZLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every sub manager, and the registry of the managers that ZeroMain created. The hooks do
 * nothing unless a manager overrides them.
 */
public class BaseManager {
    private static final List<BaseManager> subManagers = new ArrayList<BaseManager>();

    // A manager that can't be created is logged and left out.
    public static void addSubManager(Class managerClass) {
        try {
            // Needs an accessible no-argument constructor. A missing constructor, a constructor
            // that throws, or a class that is not a BaseManager all end in the catch.
            subManagers.add((BaseManager) managerClass.getDeclaredConstructor().newInstance());
        } catch (Exception exception) {
            ZLogger.Error("addSubManager失败 class={0} exception={1}", managerClass.getName(), exception);
        }
    }

    // managerName is the simple name of the manager's class, for example "LogManager"
    public static BaseManager getSubManager(String managerName) {
        for (BaseManager manager : subManagers) {
            if (manager.getClass().getSimpleName().equals(managerName)) {
                return manager;
            }
        }
        return null;
    }

    public static List<BaseManager> getAllSubManagers() {
        // Returns the live list, not a copy, so callers see later additions and can change it.
        return subManagers;
    }

    public static void clearAllSubManagers() {
        subManagers.clear();
    }

    public void start(Bundle bundle) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
