package unnamed

import android.app.Application

object AppInitializer {
  fun init(context: Application?) {
    SdkManager.getInstance().start(context)
  }
}
