// Stand-in for the vendor SDK's scene service interface (not served): event tracking and scene pages.
package com.xiang.yun.common.base.services;

import android.app.Activity;

import org.json.JSONObject;

public interface IModuleSceneAdService {

    void trackEvent(String eventName, JSONObject properties);

    /** Opens the scene page the JSON parameters describe (AppSettings.launchScenePage). */
    void launchScenePage(Activity activity, String params);
}
