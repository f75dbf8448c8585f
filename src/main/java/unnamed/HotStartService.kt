/*
 * Registers under an ARouter path a HotStartListener that passes page-load and activity start/stop
 * events straight to HotLoadManager; init does nothing, so no setup is needed first.
 */
package unnamed

import android.app.Activity
import android.content.Context

import com.renrilin.stepaward.module.lauch.HotLoadManager
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/hotStart/HotStartService")

/**
 * 热启动相关服务，使用ARouter进行路由管理，将回调转发给 HotLoadManager。
 */
class HotStartService : HotStartListener {
    override fun init(context: Context?) {
    }

    override fun onPageLoaded(target: String, isProceedTrigger:Boolean){
        HotLoadManager.onPageLoaded(target, isProceedTrigger)
    }

    override fun onActivityStarted(newActivity: Activity) {
        HotLoadManager.onActivityStarted(newActivity)
    }

    override fun onActivityStopped(newActivity: Activity) {
        HotLoadManager.onActivityStopped(newActivity)
    }
}
