/*
 * Dialog button handler that saves the typed description onto the investment product chosen in a
 * spinner, finding the product in a map keyed by the spinner's selected text.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import com.branevex.db.InvestmentProductDao;
import com.branevex.db.model.InvestmentProduct;

import java.util.Map;

class EditProductDescriptionListener implements DialogInterface.OnClickListener {
    final OldInvestmentProductsActivity activity;
    final Spinner spinner;
    final Map productMap;
    final EditText descriptionInput;
    final InvestmentProductDao productDao;

    EditProductDescriptionListener(OldInvestmentProductsActivity activity, Spinner spinner, Map productMap, EditText descriptionInput, InvestmentProductDao productDao) {
        this.activity = activity;
        this.spinner = spinner;
        this.productMap = productMap;
        this.descriptionInput = descriptionInput;
        this.productDao = productDao;
    }

    public void onClick(DialogInterface dialog, int which) {
        String selectedItem = (String) this.spinner.getSelectedItem();
        // An unmapped selection gives a null product. That exception, like any update failure, is
        // caught and only printed. The typed text is stored as is, even when it is empty.
        InvestmentProduct product = (InvestmentProduct) this.productMap.get(selectedItem);
        try {
            product.setDescription(this.descriptionInput.getText().toString());
            this.productDao.update(product);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
