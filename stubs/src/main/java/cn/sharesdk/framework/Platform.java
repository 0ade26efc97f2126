/* Stand-in for ShareSDK's Platform: a share target (WeChat, QQ, ...), known to share callbacks only. */
package cn.sharesdk.framework;

public abstract class Platform {
}
