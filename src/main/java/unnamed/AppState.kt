/*
 * Keeps a file-level boolean flag behind accessors, formats the current time, and creates
 * coroutine scopes.
 */
package unnamed

import android.app.Application
import com.blankj.utilcode.util.TimeUtils
import kotlinx.coroutines.*

private var flag = false

fun getNowTime(): String {
  return TimeUtils.getNowString(TimeUtils.getSafeDateFormat(StringDecoder.decode("")))
}

fun getFlag(): Boolean {
  return flag
}

fun setFlag(value: Boolean) {
  flag = value
}

fun createScope(application: Application): CoroutineScope {
  // SupervisorJob keeps one failed child coroutine from cancelling the others.
  return CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
