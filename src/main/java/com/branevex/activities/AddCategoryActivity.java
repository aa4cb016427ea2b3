/*
 * Lets the user create a category or edit an existing one, choosing a name, a circle color and an
 * icon that is either a letter avatar or a cropped picture. onCreate reads the category type, id,
 * edit flag and position from the intent extras and, when editing, takes the Category from
 * DataCache before initViews fills the form. A picked or captured image arrives in
 * onActivityResult, goes to the crop screen, and handleCropResult puts the cropped bitmap into
 * iconDrawable. The color picker reaches onColorSelected through a listener set in onResume and
 * cleared in onPause. saveItem validates the input, then starts SaveCategoryIconTask behind a
 * progress dialog.
 */
package com.branevex.activities;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.soundcloud.android.crop.Crop;
import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.cache.DataCache;
import com.branevex.db.model.Category;
import com.branevex.dialogs.ColorPickerDialogFragment;
import com.branevex.dialogs.ColorSelectedListener;
import com.branevex.passcodelock.PasscodeManager;
import com.branevex.passcodelock.PasscodeManagerHolder;
import com.branevex.utils.AppFileStorage;
import com.branevex.utils.StringUtils;
import com.branevex.views.LetterAvatarDrawable;

import java.io.File;
import java.util.regex.Pattern;

public class AddCategoryActivity extends BaseActivity implements ColorSelectedListener {

    private ImageButton imageButton;
    private Button addImageButton;
    private Button colorButton;
    private EditText nameEdit;
    /**
     * Fields without private are package-visible, so other classes in this package can read and
     * write them.
     */
    String categoryType;
    /**
     * Circle color; saveItem treats 0 as no color chosen.
     */
    int colorCode;
    String name;
    ProgressDialog progressDialog;
    String categoryId;

    /**
     * A single 400x400 drawable used both for the letter avatar and for a chosen bitmap.
     */
    LetterAvatarDrawable iconDrawable = null;

    char placeholderChar = '?';

    /**
     * Taken from the category_position extra; -1 when the extra is absent.
     */
    int categoryPosition = -1;

    boolean editMode = false;

    /**
     * True while the icon is the letter avatar; a successful crop sets it false, and saveItem
     * reports it as the image_type.
     */
    boolean textImage = true;

    private Category category;

