/*
 * Registered like the others but overrides nothing; each hook is empty.
 */
package com.zero.manager.chushou;

import com.zero.main.BaseManager;

public class ChushouManager extends BaseManager {
}
