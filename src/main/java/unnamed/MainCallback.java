/*
 * Declares the hooks through which the main page's logic drives its screen: refresh on resume, the
 * ad and reward stages, the countdown's visibility and ticks, the guide rewards and the loaded
 * tabs.
 */
package unnamed;

import com.renrilin.stepaward.base.bean.MainTabBean;

import java.util.List;

/** What the main page's presenter asks of its screen. */
public interface MainCallback {
    void refreshOnResume();

    void onRewardAdSkipped();

    void setCountDownVisibility(int visibility);

    void onAdWillShow();

    void onAdDismissed();

    void onAdFlowFinished();

    void showGuideReward();

    void showGuideRewardWithoutAd();

    void onGuideFinished();

    void onTabsLoaded(List<MainTabBean> tabs, boolean hasCachedTabs);

    void onCountDownTick(Integer count);
}
