/*
 * Gson model for a banner section's "data" array; the list starts empty, so an absent key yields
 * no items instead of null.
 */
package com.branevex.investment.landing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BannerList {
    @SerializedName("data")
    @Expose
    private List<BannerItem> items = new ArrayList<>();

    public List<BannerItem> getItems() {
        return items;
    }
}
