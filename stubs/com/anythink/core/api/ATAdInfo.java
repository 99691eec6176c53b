package com.anythink.core.api;

/** Stand-in for the TopOn (AnyThink) ad SDK's ad info: the network, placement and eCPM of a shown ad. */
public class ATAdInfo {
    private final int networkFirmId;
    private final String networkPlacementId;
    private final double ecpm;

    public ATAdInfo(int networkFirmId, String networkPlacementId, double ecpm) {
        this.networkFirmId = networkFirmId;
        this.networkPlacementId = networkPlacementId;
        this.ecpm = ecpm;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public double getEcpm() {
        return ecpm;
    }

    @Override
    public String toString() {
        return "ATAdInfo{firm=" + networkFirmId + ", placement=" + networkPlacementId + ", ecpm=" + ecpm + "}";
    }
}
