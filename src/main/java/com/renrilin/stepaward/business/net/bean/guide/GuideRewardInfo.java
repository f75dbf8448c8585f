package com.renrilin.stepaward.business.net.bean.guide;

/** The reward for finishing the new-user guide. */
public class GuideRewardInfo {
    private int coin;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
