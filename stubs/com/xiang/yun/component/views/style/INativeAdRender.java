// Stand-in for the ad core's native ad render views (the app maker's ad SDK, not served): a render a native loader is bound to.
package com.xiang.yun.component.views.style;

public interface INativeAdRender {
}
