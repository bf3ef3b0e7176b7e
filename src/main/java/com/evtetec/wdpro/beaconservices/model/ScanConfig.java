package com.evtetec.wdpro.beaconservices.model;

public class ScanConfig {

    /**
     * Foreground scans run back to back with no gap. In the background, each 10000-long scan is
     * followed by a 300000-long pause.
     */
    public Long foregroundScanPeriod = 1100L;
    public Long foregroundBetweenScanPeriod = 0L;
    // TODO: Test different scan periods to ensure battery usage is not dramatic.
    public Long backgroundScanPeriod = 10000L;
    public Long backgroundBetweenScanPeriod = 300000L;

}
