package com.branevex.lending.dialogs;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Tenure choices of the feedback sheet. The last item is the "select months" placeholder: it is
 * left out of the count, so it is never listed, but the sheet selects it at position getCount().
 */
class TenureSpinnerAdapter extends ArrayAdapter<String>{
    final FeedbackBottomSheet owner;

    TenureSpinnerAdapter(FeedbackBottomSheet owner,Context context,List<String> items,int resource){
        super(context, resource, items);
        this.owner = owner;
    }

    @Override
    public int getCount(){
        return super.getCount() - 1;
    }
}
