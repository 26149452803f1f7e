/*
 * Overrides no hook, so this manager ignores every lifecycle call.
 */
package com.zero.manager.utils;

import com.zero.main.BaseManager;

public class UtilsManager extends BaseManager {
}
