/*
 * A manager with no overrides; all of its lifecycle hooks are empty.
 */
package com.zero.manager.sdk;

import com.zero.main.BaseManager;

public class SdkManager extends BaseManager {
}
