/*
 * Receives one ApiError when an operation fails; usable as a lambda.
 */
package unnamed;

@FunctionalInterface
public interface ErrorCallback {
    void onError(ApiError error);
}
