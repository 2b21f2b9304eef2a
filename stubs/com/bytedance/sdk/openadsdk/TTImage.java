/*
 * Stand-in for the Toutiao SDK's image description, written from this project's calls.
 */
package com.bytedance.sdk.openadsdk;

public class TTImage {
    public int width;
    public int height;
    public String imageUrl;

    public TTImage(int width, int height, String imageUrl) {
        this.width = width;
        this.height = height;
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
