/*
 * Posts reward and event requests to a host chosen by debug mode. Reward results and error
 * messages reach callers through two Live holders. fetchReward sends non-null data to the reward
 * holder and non-null failure messages to the error holder. reportEvent ignores the response.
 */
package unnamed

import com.renrilin.stepaward.module.main.bean.NewPeopleReward
import com.blankj.utilcode.util.Utils
import com.blizzard.tool.base.live.Live
import com.blizzard.tool.network.response.IResponse

class NewPeopleRewardViewModel {
  private val rewardLive = Live<NewPeopleReward>()
  private val errorLive = Live<String>()

  fun getRewardLive(): Live<NewPeopleReward> = rewardLive

  fun getErrorLive(): Live<String> = errorLive

  fun fetchReward(rewardType: Int, openId: String, taskId: Int) {
    val host = UrlBuilder.build(AppEnv.isDebug())
    val path = StringDecoder.decode("")
    Http.post(host + path)
      .param(StringDecoder.decode(""), openId)
      .param(StringDecoder.decode(""), rewardType)
      .param(StringDecoder.decode(""), taskId)
      .callback(object : IResponse<NewPeopleReward> {
        override fun onSuccess(data: NewPeopleReward?) {
          // Null success data leaves the last published reward unchanged.
          data?.let { rewardLive.value = it }
        }

        override fun onFailure(code: String?, msg: String?) {
          // A failure with no message publishes nothing, so observers see no error.
          msg?.let { errorLive.value = it }
        }
      })
  }

  // In debug builds, channels with particular suffixes get a fixed value instead.
  fun normalizeChannel(openId: String): String {
    if (!AppEnv.isDebug()) {
      return openId
    }
    return when {
      // The suffix checks run in order, so the first matching suffix decides the result.
      ChannelUtils.getChannel(Utils.getApp()).endsWith(StringDecoder.decode("")) ->
        StringDecoder.decode("")
      ChannelUtils.getChannel(Utils.getApp()).endsWith(StringDecoder.decode("")) ->
        StringDecoder.decode("")
      else -> openId
    }
  }

  fun reportEvent(eventName: String, event: String) {
    val host = UrlBuilder.build(AppEnv.isDebug())
    val path = StringDecoder.decode("")
    Http.post(host + path)
      .param(StringDecoder.decode(""), eventName)
      .param(StringDecoder.decode(""), event)
      .callback(NoOpResponse())
  }

  /**
   * Delegates to the ad policy's ecpm report and returns its string.
   */
  fun sign(adId: String, sourceId: String, snowflakeId: String, ecpm: String): String =
    AdPolicy.reportEcpm(adId, sourceId, snowflakeId, ecpm)

  private class NoOpResponse : IResponse<Any> {
    override fun onSuccess(data: Any?) = Unit
    override fun onFailure(code: String?, msg: String?) = Unit
  }
}
