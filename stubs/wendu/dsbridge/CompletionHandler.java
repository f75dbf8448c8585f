// Stand-in for the DSBridge library (not served): the callback a page's JavaScript call gets its answer through.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T value);

    void complete();
}
