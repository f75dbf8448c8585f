/*
 * Callback interface receiving an Event and an untyped result object.
 */
package unnamed;

public interface ResultListener {

  void onResult(Event raw, Object result);
}
