/*
 * Stand-in for the ad SDK (an ad service, not rebuilt): init succeeds and every load reports
 * that no ad came.
 */
package com.bytedance.sdk.openadsdk;

/** The SDK's settings: the stand-in needs none of them, so the builder takes and drops them. */
public class TTAdConfig {

    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
