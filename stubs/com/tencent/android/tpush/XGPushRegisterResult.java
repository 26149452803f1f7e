// Stand-in for the push SDK's register result: the token that the push service gave an account.
package com.tencent.android.tpush;

import java.io.Serializable;

public class XGPushRegisterResult implements Serializable {
    private final String token;
    private final String account;

    public XGPushRegisterResult(String token, String account) {
        this.token = token;
        this.account = account;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + token + ", account=" + account + "]";
    }
}
