/*
 * Registered as a manager, but every lifecycle hook it inherits is empty.
 */
package com.zero.manager.share;

import com.zero.main.BaseManager;

public class ShareManager extends BaseManager {
}
