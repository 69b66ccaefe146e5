// WeChat SDK billing stand-in (stubs/): a request to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
