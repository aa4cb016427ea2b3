package com.branevex.views;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Holds a TwoLineListItem row's data. Each setter also updates the attached row while it is still
 * reachable, so an adapter can change a bound row through getItem(). The row shows title and
 * subTitle on the left, text (the amount) and subText (a date or detail) on the right, extraTitle
 * and notes below. Several setters are other names for the same part: subtitle and styled
 * subtitle for subTitle, amount for text, date, detail and secondary text for subText, account
 * name for extraTitle, icon for image, icon background for imageBackground, note and footer text
 * for notes, color for progressColor.
 */
public class ListItemData {

    private String id;
    private CharSequence title;
    private CharSequence subTitle;
    private CharSequence text;
    private CharSequence subText;
    private CharSequence extraTitle;
    private CharSequence notes;
    private Drawable image;
    private Drawable secondaryImage;
    private Drawable imageBackground;
    /**
     * -1 means no tint, no label colour, no progress colour.
     */
    private int imageTint = -1;
    private int labelColor = -1;
    private int progressColor = -1;
    private double progress;

    /**
     * Starts empty, so setters only store values until the row binds this item.
     */
    private WeakReference<TwoLineListItem> viewRef = new WeakReference<>(null);

    public void setView(TwoLineListItem view) {
        this.viewRef = new WeakReference<>(view);
    }

    private TwoLineListItem view() {
        return viewRef.get();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        if (view() != null) {
            view().title.setText(title);
        }
    }

    public CharSequence getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(CharSequence subTitle) {
        this.subTitle = subTitle;
        if (view() != null) {
            view().subTitle.setText(subTitle);
        }
    }

    public void setSubtitle(CharSequence subtitle) {
        setSubTitle(subtitle);
    }

    public void setStyledSubtitle(CharSequence subtitle) {
        setSubTitle(subtitle);
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
        if (view() != null) {
            view().text.setText(text);
        }
    }

    public void setAmount(CharSequence amount) {
        setText(amount);
    }

    public CharSequence getSubText() {
        return subText;
    }

    public void setSubText(CharSequence subText) {
        this.subText = subText;
        if (view() != null) {
            view().subText.setText(subText);
        }
    }

    public void setDate(CharSequence date) {
        setSubText(date);
    }

    public void setDetail(CharSequence detail) {
        setSubText(detail);
    }

    public void setSecondaryText(CharSequence secondaryText) {
        setSubText(secondaryText);
    }

    public CharSequence getExtraTitle() {
        return extraTitle;
    }

    /**
     * An empty value hides the extra title.
     */
    public void setExtraTitle(CharSequence extraTitle) {
        this.extraTitle = extraTitle;
        if (view() != null) {
            boolean empty = extraTitle == null || extraTitle.length() == 0;
            view().extraTitle.setVisibility(empty ? View.GONE : View.VISIBLE);
            view().extraTitle.setText(extraTitle);
        }
    }

    public void setAccountName(CharSequence accountName) {
        setExtraTitle(accountName);
    }

    public CharSequence getNotes() {
        return notes;
    }

    public void setNotes(CharSequence notes) {
        this.notes = notes;
        if (view() != null) {
            view().updateNotes();
        }
    }

    public void setNote(CharSequence note) {
        setNotes(note);
    }

    public void setFooterText(CharSequence footerText) {
        setNotes(footerText);
    }

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
        if (view() != null) {
            view().updateImage();
        }
    }

    public void setIcon(Drawable icon) {
        setImage(icon);
    }

    public Drawable getSecondaryImage() {
        return secondaryImage;
    }

    public void setSecondaryImage(Drawable secondaryImage) {
        this.secondaryImage = secondaryImage;
        if (view() != null) {
            view().secondaryImage.setVisibility(secondaryImage == null ? View.GONE : View.VISIBLE);
            view().secondaryImage.setImageDrawable(secondaryImage);
        }
    }

    public Drawable getImageBackground() {
        return imageBackground;
    }

    public void setImageBackground(Drawable imageBackground) {
        this.imageBackground = imageBackground;
        if (view() != null && imageBackground != null) {
            view().image.setBackgroundDrawable(imageBackground);
        }
    }

    public void setIconBackground(Drawable iconBackground) {
        setImageBackground(iconBackground);
    }

    public int getImageTint() {
        return imageTint;
    }

    public void setImageTint(int imageTint) {
        this.imageTint = imageTint;
        if (view() != null) {
            view().updateImage();
        }
    }

    public int getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
        if (view() != null) {
            view().updateIndicator();
        }
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
        if (view() != null) {
            view().updateProgress();
        }
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        if (view() != null) {
            view().updateProgress();
        }
    }

    public void setColor(int color) {
        setProgressColor(color);
    }
}
