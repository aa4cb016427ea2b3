/*
 * Top-level landing configuration: banner lists for the main page and the product list page, plus
 * one banner list per key under product_page.
 */
package com.branevex.investment.landing;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LandingConfig {

    @SerializedName("main_page")
    @Expose
    private BannerList mainPage;

    @SerializedName("product_list_page")
    @Expose
    private BannerList productListPage;

    @SerializedName("product_page")
    @Expose
    private HashMap<String, BannerList> productPages;

    public BannerList getMainPage() {
        return mainPage;
    }

    public BannerList getProductListPage() {
        return productListPage;
    }

    public HashMap<String, BannerList> getProductPages() {
        return productPages;
    }

    /**
     * Returns null for null input, text that is not a JSON object, or a missing or non-object
     * body; the body object is re-serialized and mapped by Gson.
     */
    public static LandingConfig fromJson(String json) {
        if(json == null) return null;

        try {
            JSONObject jsonObject = new JSONObject(json);
            if(jsonObject.has("body")) {
                JSONObject body = jsonObject.getJSONObject("body");
                return new Gson().fromJson(body.toString(), LandingConfig.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
