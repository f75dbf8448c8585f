/*
 * Passes the application to the SDK manager singleton's start method.
 */
package unnamed

import android.app.Application

object AppInitializer {
  fun init(application: Application?) {
    SdkManager.getInstance().start(application)
  }
}
