package unnamed;

/** Answer of a one-shot request: a result or a failure message. */
public interface ResultCallback<T> {
    void onSuccess(T data);

    void onFailure(String msg);
}
