/*
 * Gson model for one landing banner. Every getter passes the raw field through the DataCache2
 * translate lookup on each call. The image getters also split the translated background and source
 * image strings into a type and a value.
 */
package com.branevex.investment.landing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.branevex.cache.DataCache2;
import com.branevex.utils.StringUtils;

public class BannerItem {

    @SerializedName("title")
    @Expose
    private String title;

	@SerializedName("subtitle")
	@Expose
	private String subtitle;

    @SerializedName("link")
    @Expose
    private String link;

    @SerializedName("btn_txt")
    @Expose
    private String btnText;

    @SerializedName("bg_color_code")
    @Expose
    private String bgColorCode;

    @SerializedName("bg_image")
    @Expose
    private String bgImage;

    @SerializedName("src_image")
    @Expose
    private String srcImage;

    /**
     * A field missing from the JSON is passed to translate as null.
     */
    public String getTitle(Context context) {
        return DataCache2.getInstance(context).translate(title);
    }

	public String getSubtitle(Context context) {
		return DataCache2.getInstance(context).translate(subtitle);
	}

    public String getLink(Context context) {
        return DataCache2.getInstance(context).translate(link);
    }

    public String getBtnText(Context context) {
        return DataCache2.getInstance(context).translate(btnText);
    }

    public String getBgColorCode(Context context) {
        return DataCache2.getInstance(context).translate(bgColorCode);
    }

    public String getBgImage(Context context) {
        return DataCache2.getInstance(context).translate(bgImage);
    }

    // Background image is stored as "type:value"; "drawable:" entries yield nothing here
    public String getBgImageType(Context context) {
        String bgImageUrl = getBgImage(context);
        if(StringUtils.isEmpty(bgImageUrl)) return "";
        // The drawable check runs on the translated string, before any split.
        if(bgImageUrl.startsWith("drawable:")) return "";
        // Splits on every colon and takes the first piece; for example "a:b" gives "a", and a
        // string with no colon comes back whole.
        String[] split = bgImageUrl.split(":");
        return split[0];
    }

    public String getBgImageValue(Context context) {
        String bgImageUrl = getBgImage(context);
        if(StringUtils.isEmpty(bgImageUrl)) return "";
        if(bgImageUrl.startsWith("drawable:")) return "";
        String[] split = bgImageUrl.split(":");
        // Only the second piece is returned: "a:b:c" gives "b", and "a" with no colon gives an
        // empty string.
        if(split.length >= 2) return split[1];
        return "";
    }

    public String getSrcImage(Context context) {
        return DataCache2.getInstance(context).translate(srcImage);
    }

    // Source image is stored as "type::value"; "drawable:" entries yield nothing here
    public String getSrcImageType(Context context) {
        String srcImageUrl = getSrcImage(context);
        if(StringUtils.isEmpty(srcImageUrl)) return "";
        if(srcImageUrl.startsWith("drawable:")) return "";
        // The separator is a double colon, so "a::b" gives type "a", while "a:b" stays whole as
        // the type.
        String[] split = srcImageUrl.split("::");
        return split[0];
    }

    public String getSrcImageValue(Context context) {
        String srcImageUrl = getSrcImage(context);
        if(StringUtils.isEmpty(srcImageUrl)) return "";
        if(srcImageUrl.startsWith("drawable:")) return "";
        String[] split = srcImageUrl.split("::");
        // "a::b" yields "b"; a string without a double colon yields an empty string.
        if(split.length >= 2) return split[1];
        return "";
    }
}
