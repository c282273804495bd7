/*
 * One ad placement's settings, read from a bubble carrier string (carrier21, carrier22, carrier41).
 * The string holds eight comma-separated values in this order:
 *   network,adId,dailyShowCap,dailyClickCap,repeatStart,repeatInterval,repeatMax,preRollMillis
 * that is: ad network name, ad id (for Unity "gameId#placementId"), daily show cap, daily click
 * cap, shouldShow's start, interval and max, and the pre-roll delay in milliseconds (0 for none).
 * The empty string, passed for an unset carrier, leaves empty strings and zeros, so no ad runs.
 */
package com.hd.Springwallpaper.Springbackgroundswallpaper.beautifulSpringimage;

public class jour {
    public String network = "";
    public String adId = "";
    public long dailyShowCap;
    public long dailyClickCap;
    public Long repeatStart = 0L;
    public Long repeatInterval = 0L;
    public Long repeatMax = 0L;
    public long preRollMillis;

    public jour(String carrier) {
        if (carrier.isEmpty()) {
            return;
        }
        String[] parts = carrier.split(",");
        network = parts[0].trim();
        adId = parts[1].trim();
        dailyShowCap = Long.parseLong(parts[2].trim());
        dailyClickCap = Long.parseLong(parts[3].trim());
        repeatStart = Long.parseLong(parts[4].trim());
        repeatInterval = Long.parseLong(parts[5].trim());
        repeatMax = Long.parseLong(parts[6].trim());
        preRollMillis = Long.parseLong(parts[7].trim());
    }
}
