// Stand-in for the vendor SDK's WeChat login result bean (not served): type only.
package com.xiang.yun.common.base.beans.wx;

public class WxLoginResult {
}
