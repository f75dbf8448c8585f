/*
 * A one-method generic callback, so a lambda can take a result of type T.
 */
package unnamed;

@FunctionalInterface
public interface SuccessCallback<T> {
    void onSuccess(T result);
}
