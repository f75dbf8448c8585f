/*
 * Acts as a disk cache that stores nothing: put ignores the writer and get always returns null, so
 * every lookup misses.
 */
package unnamed;

import java.io.File;

/**
 * 不进行任何写入或读取的磁盘缓存实现
 */
public class  NoOpDiskCache implements DiskCache {
    @Override
    public void put(Key key, DiskCache.Writer writer) {
       // Do nothing
    }

    @Override
    public File get(Key key) {
        return null;
    }
}
