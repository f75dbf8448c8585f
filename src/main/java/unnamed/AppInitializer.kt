package unnamed

import android.app.Application

object AppInitializer {
  fun init(context: Application?) {
    SdkManager.instance().start(context)
  }
}
