/*
 * Stand-in for the bytedance ad SDK's express ad.
 */
package com.bytedance.sdk.openadsdk;

public interface TTNativeExpressAd {
}
