/*
 * Generic fetch contract: a Factory builds one fetcher per model and reports its data class, and
 * loadData returns non-null data or throws IOException.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface DataFetcher2<T> {

    interface Factory<T> {
        @NonNull
        DataFetcher2<T> create(@NonNull T model);

        @NonNull
        Class<T> getDataClass();
    }

    @NonNull
    T loadData() throws IOException;

    void cleanup();
}
