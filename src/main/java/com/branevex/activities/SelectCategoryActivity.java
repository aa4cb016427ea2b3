/*
 * Lets the user pick one category of a given type and returns its id to the caller as an activity
 * result. The starting intent supplies the type, or a search intent supplies a filter query.
 * loadData turns the cached categories into a filtered list plus header positions, and
 * initializeView hands copies of that state to a sectioned swipe-menu list while also rebuilding a
 * grid straight from the cache. The search query and a stored boolean preference decide which of
 * the two views is visible. Editing, deleting and adding go through other screens or dialogs whose
 * listener classes receive this activity.
 */
package com.branevex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.branevex.AppUtils;
import com.branevex.CategoryAdapter;
import com.branevex.R;
import com.branevex.SectionedAdapter;
import com.branevex.cache.DataCache;
import com.branevex.db.model.Category;
import com.branevex.utils.StringUtils;
import com.branevex.views.CategoryGridRenderer;
import com.branevex.views.CategoryGridState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.askerov.dynamicgrid.DynamicGridView;

public class SelectCategoryActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Category type on screen, read from the "cat_type" extra and set to "expense" when missing or
     * empty; a search intent leaves it unchanged.
     */
    private String catType;
    private List<Category> categories;
    private SwipeMenuListView listView;
    private CategoryAdapter categoryAdapter;
    /**
     * Wraps categoryAdapter and inserts header rows; created together with categoryAdapter on the
     * first initializeView call and only refilled afterwards.
     */
    SectionedAdapter<Category> headerAdapter;
    /**
     * Filter text from a search intent; while it is non-empty, loadData keeps only names
     * containing it (ignoring case) and initializeView forces the list view over the grid.
     */
    String searchQuery;
    /**
     * Maps a header title to its position in the header adapter, counting earlier header rows;
     * rebuilt on every loadData that has a connection.
     */
    private Map<String, Integer> sectionPositions;
    /**
     * Hint text keyed by header position; only position 0 ever gets an entry, and only when
     * customized categories match.
     */
    private Map<Integer, String> sectionTitles;

    private DynamicGridView gridView;
    private View gridHolder;
    CategoryGridRenderer gridController;
    /**
     * Grid state keyed by category type; holds just the current catType and is replaced each time
     * dumpSharedPrefs runs.
     */
    private Map<String, CategoryGridState> gridItems;

    @Override
    protected void setUpViews() {
        setContentView(R.layout.activity_select_category);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent comes first so that getIntent() in startSmsRefresh, onItemClick and
        // onBackPressed reads this new intent.
        setIntent(intent);
        startSmsRefresh(intent);
    }

    /**
     * Both callers pass the same object getIntent() returns, so the else branch reading
     * getIntent() sees the passed intent. A search intent only stores the query and mirrors it
     * into the search view if that view exists, expanding it for a non-empty query.
     */
    private void startSmsRefresh(Intent intent) {
        if(Intent.ACTION_SEARCH.equals(intent.getAction())) {
            searchQuery = intent.getStringExtra(SearchManager.QUERY);
            // The search view may not exist yet when this runs from onCreate; onCreateOptionsMenu
            // also applies searchQuery to it.
            if (null != categorySearchView) {
                categorySearchView.setQuery(searchQuery, false);
                if (StringUtils.isNotEmpty(searchQuery)) {
                    categorySearchView.setIconified(false);
                }
            }

        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                catType = bundle.getString("cat_type");
            }
            if(StringUtils.isEmpty(catType)) {
                catType = "expense";
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks up the grid holder, grid and list views that initializeView, dumpSharedPrefs and
        // toggleCategoryViewType use later.
        onLoadFailed();
        setTitle(getString(R.string.text_select_category));
        startSmsRefresh(getIntent());
    }

    private void onLoadFailed() {
        gridHolder = findViewById(R.id.category_grid_holder);
        gridView = (DynamicGridView) findViewById(R.id.dynamic_grid);
        listView = (SwipeMenuListView) findViewById(R.id.category_list_view);
    }

    @Override
    protected void loadData() {
        // Without a connection nothing is rebuilt and the fields keep their previous values,
        // possibly null; initializeView handles a null section map and category list.
        if (getConnection() != null) {
            sectionPositions = new HashMap<>();
            sectionTitles = new HashMap<>();
            categories = new ArrayList<>();
            if (StringUtils.isNotEmpty(catType)) {
                List<Category> cs = new ArrayList<>();
                // Copying into a new list lets the sort reorder entries without reordering the
                // list object the cache returned.
                cs.addAll(DataCache.getInstance(this).getCategoriesByType(catType));
                Collections.sort(cs, new CategoryNameComparator(this));
                if (cs != null && !cs.isEmpty()) {
                    List<Category> customizedCategories = new ArrayList<>();
                    List<Category> globalCategories = new ArrayList<>();
                    for (Category category : cs) {
                        // Entries with an order weight below -1 are left out of both sections. The
                        // rest split into customized and global, each kept only when there is no
                        // query or its lowercased name contains the lowercased query, and both
                        // sublists keep the name order from the sort.
                        if(category.getOrderPriorityWeight() >= -1) {
                            if(category.isCustomized()) {
                                if(StringUtils.isEmpty(searchQuery) || (category.getName().toLowerCase().contains(searchQuery.toLowerCase()))) {
                                    customizedCategories.add(category);
                                }
                            } else {
                                if(StringUtils.isEmpty(searchQuery) || (category.getName().toLowerCase().contains(searchQuery.toLowerCase()))) {
                                    globalCategories.add(category);
                                }
                            }
                        }
                    }
                    // the custom section takes one header row plus its items
                    int offset = 0;
                    // Example: 3 customized and 5 global matches put the custom header at 0, its
                    // items at 1 to 3 and the global header at 4, while categories holds only the
                    // 8 items. With no customized match the global header sits at 0 and no hint is
                    // set.
                    if(!customizedCategories.isEmpty()) {
                        sectionPositions.put(getString(R.string.text_my_categories), 0);
                        sectionTitles.put(0, this.getResources().getString(R.string.hint_my_categories_list));
                        categories.addAll(customizedCategories);
                        offset += 1 + customizedCategories.size();
                    }
                    if(!globalCategories.isEmpty()) {
                        sectionPositions.put(getString(R.string.all_categories), offset);
                        categories.addAll(globalCategories);
                    }

                }
            }
        }
    }

    @Override
    public void initializeView() {
        // The adapters get their own copies of the map and list; null or empty sources yield empty
        // copies, while sectionTitles is passed as is.
        Map<String, Integer> sectionPositionsCopy = new HashMap<>();
        if (sectionPositions != null && sectionPositions.size() > 0) {
            for (String key : sectionPositions.keySet()) {
                sectionPositionsCopy.put(key, sectionPositions.get(key));
            }
        }
        List<Category> categoriesCopy = new ArrayList<>();
        if (categories != null && categories.size() > 0) {
            categoriesCopy.addAll(categories);
        }
        // The first call creates both adapters and wires the click, long-click and swipe-menu
        // handlers; later calls only swap data into the existing adapters and notify through the
        // header adapter.
        if ((categoryAdapter != null && headerAdapter != null)) {
            headerAdapter.setHeaders(sectionPositionsCopy, sectionTitles);
            categoryAdapter.setCategories(categoriesCopy, searchQuery);
            headerAdapter.notifyDataSetChanged();
        } else {
            categoryAdapter = new CategoryAdapter(this, categoriesCopy);
            headerAdapter = new SectionedAdapter<>(this, categoryAdapter, R.layout.category_header_item,
                    R.id.category_head_tv, sectionPositionsCopy, R.id.hint, sectionTitles);

            // The list is given the header adapter, so positions in the click callbacks count
            // header rows.
            listView.setAdapter(headerAdapter);
            headerAdapter.notifyDataSetChanged();
            listView.setOnItemClickListener(this);
            listView.setOnItemLongClickListener(this);
            // init swipe menu
            SelectCategoryMenuCreator creator = new SelectCategoryMenuCreator(this);
            listView.setMenuCreator(creator);
            listView.setOnMenuItemClickListener(new SelectCategoryMenuItemListener(this));
        }

        // The grid is rebuilt from the cache on every call, apart from the filtered list, and does
        // not apply the search query.
        dumpSharedPrefs();
        boolean isListViewType = AppUtils.getBoolPref(this, "category.view.type.list", false);
        // The grid shows only when there is no query and the stored preference is not list; a set
        // query always shows the list, the one view that applies it.
        if(!StringUtils.isNotEmpty(searchQuery) && !isListViewType) {
            gridHolder.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            gridHolder.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the editor in edit mode for a customized category only; null or non-customized
     * categories are ignored. Request code 1001 has no branch in onActivityResult, so returning
     * from the editor leaves this screen open.
     */
    void openEditCategory(Category category) {
        if(category != null && category.isCustomized()) {
            Intent intent = new Intent(context, AddCategoryActivity.class);
            intent.putExtra("cat_type", category.getType());
            intent.putExtra("cat_id", category.getCategoryId());
            intent.putExtra("is_edit", true);
            this.startActivityForResult(intent, 1001);
        }
    }

    /**
     * Confirms deletion of a customized category only. The dialog is not cancelable, so one of its
     * two buttons must be pressed; the message is built as HTML with the category name in bold.
     */
    void confirmDeleteCategory(Category category) {
        if(category != null && category.isCustomized()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.delete_category);
            builder.setCancelable(false);
            builder.setMessage(Html.fromHtml(getString(R.string.delete_category) + " <b>" + category.getName() + "</b>?<br/>"
                    + getString(R.string.recat_msg) + " <b>" + getString(R.string.category_unknown) + "</b>.<br/>"
                    + getString(R.string.cannot_be_undone)));
            builder.setNegativeButton(R.string.cancel, new SelectCategoryDeleteCancelListener(this));
            builder.setPositiveButton(R.string.dialog_delete_confirm_title, new SelectCategoryDeleteListener(this, category));
            AlertDialog deleteCatDialog = builder.create();
            deleteCatDialog.show();
        }
    }

    /**
     * Searches the cached "custom" bucket for the first category whose type is "other" and, when
     * one is found with a non-empty id, opens the add screen on that id with the current catType
     * under request code 1000. Otherwise a dialog with proceed and cancel listeners is shown.
     */
    public void addCategory(View view){
        DataCache dataCache = DataCache.getInstance(this);
        List<Category> customBucketCategories = dataCache.getCategoriesByBucket("custom");
        String categoryId = null;
        for (Category category : customBucketCategories){
            if ("other".equalsIgnoreCase(category.getType())){
                categoryId = category.getCategoryId();
                break;
            }
        }

        if (StringUtils.isNotEmpty(categoryId)) {
            Intent intent = new Intent(context, AddCategoryActivity.class);
            intent.putExtra("cat_type", catType);
            intent.putExtra("cat_id", categoryId);
            // A RESULT_OK for this request is forwarded to the caller in onActivityResult and
            // closes this screen.
            this.startActivityForResult(intent, 1000);
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.custom_slots_used);
            builder.setMessage(R.string.category_max_capacity);
            builder.setPositiveButton(R.string.proceed, new SelectCategoryFullSlotsListener(this));
            builder.setNegativeButton(R.string.cancel, new SelectCategoryFullSlotsCancelListener(this));
            AlertDialog limitReachedDialog = builder.create();
            limitReachedDialog.show();
        }
    }

    @Override
    public String getScreenName() {
        return "Select Category";
    }

    @Override
    protected boolean isCategorySearchEnabled() {
        return true;
    }

    @Override
    protected boolean isCategoryViewTypeVisible() {
        return true;
    }

    @Override
    protected boolean toggleCategoryViewType() {
        boolean isListViewType = AppUtils.getBoolPref(this, "category.view.type.list", false);
        // A stored true means the list is showing, so this branch switches to the grid.
        if (isListViewType) {
            this.logEvent("Touch Toolbar Category View Grid");
            // Each branch sets the icon for the view the next tap will switch to.
            categoryViewTypeItem.setIcon(R.drawable.ic_view_list_light);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(categorySearchView.getWindowToken(), 0);
            // An active query is cleared and submitted empty instead of showing the grid here,
            // since initializeView keeps the list visible while a query is set.
            if(StringUtils.isNotEmpty(searchQuery)) {
                searchQuery = "";
                categorySearchView.setQuery(searchQuery, true);
            } else {
                gridHolder.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        } else {
            this.logEvent("Touch Toolbar Category View List");
            gridHolder.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            categoryViewTypeItem.setIcon(R.drawable.ic_view_grid_light);
        }
        // Stored after the view change, so the preference always ends as the inverse of the value
        // read above.
        AppUtils.putBoolPref(this, "category.view.type.list", !isListViewType);
        return true;
    }

    @Override
    public boolean isHomeEnabled() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean superReturnVal = super.onCreateOptionsMenu(menu);
        if (null != categorySearchView) {
            // The query is restored without submitting, so rebuilding the menu does not start
            // another search.
            categorySearchView.setQuery(searchQuery, false);
            categorySearchView.setOnQueryTextListener(new SelectCategorySearchListener(this));
        }
        return superReturnVal;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is taken from the list's own header-aware adapter with the position as
        // received; its id goes back with RESULT_OK, and the logged source is the current intent's
        // "source" extra.
        Category cat = (Category) parent.getAdapter().getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("source", getIntent().getStringExtra("source"));
        bundle.putString("Action", "Done");
        bundle.putString("View Type", "List");
        logEvent("Select Category", bundle);
        Intent intent = new Intent();
        intent.putExtra("cat_id", cat.getCategoryId());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Category cat = (Category) parent.getAdapter().getItem(position);
        // Returning true consumes the long press for customized categories, which only get a hint
        // toast; false lets normal handling continue for the others.
        if(cat.isCustomized()) {
            Toast.makeText(getApplicationContext(), R.string.swipe_to_delete, Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The cancel event is logged after the default back handling, with the same source extra
        // used for a selection.
        Bundle bundle = new Bundle();
        bundle.putString("source", getIntent().getStringExtra("source"));
        bundle.putString("Action", "Cancelled");
        logEvent("Select Category", bundle);
    }

    /**
     * Builds a one-type grid state from getOrderedCategories with fixedFirst and fixedLast false
     * and makes a new renderer on every call. catType must already be set, since it is both the
     * map key and the renderer's type.
     */
    private void dumpSharedPrefs() {
        CategoryGridState state = new CategoryGridState();
        state.categories = getOrderedCategories(catType);
        state.fixedLast = false;
        state.fixedFirst = false;
        gridItems = new HashMap<>();
        gridItems.put(catType, state);
        gridController = new CategoryGridRenderer(this, gridView, null, gridItems, null);
        gridController.setType(catType);
        gridController.setup();
        gridController.setOnClickCallback(new SelectCategoryDoneListener(this));
    }

    // user-ordered categories first, then custom, default and extra buckets
    private List<Category> getOrderedCategories(String catType) {
        // A category with a positive user order weight comes first in cache order, whatever its
        // other weight or bucket. The rest need an order weight of at least -1 and go customized
        // first, then non-customized in "default", then "extra"; other buckets are dropped.
        // Example: user weight 2 with order weight -5 leads, while user weight 0 with order weight
        // -2 is left out.
        List<Category> extendedState = new ArrayList<>();
        extendedState.addAll(DataCache.getInstance(this).getCategoriesByType(catType));
        List<Category> categoriesWithPreviousOrder = new ArrayList<>();
        for(Category category : extendedState) {
            if(category.getUserOrderPriorityWeight() > 0) {
                categoriesWithPreviousOrder.add(category);
            }
        }
        List<Category> customCategories = new ArrayList<>();
        List<Category> defaultCategories = new ArrayList<>();
        List<Category> extraCategories = new ArrayList<>();
        for(Category category : extendedState) {
            if(category.getUserOrderPriorityWeight() <= 0) {
                if(category.getOrderPriorityWeight() >= -1) {
                    if(category.isCustomized()) {
                        customCategories.add(category);
                    } else {
                        if("default".equalsIgnoreCase(category.getBucketName())) {
                            defaultCategories.add(category);
                        } else if("extra".equalsIgnoreCase(category.getBucketName())) {
                            extraCategories.add(category);
                        }
                    }
                }
            }
        }
        categoriesWithPreviousOrder.addAll(customCategories);
        categoriesWithPreviousOrder.addAll(defaultCategories);
        categoriesWithPreviousOrder.addAll(extraCategories);
        return categoriesWithPreviousOrder;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1000 with RESULT_OK acts: the add screen's result data is passed on
        // unchanged and this screen closes, so it reaches this activity's caller.
        switch (requestCode) {
            case 1000:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        setResult(Activity.RESULT_OK, data);
                        finish();
                        break;
                    default:
                }
            default:
        }
    }

}
