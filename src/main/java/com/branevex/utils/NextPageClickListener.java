/*
 * On a click, shows the following page of cursor rows in the manager's shared table, unless
 * ListState.pageCount has already reached ListState.pageIndex. It never repositions the cursor, so
 * it continues from wherever the last fill, by this class or by PreviousPageClickListener, left
 * it.
 */
package com.branevex.utils;

import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

class NextPageClickListener implements android.view.View.OnClickListener
{

    final Cursor Cursor;
    final AndroidDatabaseManager manager;

    @Override
    public void onClick(View v)
    {
        // Example: with pageIndex 3, a click at pageCount 3 only shows the toast, while a click at
        // pageCount 2 raises pageCount to 3 and redraws the table.
        if(ListState.pageCount >= ListState.pageIndex)
        {
            Toast.makeText(manager.getApplicationContext(), "This is the last page", Toast.LENGTH_LONG).show();
            return;
        }
        ListState.pageCount++;
        // Rows are filled from the cursor's current position; rows past the last record are hidden
        boolean start = true;
        for(int i = 1; i < manager.table.getChildCount();)
        {
            TableRow row = (TableRow)manager.table.getChildAt(i);
            if(start)
            {
                row.setVisibility(View.VISIBLE);
                for(int j = 0; j < row.getChildCount(); j++)
                {
                    TextView tv = (TextView)((LinearLayout)row.getChildAt(j)).getChildAt(0);
                    // Each cell must be a LinearLayout with a TextView first, and cell j shows
                    // cursor column j, so a row needs no more cells than the cursor has columns.
                    // StringBuilder.append turns a null column into the text "null".
                    tv.setText((new StringBuilder("")).append(Cursor.getString(j)).toString());
                }

                boolean flag;
                if(!Cursor.isLast())
                    flag = true;
                else
                    flag = false;
                // Once the cursor is on its last record, that row stays visible but start turns
                // false. For example, with three records left and ten data rows, rows 1 to 3 show
                // and rows 4 to 10 are set GONE.
                start = flag;
                if(!Cursor.isLast())
                    Cursor.moveToNext();
            } else
            {
                row.setVisibility(View.GONE);
            }
            i++;
        }

    }

    NextPageClickListener(AndroidDatabaseManager manager, Cursor cursor)
    {
        this.manager = manager;
        Cursor = cursor;
    }
}
