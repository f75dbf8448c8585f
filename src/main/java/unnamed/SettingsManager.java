/*
 * Persists a name and two options through a PreferenceStore obtained for the given Context, under
 * keys decoded at class initialisation. The name is cached in memory after setName; getName falls
 * back to the store while the cache is null or empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class SettingsManager
{

    public final static String nameKey = StringDecoder.decode("");
    public final static String fallbackKey = StringDecoder.decode("");
    public final static String versionKey = StringDecoder.decode("");
    public final static String tokenKey = StringDecoder.decode("");
    public final static String idKey = StringDecoder.decode("");
    public final static String sessionKey = StringDecoder.decode("");
    public final static String flagKey = StringDecoder.decode("");
    public final static String levelKey = StringDecoder.decode("");

    public PreferenceStore store;
    public String cachedName;
    public Context context;

    public SettingsManager(Context context)
    {
        this.context = context;
        store = PreferenceStore.getInstance(context);
    }

    public void setName(String name)
    {
        // A name equal to this decoded value is ignored; a null name throws NullPointerException
        // here.
        if (name.equals(StringDecoder.decode("")))
        {
            return;
        }

        cachedName = name;
        store.putString(nameKey, name);
        store.save();
    }

    public String getName()
    {
        // The loaded value isn't written back to cachedName, so the store is read on each call
        // until setName runs.
        if (TextUtils.isEmpty(cachedName))
        {
            return loadName();
        }
        return cachedName;
    }

    public void saveOptions(boolean flag, int level)
    {
        store.putBoolean(flagKey, flag);
        store.putInt(StringDecoder.decode(""), level);
        store.save();
    }

    public final String loadName()
    {
        // Returns an empty string when nothing is stored under nameKey.
        return store.getString(nameKey, "");
    }


}
