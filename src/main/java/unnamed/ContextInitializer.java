/*
 * Single-method callback that receives an Android Context together with a GlideBuilder to
 * configure.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

public interface ContextInitializer {
    void initialize(@NonNull Context context, @NonNull GlideBuilder builder);
}
