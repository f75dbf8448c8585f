/*
 * A Robolectric test that launches the activity the manifest names as launcher while a local
 * backend server runs. It checks that the app config carries the app's name and that one activity
 * start was counted. It then checks that the main screen shows one tab per entry of
 * stubs/backend/tabs.json, in index order. Last, it draws the window into screen.png.
 */
package com.renrilin.stepaward.module.main;

import static org.junit.Assert.assertEquals;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renrilin.stepaward.R;
import com.renrilin.stepaward.module.lauch.HotLoadManager;

import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.Await;
import unnamed.SdkManager;

/**
 * Starts the app from the manifest's launcher with the backend stand-in, prints the tabs and saves target/screen.png
 * (drawn only under -Drobolectric.graphicsMode=NATIVE, as the README's start command runs it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {
    /**
     * Started for each test instance; stopServer stops it and clears BackendServer.PROPERTY so the
     * address is not left set for later tests.
     */
    private final BackendServer server = BackendServer.start(0);

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(BackendServer.PROPERTY);
    }

    @Test
    public void launcherShowsOneTabPerServerTab() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so the test follows
        // whichever activity that entry names.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        // Read before the launch, so building this one activity must raise the count by exactly
        // one.
        int started = HotLoadManager.getStartedActivityCount();
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        // the manifest's Application ran AdApplication's config and hands activity starts to HotStartService
        assertEquals(app.getString(R.string.app_name), SdkManager.getInstance().getConfig().getAppName());
        assertEquals(started + 1, HotLoadManager.getStartedActivityCount());

        List<String> expected = new ArrayList<>();
        List<JSONObject> tabs = JSON.parseArray(new String(Files.readAllBytes(Paths.get("stubs/backend/tabs.json"))), JSONObject.class);
        // Titles are ordered by their index field; for example, entries with indexes 2, 0, 1 give
        // their titles in the order 0, 1, 2.
        tabs.sort(Comparator.comparingInt(t -> t.getIntValue("index")));
        tabs.forEach(t -> expected.add(t.getString("title")));
        // The tabs appear only after the backend answers, so the test waits for them to match
        // before asserting.
        Await.until(() -> activity.getTabTitles().equals(expected));
        System.out.println("Tabs shown: " + activity.getTabTitles());
        assertEquals(expected, activity.getTabTitles());

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; PNG is lossless, so the quality value
        // of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The build.dir system property picks the output directory; it defaults to target.
        File png = new File(System.getProperty("build.dir", "target"), "screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
