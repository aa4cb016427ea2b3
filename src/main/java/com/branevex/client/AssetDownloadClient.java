/*
 * Asks the server for download URLs of stored assets by posting form fields, then URL-decodes the
 * returned text as UTF-8. Both methods return null when the name is empty, when the reply is
 * empty, or when anything throws.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.db.model.User;
import com.branevex.utils.StringUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AssetDownloadClient extends BaseClient {

	public AssetDownloadClient(Context context, User user) {
		super(context, user);
	}
	
	public String getImageDownloadUrl(String name) {		
		if (StringUtils.isNotEmpty(name)) {
			try {
	            List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
	            bodyParams.add(new BasicNameValuePair("name", name));
	            // The reply is read as a plain string holding a percent-encoded URL; URLDecoder
	            // also turns each '+' into a space.
	            String url = postForm("users/image/download", bodyParams, String.class);
	            if (StringUtils.isNotEmpty(url)) {
			    	return URLDecoder.decode(url, "UTF-8");
	            }
			} catch (Exception e) {
				Log.e("AssetDownloadClient", "error in getting download image for notification metadata", e);
			}
		}
		
		return null;
	}	
	
	public String getBucketAssetDownloadUrl(String bucketName, String name) {		
        if (StringUtils.isNotEmpty(name)) {
            try {
                List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
                // Only name is checked for emptiness above; bucketName is passed through as given.
                bodyParams.add(new BasicNameValuePair("bucketName", bucketName));
                bodyParams.add(new BasicNameValuePair("name", name));
                String url = postForm("users/bucketAsset/download", bodyParams, String.class);
                if (StringUtils.isNotEmpty(url)) {
                    return URLDecoder.decode(url, "UTF-8");
                }
            } catch (Exception e) {
                Log.e("AssetDownloadClient", "error in getting download image for notification metadata", e);
            }
        }
		
		return null;
	}	
}
