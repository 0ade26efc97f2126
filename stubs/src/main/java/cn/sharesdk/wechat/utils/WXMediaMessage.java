/* Stand-in for ShareSDK's WeChat WXMediaMessage: content WeChat hands to the app. */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public IMediaObject mediaObject;

    /** The message's payload type. */
    public interface IMediaObject {
    }
}
