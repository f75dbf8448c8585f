/*
 * Supplies the app-level hooks of an initializer base class. It starts the SDK through a singleton
 * and builds the SDK configuration from environment flags, channel, device id and app resources.
 * After startup it subscribes to login events on EventBus. The builder is filled in one chain,
 * then optionally gets extra ids depending on the channel and a factory plan list, and build()
 * then produces the returned config. LoginEventSubscriber turns login and logout events into token
 * events posted back on the same bus.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.renrilin.stepaward.base.utils.FactoryPlanManager;
import com.renrilin.stepaward.business.net.bean.account.LoginResultBean;
import com.renrilin.stepaward.module.main.MainActivity;
import com.qq.e.R;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdApplication extends BaseAppInitializer {

    @Override
    public void initSdk(Application application) {
        SdkInitializer.INSTANCE.init(application);
    }

    @Override
    public void onAppInit(Application application) {
        super.onAppInit(application);
    }

    @Override
    public SdkConfig createConfig(Application application) {
        // netMode is 0 in the test environment and 1 otherwise. specialChannel is 1 only when the
        // application's channel equals the decoded comparison value. The config and session
        // suppliers are lambdas, so config loading and session lookup are put off until the
        // config's user calls them.
        SdkConfig.Builder configBuilder = SdkConfig.builder().isDebug(AppEnv.isDebug())
                .mainActivityClass(MainActivity.class).callbackClass(ConfigCallback.class).netMode(AppEnv.isTestEnv() ? 0 : 1)
                .channel(ChannelUtils.getChannel(application)).productId(EncodedStrings.decode(""))
                .versionCode(201)
                .deviceId(DeviceInfo.getDeviceId())
                .appName(application.getResources().getString(R.string.app_name))
                .logEnabled(AppEnv.isDebug())
                .sdkAppId(EncodedStrings.decode(""))

                .sdkAppKey(EncodedStrings.decode(""))
                .sdkAppSecret("")
                .analyticsAppKey(EncodedStrings.decode(""))

                .analyticsAppSecret("").activityChannel(ChannelConfig.getInstance().getActivityChannel())

                .configSupplier(() -> ConfigLoader.load(EncodedStrings.decode(""), application))
                .sessionSupplier(() -> SessionHelper.getSessionInfo(application))
                .shareAppId(EncodedStrings.decode(""))
                .shareAppSecret("")
                .loginAppId("")
                .loginAppKey("")

                .pushAppKey("")

                .autoInit(true)

                .reportAppKey(EncodedStrings.decode(""))
                .reportAppSecret("")
                .crashAppId("")
                .enableStatistics(true)

                .mainActivityClass(MainActivity.class)

                .packageNames(Collections.singletonList(EncodedStrings.decode("")))

                .specialChannel(ChannelUtils.getChannel(application).equals(EncodedStrings.decode("")) ? 1 : 0)

        ;

        // The extra ids are added only when all three grouped conditions hold, the first being
        // that the channel matches one of two decoded values. The channel is read again for each
        // comparison rather than held in a variable.
        if ((ChannelUtils.getChannel(application).equals(EncodedStrings.decode(""))
                || ChannelUtils.getChannel(application).equals(EncodedStrings.decode("")))
                && (!TextUtils.isEmpty("") || !TextUtils.isEmpty(""))
                && (!EncodedStrings.decode("").equals("") || !EncodedStrings.decode("").equals(""))) {
            configBuilder.vivoAppId("")
                    .vivoCashAppId("");
        }

        // Factory plan ids are attached only when the manager reports that the product is in its
        // id list; otherwise factoryPlan is never called on the builder.
        FactoryPlanManager factoryPlanManager = FactoryPlanManager.INSTANCE;
        if (factoryPlanManager.isInProductIds()) {
            configBuilder.factoryPlan(factoryPlanManager.getSupportedProductIds());
        }

        return configBuilder.build();
    }

    @Override
    public void onAppStarted(Application application, boolean startOnCreate) {
        // The base startup runs first. Each call of this hook then registers a new subscriber
        // instance with the default bus.
        super.onAppStarted(application, startOnCreate);

        // 登录登出 监听
        EventBus.getDefault().register(new LoginEventSubscriber());
    }

    /**
     * Handles UserEvent on the main thread and passes login state on as a TokenEvent of type 1.
     * That event carries the token from a login result, or an empty token on logout.
     */
    public static final class LoginEventSubscriber {
        public LoginEventSubscriber() {
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleLogInOut(UserEvent event) {
            if (event == null) {
                return;
            }

            // Code 3 forwards a token only when the payload is a LoginResultBean, and any other
            // payload is dropped. Code 4 always posts an empty token. All other codes are ignored.
            switch (event.getWhat()) {
                // logged in
                case 3:
                    Object eventData = event.getData();
                    if (eventData instanceof LoginResultBean) {
                        LoginResultBean resultBean = (LoginResultBean) eventData;
                        if (resultBean != null) {
                            EventBus.getDefault().post(new TokenEvent(1, resultBean.getToken()));
                        }
                    }
                    break;
                // logged out
                case 4:
                    EventBus.getDefault().post(new TokenEvent(1, ""));
                    break;

                default:
                    break;
            }
        }
    }
}
