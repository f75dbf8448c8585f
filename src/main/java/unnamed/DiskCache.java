package unnamed;

import java.io.File;

/**
 * A cache of files on disk, looked up by {@link Key}.
 */
public interface DiskCache {

    /**
     * Writes the data for a key into the file the cache hands it.
     */
    interface Writer {
    }

    void put(Key key, Writer writer);

    File get(Key key);
}
