package unnamed;

import com.tencent.mmkv.MMKV;

/** Named key-value stores (MMKV). */
public class KeyValueStore {
    public static MMKV getStore(String name) {
        return MMKV.mmkvWithID(name);
    }
}
