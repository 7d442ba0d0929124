/* Stand-in for the TT ad network's device-data controller (see TTAdSdk): the app overrides what it hands on. */
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public String getDevOaid() {
        return null;
    }
}
