package com.branevex.utils;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.branevex.db.BraneVexHelperManager;

import java.util.ArrayList;

/**
 * Debug screen (QA menu "dump txns"): pick a table of the app database and page through its rows,
 * ten at a time. Row 0 of the table holds the column names; the paging listeners fill rows 1-10.
 */
public class AndroidDatabaseManager extends Activity implements AdapterView.OnItemSelectedListener {

    TableLayout table;
    Spinner tableSpinner;
    ArrayList<String> tableNames = new ArrayList<String>();

    private SQLiteDatabase database;
    private LinearLayout pageButtons;
    private TextView tableLabel;
    private AutoCompleteTextView searchText;
    private Button searchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = BraneVexHelperManager.getHelper(this, BraneVexHelperManager.defaultOpenHelperLoader).getReadableDatabase();

        Cursor names = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' ORDER BY name", null);
        while (names.moveToNext()) {
            tableNames.add(names.getString(0));
        }
        names.close();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = new LinearLayout(this);
        tableLabel = new TextView(this);
        tableLabel.setText("Table: ");
        tableSpinner = new Spinner(this);
        tableSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, tableNames));
        tableSpinner.setOnItemSelectedListener(this);
        searchText = new AutoCompleteTextView(this);
        searchText.setVisibility(View.GONE);
        searchButton = new Button(this);
        searchButton.setText("Go");
        searchButton.setVisibility(View.GONE);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTable(searchText.getText().toString().trim());
            }
        });
        Button findButton = new Button(this);
        findButton.setText("Find");
        Button clearButton = new Button(this);
        clearButton.setText("Clear");
        clearButton.setVisibility(View.GONE);
        header.addView(tableLabel);
        header.addView(tableSpinner);
        header.addView(searchText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        header.addView(searchButton);
        header.addView(findButton);
        header.addView(clearButton);
        root.addView(header);

        pageButtons = new LinearLayout(this);
        Button previous = new Button(this);
        previous.setText("Previous");
        Button next = new Button(this);
        next.setText("Next");
        pageButtons.addView(previous);
        pageButtons.addView(next);
        root.addView(pageButtons);
        findButton.setOnClickListener(new SearchToggleClickListener(this, pageButtons, tableSpinner,
                tableLabel, searchText, searchButton, findButton, clearButton));

        table = new TableLayout(this);
        HorizontalScrollView horizontal = new HorizontalScrollView(this);
        horizontal.addView(table);
        ScrollView vertical = new ScrollView(this);
        vertical.addView(horizontal);
        root.addView(vertical);
        setContentView(root);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (ListState.refreshing) {
            ListState.refreshing = false;
            return;
        }
        showTable(tableNames.get(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void showTable(String name) {
        if (!tableNames.contains(name)) {
            return;
        }
        searchText.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        tableLabel.setVisibility(View.VISIBLE);
        tableSpinner.setVisibility(View.VISIBLE);
        pageButtons.setVisibility(View.VISIBLE);

        if (ListState.cursor != null) {
            ListState.cursor.close();
        }
        Cursor cursor = database.rawQuery("SELECT * FROM \"" + name.replace("\"", "\"\"") + "\"", null);
        ListState.cursor = cursor;
        ListState.pageCount = 1;
        ListState.pageIndex = Math.max(1, (cursor.getCount() + ListState.pageLimit - 1) / ListState.pageLimit);

        table.removeAllViews();
        TableRow columns = new TableRow(this);
        for (String column : cursor.getColumnNames()) {
            columns.addView(cell(column));
        }
        table.addView(columns);
        boolean more = cursor.moveToFirst();
        for (int i = 0; i < ListState.pageLimit; i++) {
            TableRow row = new TableRow(this);
            for (int j = 0; j < cursor.getColumnCount(); j++) {
                row.addView(cell(more ? cursor.getString(j) : ""));
            }
            row.setVisibility(more ? View.VISIBLE : View.GONE);
            table.addView(row);
            // like the paging listeners, the cursor stays on the last record
            if (more && !cursor.isLast()) {
                cursor.moveToNext();
            } else {
                more = false;
            }
        }

        View previous = pageButtons.getChildAt(0);
        View next = pageButtons.getChildAt(1);
        previous.setOnClickListener(new PreviousPageClickListener(this, cursor));
        next.setOnClickListener(new NextPageClickListener(this, cursor));
    }

    private LinearLayout cell(String text) {
        LinearLayout cell = new LinearLayout(this);
        TextView textView = new TextView(this);
        textView.setPadding(8, 4, 8, 4);
        textView.setText(text);
        cell.addView(textView);
        return cell;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ListState.cursor != null) {
            ListState.cursor.close();
            ListState.cursor = null;
        }
        BraneVexHelperManager.releaseHelper();
    }
}
