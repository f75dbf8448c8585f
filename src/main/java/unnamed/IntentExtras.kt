/*
 * Intent helpers for exact, case-sensitive string-extra matching, for putting a value under a
 * fixed key, and for reading a string extra that falls back to empty.
 */
@file:JvmName("IntentExtras")

package unnamed

import android.content.Intent

fun Intent.hasExtra(key: String, value: String): Boolean {
  return hasExtra(key) && getStringExtra(key).equals(value, ignoreCase = false)
}

fun Intent.putExtra(value: String) {
  this.putExtra(StringDecoder.decode(""), value)
}

@JvmName("getStringExtraOrEmpty")
fun Intent.getStringExtra(key: String): String {
  return if (hasExtra(key)) getStringExtra(key) ?: "" else ""
}
