/*
 * Holds the list that Gson reads from the JSON key "advertisements", reusing the advertisement
 * element type nested in AppBannerBean; the list stays null until parsing or the setter fills it.
 */
package com.yolanda.health.qingniuplus.provider.bean;

import com.google.gson.annotations.SerializedName;
import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean;

import java.util.List;

public class H5BannerInfoBean {

    @SerializedName("advertisements")
    private List<AppBannerBean.Advertisements> advertisements;

    public List<AppBannerBean.Advertisements> getAdvertisements() {
        return advertisements;
    }

    public void setAdvertisements(List<AppBannerBean.Advertisements> advertisements) {
        this.advertisements = advertisements;
    }
}
