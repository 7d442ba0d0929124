package com.meltezo.adsdkgroup.hit;

/** The device and app facts that the ad SDK hands the networks and puts in its reports. */
public class UserProperty {
    /**
     * Set once at construction. SdkHit reads the oaid from it for every AdData report.
     */
    private final String oaid;
    private final String product;
    private final boolean coldBoot;

    public UserProperty(String oaid, String product, boolean coldBoot) {
        this.oaid = oaid;
        this.product = product;
        this.coldBoot = coldBoot;
    }

    public String getOaid() {
        return oaid;
    }

    public String getProduct() {
        return product;
    }

    public boolean isColdBoot() {
        return coldBoot;
    }
}
