/*
 * Plain data holder filled by Gson from the JSON kept under the "reyes" preference key. bypass
 * reads only carrier41 from it; the other string and long fields go unused in this code.
 */
package com.hd.Springwallpaper.Springbackgroundswallpaper.beautifulSpringimage;

public class bubble{
    public String dynamic;
    public String niramay;
    public String template;

    public String bottoms;
    public long daman;
    public long subjected;
    public long certify;
    public long standalone;
    public long observer;
    public String carrier11;
    public String carrier12;

    public String carrier21;
    public String carrier22;
    public String carrier31;
    public String carrier32;
    public String carrier41;
    public String carrier42;
}
