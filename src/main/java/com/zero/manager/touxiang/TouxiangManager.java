/*
 * A manager with empty inherited hooks, since it overrides none of them.
 */
package com.zero.manager.touxiang;

import com.zero.main.BaseManager;

public class TouxiangManager extends BaseManager {
}
