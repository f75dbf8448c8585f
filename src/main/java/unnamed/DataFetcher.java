/*
 * A loader contract: loadData reports its outcome through the callback, either the data (possibly
 * null) or an exception, while cancel and cleanup end or release a load.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

public interface DataFetcher<T> {

  interface DataFetcherCallback<T> {

    void onDataReady(@Nullable T data);

    void onLoadFailed(@NonNull Exception e);
  }

  void cleanup();

  void cancel();

  @NonNull
  Class<T> getDataClass();

  @NonNull
  DataSource getDataSource();

  void loadData(@NonNull Priority priority, @NonNull DataFetcherCallback<? super T> callback);
}
