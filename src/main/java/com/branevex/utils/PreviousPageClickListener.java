/*
 * Steps back one page by moving the cursor to the start of the page before the current one. It
 * then fills the table's data rows from there the same way NextPageClickListener does, hiding rows
 * past the last record. Unlike that class, it always repositions the cursor first, and it records
 * the page start in ListState.pageLimit once every row has been processed.
 */
package com.branevex.utils;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Click handler that redraws the shared table with the previous page of cursor rows. It reads and
 * writes the static ListState counters.
 */
class PreviousPageClickListener implements android.view.View.OnClickListener
{

    final Cursor Cursor;
    final AndroidDatabaseManager manager;

    @Override
    public void onClick(View v)
    {
        // Ten rows per page; position of the first row of the previous page
        int temp = (ListState.pageCount - 2) * 10;
        // temp is worked out before this guard, so at pageCount 1 it would be -10, but the early
        // return means it is never used. At pageCount 3, temp is 10: the count drops to 2 and the
        // rows show positions 10 onward.
        if(ListState.pageCount == 1)
        {
            Toast.makeText(manager.getApplicationContext(), "This is the first page", Toast.LENGTH_LONG).show();
            return;
        }
        ListState.pageCount--;
        Cursor.moveToPosition(temp);
        boolean start = true;
        int i = 1;
        do
        {
            // This is the only exit after the guard: once every child from index 1 on has been
            // handled, the page start is saved to pageLimit and logged.
            if(i >= manager.table.getChildCount())
            {
                ListState.pageLimit = temp;
                Log.d("index =", (new StringBuilder("")).append(ListState.pageLimit).toString());
                return;
            }
            TableRow row = (TableRow)manager.table.getChildAt(i);
            if(start)
            {
                row.setVisibility(View.VISIBLE);
                for(int j = 0; j < row.getChildCount(); j++)
                {
                    TextView tv = (TextView)((LinearLayout)row.getChildAt(j)).getChildAt(0);
                    tv.setText((new StringBuilder("")).append(Cursor.getString(j)).toString());
                }

                boolean flag;
                if(!Cursor.isLast())
                    flag = true;
                else
                    flag = false;
                start = flag;
                if(!Cursor.isLast())
                    Cursor.moveToNext();
            } else
            {
                row.setVisibility(View.GONE);
            }
            i++;
        } while(true);
    }

    PreviousPageClickListener(AndroidDatabaseManager manager, Cursor cursor)
    {
        this.manager = manager;
        Cursor = cursor;
    }
}
