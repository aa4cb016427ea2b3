/*
 * Builds a row view from a small XML markup string. inflate creates one row from a layout resource
 * and pulls the XML events. It passes each start tag to applyAttributes and writes text into the
 * row's main or sub text view. applyAttributes reads attributes by name and applies gravity, size,
 * colour, text style, icons, border lines, margins and icon size to the current row. Two static
 * fields carry state across tags and calls: inflatedViews maps an id attribute to its row so a
 * later childOf tag can fill that row's sub text, and subTextMode then redirects text.
 */
package com.branevex.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import com.branevex.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlViewInflater{
    
    static String TAG = "UIUtils";
    
    /**
     * Starts as null, and while it is null applyAttributes neither records ids nor follows
     * childOf. Entries remain across inflate calls until resetCache runs again.
     */
    static Map<String, View> inflatedViews = null;
    /**
     * Replacing the map drops every recorded id, so childOf can only refer to rows recorded since
     * the last reset.
     */
    public static void resetCache() {
        inflatedViews = new HashMap<String, View>();
    }
    
    /**
     * Static and shared by every call, so inflate clears it before parsing. Once a "childOf" tag
     * is seen, later text goes to the sub text.
     */
    static boolean subTextMode    = false;
    
    /**
     * Every START_TAG, the root included, is applied to v. Because applyAttributes can return a
     * parent row, later tags and text then target that row, and after a childOf tag the returned
     * view is that earlier parent row rather than the freshly inflated one.
     */
    public static View inflate(Context c, String text, ViewGroup rootView)  {
        // rootView supplies layout params but the row is not attached to it. With a null rootView
        // the params stay null, the margin step in applyAttributes throws, and parsing stops in
        // the catch below.
        View v  =   LayoutInflater.from(c).inflate(R.layout.investment_product_line, rootView, false);
        subTextMode = false;
        // Any exception from parsing or from applying attributes ends the loop. The row is still
        // returned with whatever was applied before the failure.
        try
        {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = factory.newPullParser();

            xpp.setInput(new StringReader(text));
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
             if(eventType == XmlPullParser.START_DOCUMENT) {
                 System.out.println("String line");
             } else if(eventType == XmlPullParser.END_DOCUMENT) {
                 System.out.println("Ending line");
             } else if(eventType == XmlPullParser.START_TAG) {
                 System.out.println("start tag of line");
                 v  = applyAttributes(c, v, xpp);
             } else if(eventType == XmlPullParser.END_TAG) {
                 System.out.println("End tag of line");
             } else if(eventType == XmlPullParser.TEXT) {
                 // After a childOf tag, v is already the parent row, so its lineSubText receives
                 // the text.
                 if(subTextMode){
                     ((TextView)v.findViewById(R.id.lineSubText)).setText(xpp.getText());
                 }
                 else{
                     ((TextView)v.findViewById(R.id.lineText)).setText(xpp.getText());
                 }
             }
             eventType = xpp.next();
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "", e);
        }
        
        return v;
    }

    /**
     * Returns the view that later tags should target: the parent row if childOf matched, otherwise
     * v unchanged. textView is chosen before any styling so that all text attributes land on the
     * same view.
     */
    private static View applyAttributes(Context c, View v, XmlPullParser xpp) {
        TextView textView   =   null;
        String attributeId  =   xpp.getAttributeValue(null, "id");
        // An id records the current v under that name and replaces any earlier row stored under
        // the same id.
        if(StringUtils.isNotEmpty(attributeId)){
            if (inflatedViews != null) {
                inflatedViews.put(attributeId, v);
            }
            textView            =   ((TextView)v.findViewById(R.id.lineText));
        }
        
        String childOfString    =   xpp.getAttributeValue(null, "childOf");
        // If nothing was cached under that id, parentView is null and the exception ends parsing
        // through inflate's catch.
        if(StringUtils.isNotEmpty(childOfString) && inflatedViews != null){
            // If one tag has both id and childOf, the id is recorded for the current row first,
            // and styling then moves to the parent's sub text.
            View parentView =   inflatedViews.get(childOfString);
            textView        =   ((TextView)parentView.findViewById(R.id.lineSubText));
            textView.setVisibility(View.VISIBLE);
            // From here on, attributes and text apply to the parent row's sub text, not to the row
            // inflated in inflate.
            subTextMode     =   true;
            v               =   parentView;
        }
        
        // Reached only when the tag had no id and no followed childOf; styling then goes to the
        // main text of v.
        if(textView == null){
            textView        =   ((TextView)v.findViewById(R.id.lineText));
        }
        
        // These are separate ifs, but at most one can match a given string. An unlisted value
        // leaves the gravity unchanged.
        String gravity   =   xpp.getAttributeValue(null, "gravity");
        if(StringUtils.isNotEmpty(gravity)){
            if(gravity.equalsIgnoreCase("center")){
                textView.setGravity(Gravity.CENTER);
            }
            if(gravity.equalsIgnoreCase("center_horizontal")){
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            if(gravity.equalsIgnoreCase("center_vertical")){
                textView.setGravity(Gravity.CENTER_VERTICAL);
            }
            if(gravity.equalsIgnoreCase("end")){
                textView.setGravity(Gravity.END);
            }
            if(gravity.equalsIgnoreCase("top")){
                textView.setGravity(Gravity.TOP);
            }
            if(gravity.equalsIgnoreCase("bottom")){
                textView.setGravity(Gravity.BOTTOM);
            }
            if(gravity.equalsIgnoreCase("left")){
                textView.setGravity(Gravity.LEFT);
            }
            if(gravity.equalsIgnoreCase("right")){
                textView.setGravity(Gravity.RIGHT);
            }
        }
        
        String height   =   xpp.getAttributeValue(null, "height");
        if(StringUtils.isNotEmpty(height)){
            // Pixel values with no local catch, so a non-numeric height or width ends parsing
            // through inflate's catch.
            textView.setHeight(Integer.parseInt(height));
        }
        
        String width   =   xpp.getAttributeValue(null, "width");
        if(StringUtils.isNotEmpty(width)){
            textView.setWidth(Integer.parseInt(width));
        }
        
        // Boolean.parseBoolean gives true only for "true" in any letter case, so any other
        // non-empty value turns single-line mode off.
        String singleLine   =   xpp.getAttributeValue(null, "singleLine");
        if(StringUtils.isNotEmpty(singleLine)){
            textView.setSingleLine(Boolean.parseBoolean(singleLine));
        }
        
        String textColor   =   xpp.getAttributeValue(null, "textColor");
        if(StringUtils.isNotEmpty(textColor)){
            // Looks up a colour resource by name in the app package, so textColor="accent"
            // resolves color/accent. An unknown name gives 0, and getColor then throws, which ends
            // parsing through inflate's catch.
            int no  =   c.getResources().getIdentifier("color/" + textColor, null, c.getPackageName());
            textView.setTextColor(c.getResources().getColor(no));
        }
        
        String textSize   =   xpp.getAttributeValue(null, "textSize");
        if(StringUtils.isNotEmpty(textSize)){
            // An unparsable value is logged and the size falls back to 12. setTextSize(float)
            // treats the value as scaled pixels.
            float f = 12;
            try
            {
                f = Float.parseFloat(textSize);
            }
            catch (Exception e)
            {
                Log.e(TAG, "", e);
            }
            textView.setTextSize(f);
        }
        
        String textStyle   =   xpp.getAttributeValue(null, "textStyle");
        // Only "bold" and "normal" are recognised; they apply that style to the default typeface,
        // and any other value is ignored.
        if(StringUtils.isNotEmpty(textStyle)){
            if(textStyle.equalsIgnoreCase("bold")){
                textView.setTypeface(null, Typeface.BOLD);
            }
            if(textStyle.equalsIgnoreCase("normal")){
                textView.setTypeface(null, Typeface.NORMAL);
            }
        }
        
        String leftIcon   =   xpp.getAttributeValue(null, "leftIcon");
        // Holds the last icon view looked up in this tag, so iconWidth and iconHeight size
        // whichever of left, right, top and bottom came last. It stays set even when loading that
        // icon failed.
        ImageView image = null;
        if(StringUtils.isNotEmpty(leftIcon)){
            try{
                image   =   (ImageView)v.findViewById(R.id.leftImage);
                
                // A drawable resource with that name takes priority. getIdentifier returns 0 when
                // none exists, and the same name is then opened as an asset path.
                int no  =   c.getResources().getIdentifier("drawable/" + leftIcon, null, c.getPackageName());
                if (no != 0) {
                    image.setImageDrawable(c.getResources().getDrawable(no));
                } else {
                    // Load image from assets
                    InputStream is = c.getAssets().open(leftIcon);
                    try {
                        image.setImageDrawable(Drawable.createFromStream(is, null));
                    } finally {
                        // The stream is closed in the finally block even if decoding throws.
                        is.close();
                    }
                }
                // Made visible only after a successful load, because any failure jumps to the
                // catch first.
                image.setVisibility(View.VISIBLE);
            }
            catch (Exception e)
            {
                Log.e(TAG, "", e);
            }
        }
        
        String rightIcon   =   xpp.getAttributeValue(null, "rightIcon");
        if(StringUtils.isNotEmpty(rightIcon)){
            try{
                image   =   (ImageView)v.findViewById(R.id.rightImage);
                
                int no  =   c.getResources().getIdentifier("drawable/" + rightIcon, null, c.getPackageName());
                if (no != 0) {
                    image.setImageDrawable(c.getResources().getDrawable(no));
                } else {
                    InputStream is = c.getAssets().open(rightIcon);
                    try {
                        image.setImageDrawable(Drawable.createFromStream(is, null));
                    } finally {
                        is.close();
                    }
                }
                image.setVisibility(View.VISIBLE);
            }
            catch (Exception e)
            {
                Log.e(TAG, "", e);
            }
        }
        
        // Top and bottom icons have no asset fallback. An unknown name passes 0 to getDrawable,
        // which throws and is logged here, and the icon stays hidden.
        String topIcon   =   xpp.getAttributeValue(null, "topIcon");
        if(StringUtils.isNotEmpty(topIcon)){
            try{
                image   =   (ImageView)v.findViewById(R.id.topImage);
                
                int no  =   c.getResources().getIdentifier("drawable/" + topIcon, null, c.getPackageName());
                image.setImageDrawable(c.getResources().getDrawable(no));
                image.setVisibility(View.VISIBLE);
            }
            catch (Exception e)
            {
                Log.e(TAG, "", e);
            }
        }
        
        String bottomIcon   =   xpp.getAttributeValue(null, "bottomIcon");
        if(StringUtils.isNotEmpty(bottomIcon)){
            try{
                image   =   (ImageView)v.findViewById(R.id.bottomImage);
                
                int no  =   c.getResources().getIdentifier("drawable/" + bottomIcon, null, c.getPackageName());
                image.setImageDrawable(c.getResources().getDrawable(no));
                image.setVisibility(View.VISIBLE);
            }
            catch (Exception e)
            {
                Log.e(TAG, "", e);
            }
        }

        // Any non-empty value shows the line, "false" included. These lines are only ever shown
        // here, never hidden.
        String topLine   =   xpp.getAttributeValue(null, "topLine");
        if(StringUtils.isNotEmpty(topLine)){
            v.findViewById(R.id.topLine).setVisibility(View.VISIBLE);
        }

        String bottomLine   =   xpp.getAttributeValue(null, "bottomLine");
        if(StringUtils.isNotEmpty(bottomLine)){
            v.findViewById(R.id.bottomLine).setVisibility(View.VISIBLE);
        }

        String leftLine   =   xpp.getAttributeValue(null, "leftLine");
        if(StringUtils.isNotEmpty(leftLine)){
            v.findViewById(R.id.leftLine).setVisibility(View.VISIBLE);
        }

        String rightLine   =   xpp.getAttributeValue(null, "rightLine");
        if(StringUtils.isNotEmpty(rightLine)){
            v.findViewById(R.id.rightLine).setVisibility(View.VISIBLE);
        }

        // Each margin defaults to 0, and an unparsable value is logged and left at 0. All four
        // margins are then set together, which replaces margins an earlier tag set on the same
        // row.
        String marginBottomString   =   xpp.getAttributeValue(null, "marginBottom");
        int marginBottom = 0;
        if(StringUtils.isNotEmpty(marginBottomString)) {
            try {
                marginBottom = Integer.parseInt(marginBottomString);
            } catch (Exception e) {
                Log.e(TAG, "", e);
            }
        }

        String marginTopString   =   xpp.getAttributeValue(null, "marginTop");
        int marginTop = 0;
        if(StringUtils.isNotEmpty(marginTopString)) {
            try {
                marginTop = Integer.parseInt(marginTopString);
            } catch (Exception e) {
                Log.e(TAG, "", e);
            }
        }

        String marginLeftString   =   xpp.getAttributeValue(null, "marginLeft");
        int marginLeft = 0;
        if(StringUtils.isNotEmpty(marginLeftString)) {
            try {
                marginLeft = Integer.parseInt(marginLeftString);
            } catch (Exception e) {
                Log.e(TAG, "", e);
            }
        }

        String marginRightString   =   xpp.getAttributeValue(null, "marginRight");
        int marginRight = 0;
        if(StringUtils.isNotEmpty(marginRightString)) {
            try {
                marginRight = Integer.parseInt(marginRightString);
            } catch (Exception e) {
                Log.e(TAG, "", e);
            }
        }

        // The cast needs v's params to be LinearLayout.LayoutParams. That holds when the row was
        // inflated with a LinearLayout root; otherwise the exception reaches inflate's catch.
        LinearLayout.LayoutParams paramsLinear = (LinearLayout.LayoutParams)v.getLayoutParams();
        paramsLinear.setMargins(marginLeft,marginTop,marginRight,marginBottom);
        
        String iconWidthString   =   xpp.getAttributeValue(null, "iconWidth");
        int iconWidth = 0;
        // Skipped when no icon attribute appeared on this tag, because image is still null then.
        // The pixel size is written straight into the icon's existing layout params.
        if(StringUtils.isNotEmpty(iconWidthString) && image != null){
            try {
                iconWidth = Integer.parseInt(iconWidthString);
                ViewGroup.LayoutParams ps = image.getLayoutParams();
                ps.width = iconWidth;
            }
            catch (Exception e)
            {
                Log.e(TAG, "", e);
            }
        }
        
        String iconHeightString   =   xpp.getAttributeValue(null, "iconHeight");
        int iconHeight = 0;
        if(StringUtils.isNotEmpty(iconHeightString) && image != null){
            try {
                iconHeight = Integer.parseInt(iconHeightString);
                ViewGroup.LayoutParams ps = image.getLayoutParams();
                ps.height = iconHeight;
            }
            catch (Exception e)
            {
                Log.e(TAG, "", e);
            }
        }
        
        return v;
    }
}
