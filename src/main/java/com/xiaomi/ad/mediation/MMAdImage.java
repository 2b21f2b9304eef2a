/*
 * An ad image: its URL and, when the ad network gives them, its width and height.
 */
package com.xiaomi.ad.mediation;

public class MMAdImage {
    public String url;
    public int width;
    public int height;

    public MMAdImage(String url) {
        this.url = url;
    }

    public MMAdImage(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }
}
