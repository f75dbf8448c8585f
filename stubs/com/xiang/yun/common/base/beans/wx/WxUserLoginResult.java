// Stand-in for the vendor SDK's WeChat user login result bean (not served): type only.
package com.xiang.yun.common.base.beans.wx;

public class WxUserLoginResult {
}
