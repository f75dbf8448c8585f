/*
 * Checks how the ad policy and the factory plan manager judge the current device under
 * Robolectric. They look at whether its ANDROID_ID is in the stored plan list, whether the Build
 * fingerprint is the emulator one, which remote ids pass, and whether the launch gate shows an ad
 * or starts the SDK after init. The results change as the tests change the secure setting,
 * LocalStorage and the fingerprint, so each step sets that state before asserting.
 */
package unnamed;

import static org.junit.Assert.*;

import android.provider.Settings;

import com.blankj.utilcode.util.Utils;
import com.renrilin.stepaward.base.utils.FactoryPlanManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdPolicyTest {
    private final AdPolicy policy = AdPolicy.INSTANCE;
    private final FactoryPlanManager plan = FactoryPlanManager.INSTANCE;

    @Test
    public void restrictedDevicePlanListAndRemoteIds() {
        // device "7"; the plan's device and remote ids are stored under the hidden key, split by the hidden separator
        Settings.Secure.putString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID, "7");
        // The plan's device list is read back from this stored value, and the next assertion shows
        // device "7" in it.
        LocalStorage.putString("", "57");
        assertEquals(List.of("", "5", "7", ""), plan.getPlanDeviceIds());
        // On the default, non-emulator build the device is allowed even though it is listed. The
        // plan filter passes true through, any remote id is accepted, and no ad is shown at
        // launch.
        assertTrue(policy.isAllowed());
        assertFalse(policy.isInPlanList()); // listed, but not restricted
        assertTrue(policy.applyPlanFilter(true));
        assertTrue(plan.containsRemoteId("x"));
        assertFalse(LaunchGate.INSTANCE.shouldShowAd());

        ShadowBuild.setFingerprint("generic/sdk"); // an emulator
        // After the fingerprint change the same listed device is restricted. It is no longer
        // allowed, the filter turns true into false, and only remote ids found in the stored value
        // are accepted.
        assertTrue(policy.isRestricted());
        assertFalse(policy.isAllowed());
        assertTrue(policy.isInPlanList());
        assertFalse(policy.applyPlanFilter(true));
        assertTrue(plan.containsRemoteId("5"));
        assertFalse(plan.containsRemoteId("x"));
        assertTrue(LaunchGate.INSTANCE.shouldShowAd()); // hot-start service routed, channel "" as hidden

        // Removing "7" from the stored value takes the device off the plan list even on the
        // emulator build, and any remote id is accepted again.
        LocalStorage.putString("", "5");
        assertFalse(policy.isInPlanList());
        assertTrue(plan.containsRemoteId("x"));
    }

    @Test
    public void productIdsAndChannel() {
        // every hidden product id is "", the app's too
        assertEquals(36, plan.getProductIds().size());
        assertTrue(plan.isInProductIds() && plan.isHwProduct() && plan.isHonorProduct());
        // Four of the 36 product ids count as supported. The channel is both prefixed and not
        // blocked.
        assertEquals(4, plan.getSupportedProductIds().size());
        assertTrue(policy.hasChannelPrefix() && policy.isPrefixedChannel());
        assertFalse(policy.isBlocked());
    }

    @Test
    public void postInitStartsTheSdkOnlyOnARestrictedDevice() {
        // The SDK manager is a singleton. Its config field is cleared here and put back in
        // finally, so later tests see the app's own config.
        SdkManager sdk = SdkManager.getInstance();
        SdkConfig appConfig = sdk.getConfig();
        ReflectionHelpers.setField(sdk, "config", null);
        try {
            // Without the emulator fingerprint, post-init leaves the SDK uninitialised. With it,
            // post-init builds a config with timeout 9, and a further call keeps that same config
            // object rather than building a new one.
            LaunchGate.INSTANCE.runPostInit();
            assertFalse(sdk.isInitialized());
            ShadowBuild.setFingerprint("generic/sdk");
            LaunchGate.INSTANCE.runPostInit();
            SdkConfig config = sdk.getConfig();
            assertEquals(9, config.getTimeout());
            LaunchGate.INSTANCE.runPostInit();
            assertSame(config, sdk.getConfig());
        } finally {
            ReflectionHelpers.setField(sdk, "config", appConfig);
        }
    }
}
