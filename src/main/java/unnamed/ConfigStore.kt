/*
 * Writes a double as its string form, and a key string, into LocalStorage.
 */
package unnamed

object ConfigStore {
  private val keyPrimary = StringDecoder.decode("")
  private val keySecondary = StringDecoder.decode("")

  fun saveValue(value: Double) {
    LocalStorage.put(keyPrimary, value.toString())
  }

  fun saveKey(key: String) {
    LocalStorage.put(StringDecoder.decode(""), key)
  }
}
