/*
 * The record kept at the Firebase node sands + catalogs: the config version and the config itself.
 */
package com.hd.Springwallpaper.Springbackgroundswallpaper.beautifulSpringimage;

public class taranga {
    public long rockin;
    public bubble diablo;
}
