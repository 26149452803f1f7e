/*
 * A manager that overrides no hook, so lifecycle calls do nothing.
 */
package com.zero.manager.immersion;

import com.zero.main.BaseManager;

public class ImmersionManager extends BaseManager {
}
