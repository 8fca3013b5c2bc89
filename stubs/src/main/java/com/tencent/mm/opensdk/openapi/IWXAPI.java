// Stand-in for the WeChat SDK's IWXAPI (billing), cut to one synchronous call: pay(orderInfo) returns the
// errCode (0 paid, -2 cancelled) that the SDK would hand back later. See WXAPIFactory.
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {
    int pay(String orderInfo);
}
