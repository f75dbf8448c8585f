// Stand-in for the ad core's native ad render style 29 (the app maker's ad SDK, not served): shows a download ad's app details.
package com.xiang.yun.component.views.style;

public class NativeAdStyle29 implements INativeAdRender {
    private String appVersionName;
    private String appAuthorName;
    private String appPrivacyAgreement;
    private String appPermissions;

    public void setAdAppVersionName(String versionName) {
        appVersionName = versionName;
    }

    public void setAdAppAuthorName(String authorName) {
        appAuthorName = authorName;
    }

    public void setAdAppPrivacyAgreement(String privacyAgreement) {
        appPrivacyAgreement = privacyAgreement;
    }

    public void setAdAppPermissions(String permissionsUrl) {
        appPermissions = permissionsUrl;
    }
}
