/*
 * Compound list row that inflates a fixed layout and renders a ListItemData into it: titles and
 * texts, an optionally tinted image, a secondary image, notes, a colored label indicator and a
 * progress bar. The data comes either from XML attributes at construction or later through
 * setItem. bindData then links the item to this view and refreshes every part, with the update
 * methods handling the image, notes, indicator and progress. An int of -1 serves as the none value
 * for image tint, progress color and label color.
 */
package com.branevex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.R;
import com.branevex.drawables.ProgressBarDrawable;
import com.branevex.utils.BitmapUtils2;
import com.branevex.utils.StringUtils;

public class TwoLineListItem extends FrameLayout {


    ImageView image;
    TextView title, subTitle, extraTitle, text, notes, subText;
    View progressBar, bottomDivider, notesDivider;
    ImageView secondaryImage;
    View colorIndicator;
    private ListItemData item;

    public TwoLineListItem(Context context) {
        this(context, null);
    }

    public TwoLineListItem(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public TwoLineListItem(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initViews(attr);
    }

    private void initViews(AttributeSet attr) {
        // Attaches the inflated layout as children of this FrameLayout, so the findViewById calls
        // below resolve within it.
        LayoutInflater.from(getContext()).inflate(R.layout.item_two_line_list, this, true);
        colorIndicator = this.findViewById(R.id.color_indicator);
        secondaryImage = (ImageView) this.findViewById(R.id.two_line_list_secondary_image);
        subText = (TextView) this.findViewById(R.id.two_line_list_sub_text);
        text = (TextView) this.findViewById(R.id.two_line_list_text);
        subTitle = (TextView) this.findViewById(R.id.two_line_list_sub_title);
        title = (TextView) this.findViewById(R.id.two_line_list_title);
        extraTitle = (TextView) this.findViewById(R.id.two_line_list_extra_title);
        image = (ImageView) this.findViewById(R.id.two_line_list_image);
        progressBar = this.findViewById(R.id.two_line_list_progressBar);
        notes = (TextView) this.findViewById(R.id.two_line_list_notes);
        notesDivider = this.findViewById(R.id.two_line_list_notes_divider);
        bottomDivider = this.findViewById(R.id.two_line_bottom_divider);
        // In the layout editor nothing is loaded or bound, so item stays null and the raw layout
        // is shown.
        if (!isInEditMode()) {
            loadAttributes(attr);
            bindData();
        }
    }


    public void loadAttributes(AttributeSet attrs) {
        if (attrs != null) {
            item = new ListItemData();
            // Only the title, subtitle, texts, image tint, images, progress and progress color
            // come from XML; extra title, notes and label color stay as the new ListItemData has
            // them.
            final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TwoLineListItem);
            item.setTitle(typedArray.getString(R.styleable.TwoLineListItem_itemTitle));
            item.setSubTitle(typedArray.getString(R.styleable.TwoLineListItem_itemSubTitle));
            item.setText(typedArray.getString(R.styleable.TwoLineListItem_itemText));
            item.setSubText(typedArray.getString(R.styleable.TwoLineListItem_itemSubText));
            item.setImageTint(typedArray.getColor(R.styleable.TwoLineListItem_itemImageTint, -1));
            item.setImage(typedArray.getDrawable(R.styleable.TwoLineListItem_itemImage));
            item.setSecondaryImage(typedArray.getDrawable(R.styleable.TwoLineListItem_itemSecondaryImage));
            item.setProgress(typedArray.getFloat(R.styleable.TwoLineListItem_itemProgress, 0.0f));
            item.setProgressColor(typedArray.getColor(R.styleable.TwoLineListItem_itemProgressColor, -1));
            // Releases the TypedArray, which must not be read after this.
            typedArray.recycle();
        } else {
            item = new ListItemData();
        }
    }


    private void bindData() {
        // A null item leaves every view with its previous content.
        if (item != null) {
            // Links the item to this view before the fields are copied across.
            item.setView(this);
            title.setText(item.getTitle());
            subTitle.setText(item.getSubTitle());
            text.setText(item.getText());
            subText.setText(item.getSubText());
            updateImage();
            if (StringUtils.isEmpty(item.getExtraTitle())) {
                extraTitle.setVisibility(View.GONE);
            } else {
                extraTitle.setVisibility(View.VISIBLE);
                extraTitle.setText(item.getExtraTitle());
            }
            // A null background keeps whatever background the image already had, so a reused row
            // can keep the previous item's background.
            if (item.getImageBackground() != null) {
                image.setBackgroundDrawable(item.getImageBackground());
            }
            if (item.getSecondaryImage() == null) {
                secondaryImage.setVisibility(GONE);
            } else {
                secondaryImage.setVisibility(VISIBLE);
                secondaryImage.setImageDrawable(item.getSecondaryImage());
            }
            updateNotes();
            updateIndicator();
            updateProgress();
        }
    }

