package unnamed;

import android.app.Application;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Loads a JSON config bundled in the app's assets. */
public class ConfigLoader {
    /** The JSON object in the asset {@code name}; an empty object when it is missing or not JSON. */
    public static Object load(String name, Application application) {
        try (InputStream in = application.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
        } catch (IOException | JSONException e) {
            LogUtil.w("no config in asset '" + name + "': " + e.getMessage());
            return new JSONObject();
        }
    }
}
