package unnamed;

import androidx.annotation.NonNull;

/**
 * Rewinds a piece of data so it can be read again; the same contract as Glide's rewinder.
 */
public interface DataRewinder<T> extends com.bumptech.glide.load.data.DataRewinder<T> {

    /**
     * Builds a {@link DataRewinder} for one data class.
     */
    interface Factory<T> extends com.bumptech.glide.load.data.DataRewinder.Factory<T> {
        @NonNull
        @Override
        DataRewinder<T> build(@NonNull T data);
    }
}
