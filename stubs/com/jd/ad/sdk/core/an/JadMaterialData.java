/*
 * Stand-in for one Jingdong native ad's material, written from this project's calls only: plain
 * values the stand-in SDK fills from the request.
 */
package com.jd.ad.sdk.core.an;

import java.util.List;

public class JadMaterialData {

    public String adTitle;
    public String adDescription;
    public String adResource;
    public List<String> adImages;

    public JadMaterialData(String adTitle, String adDescription, String adResource, List<String> adImages) {
        this.adTitle = adTitle;
        this.adDescription = adDescription;
        this.adResource = adResource;
        this.adImages = adImages;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public String getAdResource() {
        return adResource;
    }

    public List<String> getAdImages() {
        return adImages;
    }
}
