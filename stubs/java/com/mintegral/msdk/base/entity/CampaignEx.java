// Stand-in for com.mintegral.msdk.base.entity.CampaignEx of the Mintegral SDK: one advertised app (no campaign is ever delivered here).
package com.mintegral.msdk.base.entity;

public class CampaignEx {
    private String iconUrl;
    private String appName;
    private String appDesc;
    private String size;
    private double rating;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getSize() {
        return size;
    }

    public Double getRating() {
        return rating;
    }
}
