/*
 * Keeps one store, bound to the application context, for the settings file. Each put writes into a
 * single editor made on first use and held until save() applies it, so a batch of puts is written
 * together. Synchronization keeps that editor from being made twice or swapped in the middle of a
 * batch.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings file: puts are buffered until {@link #save()}. */
public class PreferenceStore {
    private static final String NAME = "settings";
    private static PreferenceStore instance;

    private final Context context;
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private PreferenceStore(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceStore getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A store is rebuilt when the application context changes, and any puts the old one had
        // not saved are dropped.
        if (instance == null || instance.context != app) {
            instance = new PreferenceStore(app);
        }
        return instance;
    }

    private SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    public synchronized void putString(String key, String value) {
        editor().putString(key, value);
    }

    public synchronized void putBoolean(String key, boolean value) {
        editor().putBoolean(key, value);
    }

    public synchronized void putInt(String key, int value) {
        editor().putInt(key, value);
    }

    /**
     * Reads only saved values; puts still waiting in the editor are not seen until save().
     */
    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /** Writes the buffered puts. */
    public synchronized void save() {
        if (editor != null) {
            editor.apply();
            // Clearing the editor makes the next put begin a new batch.
            editor = null;
        }
    }
}
