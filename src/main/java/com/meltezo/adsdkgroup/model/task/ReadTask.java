package com.meltezo.adsdkgroup.model.task;

import java.io.Serializable;

/**
 * A read-for-reward task of a position, as the ad server gives it: the page (clkUrl) to read for
 * readTime seconds for rewardGold of creditName. openType 2 opens it as an outside page, whose
 * reading counts jumps (jumpTimes) and, unless clickEarnType is 2, scrolling.
 */
public class ReadTask implements Serializable {
    /**
     * Filled by field name from the ad server's JSON; being Serializable lets it travel as an
     * Intent extra.
     */
    public String adId;
    public int posId;
    public String clkUrl;
    public int openType;
    public String detail;
    public String title;
    public boolean twiceJump;
    public int jumpTimes;
    public int readTime;
    public int rewardGold;
    public String creditName;
    public int clickEarnType;
}
