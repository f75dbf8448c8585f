/*
 * Gates post-init work and ad display on the ad policy.
 */
package unnamed

import com.renrilin.stepaward.base.utils.Rom
import com.blankj.utilcode.util.Utils

object LaunchGate {
  fun runPostInit() {
    if (AdPolicy.isRestricted()) {
      PostInitializer.run()
    }
  }

  /**
   * True only for a restricted, not-allowed policy with a service provider present and a matching
   * channel or target ROM.
   */
  fun shouldShowAd(): Boolean {
    val policy = AdPolicy
    if (policy.isAllowed() || !policy.isRestricted()) {
      return false
    }
    if (AppComponent.getInstance().getServiceProvider() == null) {
      return false
    }
    val channel = ChannelUtils.getChannel(Utils.getApp())
    return channel == StringDecoder.decode("") || Rom.isTargetRom()
  }
}
