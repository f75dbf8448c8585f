/*
 * Robolectric tests check that JsBridge's getLatAndLon answers the page with the backend server's
 * location, and with zero when the server cannot be reached. Each test instance starts its own
 * BackendServer on port 0 and collects every answer in a list through one CompletionHandler. The
 * answer comes asynchronously, so each test waits on the list before asserting. tearDown stops the
 * server and clears the property that redirects the bridge to another server address.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeLocationTest {
    private final BackendServer server = BackendServer.start(0);
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> answers = new ArrayList<>();
    /**
     * Records every answer in order; a completion without a value is stored as null, so an empty
     * list means the page has not been answered yet.
     */
    private final CompletionHandler<String> page = new CompletionHandler<String>() {
        @Override
        public void complete(String value) {
            answers.add(value);
        }

        @Override
        public void complete() {
            answers.add(null);
        }
    };

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property keeps the unreachable address set by failingServerGivesZero from
        // leaking into later tests.
        System.clearProperty(BackendServer.PROPERTY);
    }

    @Test
    public void pageGetsTheServersLocation() throws Exception {
        DWebView web = new DWebView(activity);
        // A null namespace registers the bridge's methods under their bare names, which is how
        // callHandlerFromPage names getLatAndLon.
        web.addJavascriptObject(new JsBridge(activity, web), null);
        web.callHandlerFromPage("getLatAndLon", "{}", page);
        assertTrue(Await.until(() -> !answers.isEmpty()));
        // latitude and longitude go under the same hidden key (""): the longitude, put last, is what the page gets
        assertEquals(121.4737, new JSONObject(answers.get(0)).getDouble(""), 1e-9);
    }

    @Test
    public void failingServerGivesZero() throws Exception {
        // Points the bridge at port 1 on loopback, where nothing is expected to listen, so the
        // location request fails.
        System.setProperty(BackendServer.PROPERTY, "http://127.0.0.1:1");
        // Calls the method directly, with no web view, because only the answer handed to the
        // handler is checked.
        new JsBridge(activity, null).getLatAndLon(new JSONObject(), page);
        assertTrue(Await.until(() -> !answers.isEmpty()));
        assertEquals(0, new JSONObject(answers.get(0)).getInt(""));
    }
}
