// Stand-in for the FN SDK's callback: the SDK is not served by any registry.
package com.ssjj.fnsdk.core;

public interface SsjjFNListener {
    void onCallback(int code, String message, SsjjFNParams params);
}
