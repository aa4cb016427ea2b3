/*
 * Lets the user pick a category of one type from a grid, and from there add, edit or delete
 * categories. loadData filters the cached categories of that type and orders them: customised ones
 * first, then the "default" bucket, then the "extra" bucket. initializeView gives the grid adapter
 * a copy of that list. selectedCategory drives save, edit and delete, and save hands its cat_id
 * back to the caller with RESULT_OK. When an edit or add reports success, the shared DataCache is
 * reloaded.
 */
package com.branevex.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.branevex.AppResources.LayoutRes;
import com.branevex.AppResources.StringIds;
import com.branevex.AppResources.ViewIds;
import com.branevex.AppUtils;
import com.branevex.cache.DataCache;
import com.branevex.db.model.Category;
import com.branevex.transactions.CategoryAdapter;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreCategoriesActivity extends BaseActivity {

    String categoryType;
    /**
     * The hidden category id. which should not be displayed
     */
    private String hiddenCategoryId;
    Category selectedCategory;
    GridView categoryGrid;
    private ArrayList<Category> categories;
    private String sourceName;
    private View initContainer;
    private View mainContainer;
    private View addCategoryButton;
    CategoryAdapter gridAdapter;
    View placeholderView;
    ProgressDialog progressDialog;

    @Override
    protected void setUpViews() {
        setContentView(LayoutRes.more_categories_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle extras = getIntent().getExtras();
        categoryType = extras.getString("cat_type");
        // Optional id of one category to leave out of the grid.
        hiddenCategoryId = getIntent().getStringExtra("no_display_cat");
        sourceName = extras.getString("source");
        onLoadFailed();
    }

    /**
     * Binds the views and sets up the category grid.
     */
    private void onLoadFailed() {
        setTitle(getString(StringIds.more_cats));
        initContainer = findViewById(ViewIds.init_container);
        mainContainer = findViewById(ViewIds.main_container);
        this.categoryGrid = (GridView) findViewById(ViewIds.category_grid);
        this.addCategoryButton = findViewById(ViewIds.add_category_button);
        initContainer.setVisibility(View.VISIBLE);
        mainContainer.setVisibility(View.GONE);


        // The column count comes from a stored preference, falling back to the device's density
        // bucket value.
        int cols = AppUtils.getIntPref(
                context,
                "DynamicCategoryGridRenderer_cols_number",
                AppUtils.getDensityBucket(context));

        this.categoryGrid.setNumColumns(cols);
        addCategoryButton.setOnClickListener(new AddCategoryClickListener(this));
    }

    @Override
    protected void loadData() {

        List<Category> userCats = new ArrayList<>() ;
        List<Category> defaultCats = new ArrayList<>() ;
        List<Category> extra = new ArrayList<>();

        List<Category> categs = DataCache.getInstance(this).getCategoriesByType(categoryType);
        for (Category category : categs) {

            // The hidden id is matched without regard to case.
            if(StringUtils.isNotEmpty(hiddenCategoryId) && category.getCategoryId().equalsIgnoreCase(hiddenCategoryId))
                continue;

            // Categories with a positive user priority weight are left out.
            if(category.getUserOrderPriorityWeight() > 0){
                continue;
            }
            // Categories with an order weight below -1 are left out too. For example, -2 is
            // dropped and -1 is kept.
            if(category.getOrderPriorityWeight() < -1){
                continue;
            }
            // A customised category goes first whatever its bucket. Categories in a bucket other
            // than "default" or "extra" are dropped.
            if(category.isCustomized()){
                userCats.add(category) ;
            } else if("default".equalsIgnoreCase(category.getBucketName())){
                defaultCats.add(category) ;
            } else if("extra".equalsIgnoreCase(category.getBucketName())){
                extra.add(category);
            }
        }
        // The same list object is reused across loads and cleared, not replaced.
        if (categories == null) {
            categories = new ArrayList<Category>();
        } else {
            categories.clear();
        }
        categories.addAll(userCats) ;
        categories.addAll(defaultCats) ;
        categories.addAll(extra) ;
    }

    @Override
    public void initializeView() {
        initContainer.setVisibility(View.GONE);
        mainContainer.setVisibility(View.VISIBLE);
        dumpSharedPrefs();
    }

    private void dumpSharedPrefs() {
        // The adapter gets its own copy of the list. A later clear in loadData, or nulling in
        // releaseResources, does not change what the grid holds.
        List<Category> categories = new ArrayList<Category>();
        if(this.categories != null)
            categories.addAll(this.categories);
        gridAdapter = new CategoryAdapter(this,categories);
        categoryGrid.setAdapter(gridAdapter);
        categoryGrid.setOnItemClickListener(new CategoryItemClickListener(this));
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        switch (requestCode) {

            // On success for request 1000, the cache is reloaded and the child's result intent is
            // passed back unchanged before closing. The caller therefore receives the child's
            // cat_id.
            case 1000:
                if (resultCode == RESULT_OK) {
                    DataCache.getInstance(this).reload();
                    Intent intent = new Intent();
                    intent.putExtra("cat_id", data.getStringExtra("cat_id"));
                    setResult(RESULT_OK, data);
                    finish();
                    return;
                }
                break;
            // Request 1001 comes from editItem. Only the cache is reloaded; the grid keeps its
            // current adapter.
            case 1001:
                if (resultCode == RESULT_OK) {
                    DataCache.getInstance(this).reload();
                }
                break;
        }

    }


    /**
     * Edit and delete follow the selection. Save stays enabled so that saveItem can prompt with a
     * toast when nothing is selected.
     */
    void setActionsEnabled(boolean isSelected) {
        setDeleteEnabled(isSelected);
        setEditEnabled(isSelected);
        setSaveEnabled(true);

    }

    @Override
    protected boolean saveItem() {
        // Every branch returns true, whether or not a category was chosen.
        if (selectedCategory == null) {
            Toast.makeText(this, StringIds.select_a_category, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("cat_id", selectedCategory.getCategoryId());
            setResult(RESULT_OK, intent);
            finish();
            // The event is logged after finish, because finish only schedules the close.
            Bundle bundle = new Bundle();
            bundle.putString("Action", "Use");
            bundle.putString("source", sourceName);
            bundle.putString("bucket", selectedCategory.getBucketName());
            logEvent("More Categories", bundle);
        }
        return true;
    }

    @Override
    protected boolean editItem() {
        if(selectedCategory == null){
            Toast.makeText(this, StringIds.select_a_category, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(context, AddCategoryActivity.class);
            intent.putExtra("cat_type", categoryType);
            intent.putExtra("cat_id", selectedCategory.getCategoryId());
            intent.putExtra("is_edit", true);
            startActivityForResult(intent, 1001);
        }
        return true;
    }

    @Override
    protected boolean deleteItem() {
        if(selectedCategory == null){
            Toast.makeText(this, StringIds.select_a_category, Toast.LENGTH_SHORT).show();
        }else{
            // The dialog is not cancelable, so the user must pick one of the two listener buttons.
            // The category name and the unknown-category name are shown in bold through HTML.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(StringIds.delete_category);
            builder.setCancelable(false);
            builder.setMessage(Html.fromHtml(getString(StringIds.delete_category) + " <b>" + selectedCategory.getName() + "</b> ? \n" + getString(StringIds.recat_msg) + " <b>" + getString(StringIds.category_unknown) + "</b>. \n" + getString(StringIds.cannot_be_undone)));
            builder.setNegativeButton(StringIds.cancel, new DeleteCategoryCancelListener(this));
            builder.setPositiveButton(StringIds.text_delete , new DeleteCategoryConfirmListener(this));
            Dialog dialog = builder.create();
            dialog.show();
        }
        return true;
    }

    @Override
    protected void releaseResources() {
        super.releaseResources();
        // Drops the list reference; the adapter keeps its own copy.
        categories = null;
    }

    @Override
    public void onBackPressed() {
        // Logs the cancellation before the default back handling closes the screen.
        Bundle bundle = new Bundle();
        bundle.putString("Action", "Cancelled");
        bundle.putString("source", sourceName);
        logEvent("More Categories", bundle);
        super.onBackPressed();
    }

    /**
     * @see BaseActivity#getScreenName()
     */
    @Override
    public String getScreenName() {
        return "More Categories";
    }


}
