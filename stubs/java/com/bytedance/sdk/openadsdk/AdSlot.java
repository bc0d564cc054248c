// Stand-in for the TouTiao ad SDK (an ad service, not rebuilt): only the members the ad adapter calls.
// Of a slot's settings the stand-in uses the code id and the reward; the others are taken and not used.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    String codeId;
    String rewardName;
    int rewardAmount;

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) { mSlot.codeId = codeId; return this; }
        public Builder setRewardName(String rewardName) { mSlot.rewardName = rewardName; return this; }
        public Builder setRewardAmount(int rewardAmount) { mSlot.rewardAmount = rewardAmount; return this; }
        public Builder setSupportDeepLink(boolean support) { return this; }
        public Builder setImageAcceptedSize(int width, int height) { return this; }
        public Builder setUserID(String userID) { return this; }
        public Builder setOrientation(int orientation) { return this; }

        public AdSlot build() {
            return mSlot;
        }
    }
}
