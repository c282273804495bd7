/*
 * One ad placement's settings, read from a bubble carrier string (carrier21, carrier22, carrier41).
 * The string holds eight comma-separated values in this order:
 *   tips,prithvi,carpets,quart,endorsed,octet,digi,prachetas
 * that is: ad network name, ad id (for Unity "gameId#placementId"), daily show cap, daily click
 * cap, shouldShow's start, interval and max, and the pre-roll delay in milliseconds (0 for none).
 * The empty string, passed for an unset carrier, leaves empty strings and zeros, so no ad runs.
 */
package com.hd.Springwallpaper.Springbackgroundswallpaper.beautifulSpringimage;

public class jour {
    public String tips = "";
    public String prithvi = "";
    public long carpets;
    public long quart;
    public Long endorsed = 0L;
    public Long octet = 0L;
    public Long digi = 0L;
    public long prachetas;

    public jour(String carrier) {
        if (carrier.isEmpty()) {
            return;
        }
        String[] parts = carrier.split(",");
        tips = parts[0].trim();
        prithvi = parts[1].trim();
        carpets = Long.parseLong(parts[2].trim());
        quart = Long.parseLong(parts[3].trim());
        endorsed = Long.parseLong(parts[4].trim());
        octet = Long.parseLong(parts[5].trim());
        digi = Long.parseLong(parts[6].trim());
        prachetas = Long.parseLong(parts[7].trim());
    }
}
