/*
 * Builds a text field from an inflated layout holding a hint label, an EditText and an optional
 * right-hand icon, configured from custom XML attributes. The attribute constructors copy values
 * into fields, recycle the TypedArray, then call initView; the context-only constructor goes
 * straight to initView with every field at its default. initView finds the child views, saves the
 * edit field's original padding and attaches the focus and text listeners. applyState then pushes
 * the hint, text, input type, length limit, IME options and icon onto the children.
 */
package com.branevex.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branevex.R;

public class FancyEditText extends LinearLayout {

    /**
     * Initial text from the attribute; applyText may shorten it to maxLength.
     */
    String text;

    EditText editText;

    TextView hintView;

    private String hintText;

    private int maxLength;

    private int inputType;

    private int imeOptions;

    /**
     * The icon is shown only when this equals 1 and a drawable was given.
     */
    private int showRightIcon;

    private Drawable rightIconDrawable;

    private ImageView rightIcon;

    /**
     * Edit field padding as inflated, restored when the icon is hidden.
     */
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;

    TextWatcher textWatcher;

    View.OnClickListener clickListener;

    public FancyEditText(Context context) {
        super(context);
        initView();
    }

    public FancyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0, 0);
    }

    @TargetApi(11)
    public FancyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, defStyle, 0);

    }

    private void readAttributes(AttributeSet attrs, int defStyle, int defStyleRes) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.FancyEditText, defStyle, defStyleRes);

        int n = typedArray.getIndexCount();

        // Only attributes actually set are visited, so unset ones keep their field defaults.
        for (int i = 0; i < n; ++i) {
            int attr = typedArray.getIndex(i);

            if (attr == R.styleable.FancyEditText_fancyHintText) {
                hintText = typedArray.getString(attr);
                // Null strings become empty, which applyHint and applyText treat as absent.
                hintText = hintText == null ? "" : hintText;
            } else if (attr == R.styleable.FancyEditText_fancyText) {
                text = typedArray.getString(attr);
                text = text == null ? "" : text;
            } else if (attr == R.styleable.FancyEditText_fancyMaxLength) {
                maxLength = typedArray.getInt(attr, 0);
            } else if (attr == R.styleable.FancyEditText_fancyInputType) {
                inputType = typedArray.getInt(attr, 0);
            } else if (attr == R.styleable.FancyEditText_fancyImeOptions) {
                imeOptions = typedArray.getInt(attr, 6);
            } else if (attr == R.styleable.FancyEditText_fancyShowRightIcon) {
                showRightIcon = typedArray.getInt(attr, 6);
            } else if (attr == R.styleable.FancyEditText_fancyRightIconSrc) {
                rightIconDrawable = typedArray.getDrawable(attr);
            }
        }
        // Recycled before initView, which only reads the copied fields.
        typedArray.recycle();
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.fancy_edit_text, this);

        hintView = (TextView) findViewById(R.id.fancy_text_hint);
        editText = (EditText) findViewById(R.id.fancy_edit_text);
        rightIcon = (ImageView) findViewById(R.id.fancy_right_icon);

        // Saved before applyRightIcon can change the right padding.
        paddingLeft = editText.getPaddingLeft();
        paddingTop = editText.getPaddingTop();
        paddingRight = editText.getPaddingRight();
        paddingBottom = editText.getPaddingBottom();

        editText.setOnFocusChangeListener(new FancyEditTextFocusListener(this));
        editText.addTextChangedListener(new FancyEditTextWatcher(this));
        applyState();
    }

    private void applyState() {
        applyHint();
        applyText();
        // applyText runs before applyMaxLength installs the length filter, which is why applyText
        // shortens the text itself.
        applyInputType();
        applyMaxLength();
        applyImeOptions();
        applyRightIcon();

    }

    @TargetApi(9)
    private void applyHint() {
        // A blank hint leaves both the edit field's hint and the label unchanged.
        if (hintText != null && !hintText.trim().isEmpty()) {
            editText.setHint(hintText.trim());
            hintView.setText(hintText.trim());
        }
    }

    @TargetApi(9)
    private void applyText() {
        if (text != null && !text.trim().isEmpty()) {
            if (maxLength > 0) {
                // The full length is compared and the untrimmed text is cut, e.g. maxLength 5
                // and "  abcdef" give "  abc".
                if (text.length() > maxLength) {
                    text = text.substring(0, maxLength);
                }
            }
            editText.setText(text);
            // The label is visible only when there is non-blank initial text; otherwise it is made
            // invisible rather than gone, so it keeps its space.
            hintView.setVisibility(VISIBLE);
        } else {
            hintView.setVisibility(INVISIBLE);
        }
    }


    @TargetApi(3)
    private void applyInputType() {
        // With no inputType attribute this passes 0, which is InputType.TYPE_NULL.
        editText.setInputType(inputType);
    }

    private void applyMaxLength() {
        // Replaces any existing filters with a single length limit; a value of 0 or less leaves
        // the filters as they are.
        if (maxLength > 0) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(maxLength);
            editText.setFilters(FilterArray);

        }
    }

    @TargetApi(3)
    private void applyImeOptions() {
        editText.setImeOptions(imeOptions);
    }


    private void applyRightIcon() {

        rightIcon = (ImageView) findViewById(R.id.fancy_right_icon);

        // Null when the inflated layout has no icon view, in which case the padding and icon are
        // left alone.
        if (rightIcon != null) {

            if (showRightIcon == 1 && rightIconDrawable != null) {
                // The right padding comes from a dimension resource so the text stays clear of the
                // icon.
                editText.setPadding(paddingLeft, paddingTop, (int) getResources().getDimension(R.dimen.edittext_right_icon_padding), paddingBottom);
                rightIcon.setImageDrawable(rightIconDrawable);
                rightIcon.setVisibility(View.VISIBLE);
            } else {
                editText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                rightIcon.setVisibility(View.GONE);
            }
        }
    }

    @TargetApi(3)
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    @TargetApi(3)
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the edit field's window token, so it targets the window the field is attached to.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