    final void updateNotes() {
        // Notes and their divider always share the same visibility; item must be non-null here.
        if (StringUtils.isEmpty(item.getNotes())) {
            notesDivider.setVisibility(GONE);
            notes.setVisibility(GONE);
        } else {
            notes.setText(item.getNotes());
            notes.setVisibility(VISIBLE);
            notesDivider.setVisibility(VISIBLE);
        }
    }

    public void setBottomDividerVisibility(int visibility) {
        bottomDivider.setVisibility(visibility);
    }

    final void updateImage() {
        if (image != null) {
            // The image is made visible even when the item has no drawable.
            image.setVisibility(VISIBLE);
            // Because -1 is also opaque white as an ARGB int, a white tint is treated as no tint.
            if (item.getImageTint() != -1) {
                image.setImageDrawable(BitmapUtils2.tintDrawable(item.getImage(), item.getImageTint()));
            } else {
                image.setImageDrawable(item.getImage());
            }

        }
    }

    final void updateIndicator() {
        if (colorIndicator != null) {
            // -1 hides the indicator, so, as with the tint, opaque white cannot be shown as a
            // label color.
            if (item.getLabelColor() == -1) {
                colorIndicator.setVisibility(GONE);
            } else {
                colorIndicator.setVisibility(VISIBLE);
                colorIndicator.setBackgroundColor(item.getLabelColor());
            }

        }
    }

    final void updateProgress() {
        if (progressBar != null) {
            // Exactly zero progress hides the bar; any other value builds a fresh
            // ProgressBarDrawable as the bar's background on every update.
            if (item.getProgress() == 0) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setBackgroundDrawable(new ProgressBarDrawable(getContext(), item.getProgressColor(), 3, item.getProgress()));
            }
        }
    }

    /**
     * Rebinds immediately and returns this for chaining; a null item changes nothing on screen.
     */
    public TwoLineListItem setItem(ListItemData item) {
        this.item = item;
        bindData();
        return this;
    }

    public ListItemData getItem() {
        return item;
    }

    public TwoLineListItem setSubTextDrawables(Drawable... drawables) {
        // Builds on the item's raw sub text and replaces what bindData set; a later bindData
        // restores plain text, so call this after setItem.
        SpannableString spannable = StringUtils.withDrawables(item.getSubText(), drawables);
        subText.setText(spannable);
        return this;
    }

    public TwoLineListItem setTextDrawables(Drawable... drawables) {
        SpannableString spannable = StringUtils.withDrawables(item.getText(), drawables);
        text.setText(spannable);
        return this;
    }

    public TwoLineListItem applyDisabledColors() {
        // Only text colors change, and bindData never resets them, so a reused row stays greyed
        // out until its colors are set again.
        title.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_primary_disabled));
        subTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_secondary_disabled));
        text.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_primary_disabled));
        subText.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_secondary_disabled));
        return this;
    }

    public void styleSubTextAsLink(View.OnClickListener clickListener) {
        // Restyles the sub text as bold, 14sp and in the primary color, and makes it clickable.
        subText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        subText.setTextColor(ContextCompat.getColor(getContext(), R.color.branevex_primary_color));
        subText.setTypeface(Typeface.DEFAULT_BOLD);
        subText.setOnClickListener(clickListener);
    }

    public void applyBusinessColor() {
        // Changes only the item's label color; colorIndicator shows it once updateIndicator runs.
        item.setLabelColor(ContextCompat.getColor(getContext(), R.color.label_business_color));
    }

    public void applyPersonalColor() {
        item.setLabelColor(ContextCompat.getColor(getContext(), R.color.label_personal_color));
    }

    public void clearLabelColor () {
        // -1 is the value updateIndicator treats as no label.
        item.setLabelColor(-1);
    }

    public void setPrimaryTextColor(int color) {
        text.setTextColor(color);
    }

    public void setAmountVisibility(int visibility) {
        text.setVisibility(visibility);
    }

    public ImageView getImage() {
        return image;
    }
}
