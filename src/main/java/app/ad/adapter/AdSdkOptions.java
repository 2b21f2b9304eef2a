/*
 * The options AdManager keeps: debug and staging switches and the enabled flag.
 */
package app.ad.adapter;

public class AdSdkOptions {
    public boolean debug;
    public boolean staging;
    public boolean enabled;
}
