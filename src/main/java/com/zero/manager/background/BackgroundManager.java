/*
 * A manager with no overrides, so every lifecycle hook does nothing.
 */
package com.zero.manager.background;

import com.zero.main.BaseManager;

public class BackgroundManager extends BaseManager {
}
