// Stand-in for a shrunk type of the image library, under the name `nr` the files use: a small working replacement that hands on to Glide where it does the work.
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.FutureTarget;

import java.io.File;

/**
 * The image loader's entry point under its shrunk names; Glide does the loading.
 * {@code nr.oO000oO0(ctx).O000OOO0().oooO0000(url).OooO(listener).ooooooOO()} downloads {@code url}
 * into Glide's disk cache and hands the file to the listener.
 */
public final class nr {

    private nr() {
    }

    /** The request manager for {@code context} (Glide.with). */
    public static Manager oO000oO0(Context context) {
        return new Manager(Glide.with(context));
    }

    public static final class Manager {
        private final RequestManager requests;

        Manager(RequestManager requests) {
            this.requests = requests;
        }

        /** A request that only downloads the source into a file (downloadOnly). */
        public Builder<File> O000OOO0() {
            return new Builder<>(requests.downloadOnly());
        }
    }

    public static final class Builder<R> {
        private RequestBuilder<R> request;

        Builder(RequestBuilder<R> request) {
            this.request = request;
        }

        /** Loads from this address (load). */
        public Builder<R> oooO0000(String url) {
            request = request.load(url);
            return this;
        }

        /** Reports the result to {@code listener} (listener). */
        public Builder<R> OooO(i00<R> listener) {
            request = request.listener(listener);
            return this;
        }

        /** Starts the load in the background (submit). */
        public FutureTarget<R> ooooooOO() {
            return request.submit();
        }
    }
}
