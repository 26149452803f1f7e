/*
 * A manager that overrides nothing, so each lifecycle call is a no-op.
 */
package com.zero.manager.shipin;

import com.zero.main.BaseManager;

public class ShipinManager extends BaseManager {
}