    @Override
    protected void setUpViews() {
        setContentView(R.layout.add_category_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // The extras bundle is read without a null check, so this screen expects to be started
        // with extras.
        categoryType = bundle.getString("cat_type");
        categoryId = bundle.getString("cat_id");
        editMode = bundle.getBoolean("is_edit", false);
        categoryPosition = bundle.getInt("category_position", -1);

        // Editing needs categoryId to be present in DataCache's id map, since initViews reads the
        // category's name, color and image flag.
        if (editMode) {
            DataCache cache = DataCache.getInstance(this);
            category = cache.getCategoriesById().get(categoryId);
        }

        initViews();
    }

    private void initViews() {
        if (editMode) {
            setTitle(getString(R.string.edit_category));
        } else {
            setTitle(getString(R.string.add_category));
        }
        imageButton = (ImageButton) findViewById(R.id.category_image);
        addImageButton = (Button) findViewById(R.id.add_category_image_button);
        colorButton = (Button) findViewById(R.id.add_category_color_button);
        nameEdit = (EditText) findViewById(R.id.category_name);
        if (editMode) {
            nameEdit.setText(category.getName());
            textImage = category.isTextImage();
        }
        nameEdit.addTextChangedListener(new AddCategoryTextWatcher(this));
        // A new category starts with a random color, while editing keeps the stored one.
        colorCode = editMode ? category.getColorCode() : AppUtils.randomColor();

        iconDrawable = new LetterAvatarDrawable(400, 400);
        iconDrawable.setTextScale(getResources().getDisplayMetrics().density);
        iconDrawable.setTextSize(100);

        imageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        if (editMode) {
            if (category.isTextImage()) {
                // The avatar shows the first character of the stored name.
                iconDrawable.setText(category.getName().subSequence(0, 1).toString());
                iconDrawable.invalidateSelf();
                imageButton.setImageDrawable(iconDrawable);
            } else {
                try {
                    // Stored icons are the app-storage file "icon_cat_" plus the category's icon
                    // file name, rescaled to 400x400; any failure falls back to the
                    // unknown-category drawable.
                    Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new AppFileStorage(context).getFile("icon_cat_" + category.getIconFileName())));
                    iconDrawable.setBitmap(Bitmap.createScaledBitmap(bm, 400, 400, false));
                    imageButton.setImageDrawable(iconDrawable);
                } catch (Exception e) {
                    imageButton.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_cat_unknown));
                }
            }
        } else {
            imageButton.setImageDrawable(iconDrawable);
        }

        // The button background must be a LayerDrawable; its circle_dynamic_color layer is tinted
        // with colorCode.
        AppUtils.setCircleColor((LayerDrawable) imageButton.getBackground(), R.drawable.circle_dynamic_color, colorCode);

        imageButton.setOnClickListener(new CategoryCameraCaptureListener(this));

        addImageButton.setOnClickListener(new CategoryCameraCropListener(this));

        // The color button is wired to a SaveCardTask instance bound to this activity.
        colorButton.setOnClickListener(new SaveCardTask(this));
    }

    private void startCrop(Uri source) {
        // Crop output always goes to the same "cropped" file in the cache directory, overwriting
        // any earlier result; asSquare fixes a 1:1 aspect ratio.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(this);
    }

    private void handleCropResult(int resultCode, Intent result) {
        try {
            // The passcode manager is marked unlocked before the result code is checked, so this
            // happens for success, error and cancel alike.
            final PasscodeManager passcodeStateManager = (PasscodeManager) PasscodeManagerHolder.getInstance().getManager();
            passcodeStateManager.markUnlocked();

            if (resultCode == RESULT_OK) {
                textImage = false;
                addImageButton.setText(R.string.edit_image_label);

                // The cropped file's URI comes from Crop.getOutput, and the image is scaled to
                // 400x400 without filtering to match the drawable size.
                Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), Crop.getOutput(result));
                iconDrawable.setBitmap(Bitmap.createScaledBitmap(bm, 400, 400, false));
                iconDrawable.invalidateSelf();

                Bundle params = new Bundle();
                params.putString("Action", "Done");
                logEvent("Create Custom Category Handle Crop", params);

            } else if (resultCode == Crop.RESULT_ERROR) {
                // A crop error is shown as a short toast with the library's message.
                Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();

                Bundle params = new Bundle();
                params.putString("Action", "failed");
                logEvent("Create Custom Category Handle Crop", params);
            }
        } catch (Exception e) {
            // Any exception only records a failed event; changes made earlier in the try, such as
            // textImage becoming false, stay in place.
            Bundle params = new Bundle();
            params.putString("Action", "failed");
            logEvent("Create Custom Category Handle Crop", params);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set by fragment tag on every resume and cleared by the same tag in
        // onPause.
        ColorPickerDialogFragment.setListenerByTag(getSupportFragmentManager(), "AddCategoryActivity.FRAGMENT_SELECT_COLOR", this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ColorPickerDialogFragment.clearListenerByTag(getSupportFragmentManager(), "AddCategoryActivity.FRAGMENT_SELECT_COLOR");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // image picked from the gallery or taken with the camera
        if (requestCode == 9162) {
            // Defaults to gallery and switches to camera only when the camera file is used.
            String imageSource = "gallery";
            final PasscodeManager passcodeStateManager = (PasscodeManager) PasscodeManagerHolder.getInstance().getManager();
            passcodeStateManager.markUnlocked();
            String result = null;
            // A result other than RESULT_OK is ignored and nothing is logged.
            if (resultCode == RESULT_OK) {
                Uri imageUri = null;
                // A URI in the result data wins; otherwise the image is read from the
                // camera_image_category file in app storage.
                if (data != null && data.getData() != null) {
                    imageUri = data.getData();
                } else {
                    try {
                        AppFileStorage appFileStorage = new AppFileStorage(context);
                        File image = appFileStorage.getFile("camera_image_category", false);
                        imageUri = Uri.fromFile(image);
                        imageSource = "camera";
                    } catch (Exception e) {
                        imageUri = null;
                    }
                }
                // A usable URI goes on to the crop screen; the outcome and the source are logged
                // either way.
                if (imageUri == null) {
                    Toast.makeText(this, R.string.unable_retrieve_img, Toast.LENGTH_SHORT).show();
                    result = "failed";
                } else {
                    startCrop(imageUri);
                    result = "success";
                }
                Bundle params = new Bundle();
                params.putString("result", result);
                params.putString("image_source", imageSource);
                logEvent("Create Custom Category Begin Crop", params);
            }

        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCropResult(resultCode, data);
        }
    }

    @Override
    public void onColorSelected(int color) {
        // Stores the chosen color, tints the circle and relabels the button as editing the color.
        this.colorCode = color;
        AppUtils.setCircleColor((LayerDrawable) imageButton.getBackground(), R.drawable.circle_dynamic_color, color);
        colorButton.setText(R.string.edit_color_label);
    }

    final Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned without drawing. Other drawables are drawn
        // into a new ARGB_8888 bitmap of their intrinsic size, and Bitmap.createBitmap throws when
        // that size is not positive.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public boolean isSaveEnabled() {
        return true;
    }

    @Override
    protected boolean saveItem() {
        // The name is trimmed first, so input of only whitespace counts as empty.
        name = nameEdit.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            Toast.makeText(this, R.string.enter_cat_name, Toast.LENGTH_SHORT).show();
        } else if (!DataCache.getInstance(context).getDefaultCategory().getCategoryId().equalsIgnoreCase(DataCache.getInstance(context).getCategoryId(name, categoryType))
                && (!editMode || !categoryId.equalsIgnoreCase(DataCache.getInstance(context).getCategoryId(name, categoryType)))) {
            // Rejected when the id DataCache gives for this name and type differs from the default
            // category's id, unless in edit mode that id is the category being edited; this lets a
            // category keep its own name.
            Toast.makeText(this, R.string.enter_diff_cat_name, Toast.LENGTH_SHORT).show();
        } else if (iconDrawable == null) {
            Toast.makeText(this, R.string.select_cat_img, Toast.LENGTH_SHORT).show();
        } else if (colorCode == 0) {
            Toast.makeText(this, R.string.select_cat_color, Toast.LENGTH_SHORT).show();
        } else if (Pattern.compile("[^-/a-z0-9 ]", Pattern.CASE_INSENSITIVE).matcher(name).find()) {
            // Only letters, digits, spaces, hyphens and slashes pass: "Gas/Fuel" is accepted,
            // while "Food & Drink" fails on the ampersand. name is cleared on rejection.
            name = null;
            Toast.makeText(this, R.string.cat_name_supported_chars, Toast.LENGTH_LONG).show();
        } else {
            try {
                // Hiding the keyboard is best effort; a failure does not stop the save.
                InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
            } catch (Exception e) {
                // ignore
            }
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(getString(R.string.saving_category));
            progressDialog.setIndeterminate(true);
            // Not cancelable, so the back key cannot dismiss it while the save runs.
            progressDialog.setCancelable(false);
            progressDialog.show();
            // THREAD_POOL_EXECUTOR lets the task run in parallel with other AsyncTasks instead of
            // queuing on the default serial executor.
            new SaveCategoryIconTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            Bundle params = new Bundle();
            params.putString("Action", "Save");
            if (textImage) {
                // text image
                params.putString("image_type", "text");
            } else {
                // user selected image
                params.putString("image_type", "normal");
            }
            // The event name follows the mode, so edits and additions are counted apart.
            if (editMode) {
                logEvent("Edit Category", params);
            } else {
                logEvent("Add Category", params);
            }
        }

        // Returns true whether the save started or a validation toast was shown.
        return true;
    }

    @Override
    public void onBackPressed() {
        // The cancelled event uses the same name as the save event for this mode.
        if (editMode) {
            logEventCancelled("Edit Category");
        } else {
            logEventCancelled("Add Category");
        }
        super.onBackPressed();
    }

    @Override
    public String getScreenName() {
        return "Add Category";
    }

}
