/*
 * Exercises NewPeopleRewardViewModel against a local BackendServer. fetchReward and reportEvent go
 * over HTTP, and their outcome is polled through the reward and error LiveData or through the
 * server's recorded events. normalizeChannel and sign are checked directly. Each test instance
 * starts a fresh server that sets the backend property, and tearDown stops the server and clears
 * the property.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renrilin.stepaward.module.main.bean.NewPeopleReward;

import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewPeopleRewardViewModelTest {
    private final BackendServer server = BackendServer.start(0);
    private final NewPeopleRewardViewModel model = new NewPeopleRewardViewModel();

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(BackendServer.PROPERTY);
    }

    @Test
    public void fetchRewardFillsTheReward() throws Exception {
        model.fetchReward(2, "open-1", 7);
        assertTrue(Await.until(() -> model.getRewardLive().getValue() != null));
        NewPeopleReward r = model.getRewardLive().getValue();
        // The server echoes the open id, reward type and task id; the coin comes from its settings
        // data and is expected to be 10000.
        assertEquals("open-1 2 7 10000", r.getOpenId() + " " + r.getRewardType() + " " + r.getTaskId() + " " + r.getCoin());
        assertNull(model.getErrorLive().getValue());
    }

    @Test
    public void failingServerFillsTheError() throws Exception {
        model.fetchReward(2, "open-1", 7);
        // The server keeps the open ids it has rewarded, so the second request gets code 409
        // inside the envelope, and its msg is expected to reach the error LiveData.
        model.fetchReward(2, "open-1", 7); // granted once per open id
        assertTrue(Await.until(() -> model.getErrorLive().getValue() != null));
        assertEquals("new-user reward already claimed", model.getErrorLive().getValue());

        System.setProperty(BackendServer.PROPERTY, "http://127.0.0.1:1");
        // This model's request is expected to fail, leaving the reward null while the error is
        // set.
        NewPeopleRewardViewModel offline = new NewPeopleRewardViewModel();
        offline.fetchReward(2, "open-2", 7);
        assertTrue(Await.until(() -> offline.getErrorLive().getValue() != null));
        assertNull(offline.getRewardLive().getValue());
    }

    @Test
    public void reportEventReachesTheServer() throws Exception {
        model.reportEvent("page_view", "{\"page\":\"welfare\"}");
        assertTrue(Await.until(() -> !server.events().isEmpty()));
        assertEquals(List.of(List.of("page_view", "{\"page\":\"welfare\"}")), server.events());
    }

    @Test
    public void normalizeChannelReplacesTheIdOnlyInDebugBuilds() {
        assertEquals("open-1", model.normalizeChannel("open-1"));
        // Marks the test application as debuggable, which normalizeChannel is expected to check.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // the channel ("": the manifest names none) ends with the hidden suffix
        assertEquals("", model.normalizeChannel("open-1"));
    }

    @Test
    public void signEncodesTheEcpmReportWithItsSignature() {
        // The split uses the regex \\. because a bare "." would match every character. The first
        // part is URL-safe Base64 of the JSON report, and the second is 64 lowercase hex digits,
        // that is, 32 bytes.
        String[] signed = model.sign("ad-1", "src-2", "snow-3", "12.5").split("\\.");
        JSONObject report = JSON.parseObject(new String(Base64.getUrlDecoder().decode(signed[0]), StandardCharsets.UTF_8));
        assertEquals("ad-1 src-2 snow-3 12.5", report.getString("adId") + " " + report.getString("sourceId") + " "
                + report.getString("snowflakeId") + " " + report.getString("ecpm"));
        assertTrue(signed[1].matches("[0-9a-f]{64}"));
    }
}
