// Stand-in for the vendor SDK's scene service (not served): keeps the tracked events and the scene pages asked for.
package com.xiang.yun.common.base.services;

import android.app.Activity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.LogUtil;

public class ModuleSceneAdService implements IModuleSceneAdService {

    private static final int MAX_KEPT = 100;

    public record Event(String name, JSONObject properties) {
    }

    /** The last tracked events, oldest first. */
    public static final List<Event> events = Collections.synchronizedList(new ArrayList<>());
    /** The parameters of the scene pages asked for, oldest first. */
    public static final List<String> launchedPages = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void trackEvent(String eventName, JSONObject properties) {
        keep(events, new Event(eventName, properties));
        LogUtil.d("SceneService", "event " + eventName + " " + properties);
    }

    @Override
    public void launchScenePage(Activity activity, String params) {
        keep(launchedPages, params);
        LogUtil.d("SceneService", "scene page " + params);
    }

    private static <T> void keep(List<T> list, T item) {
        synchronized (list) {
            list.add(item);
            if (list.size() > MAX_KEPT) {
                list.remove(0);
            }
        }
    }
}
