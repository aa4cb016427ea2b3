/*
 * Saves an edited product description from a dialog. The spinner's selected label is looked up in
 * the products map, and the matching InvestmentProduct gets the typed text as its description
 * before being written through the DAO.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import com.branevex.db.InvestmentProductDao;
import com.branevex.db.model.InvestmentProduct;

import java.util.Map;

class SaveProductDescriptionListener implements DialogInterface.OnClickListener {
    final InvestmentProductsActivity activity;
    final Spinner spinner;
    /**
     * A raw map from the spinner's labels to InvestmentProduct objects; its keys must match the
     * spinner items exactly.
     */
    final Map products;
    final EditText descriptionInput;
    final InvestmentProductDao dao;

    SaveProductDescriptionListener(InvestmentProductsActivity activity, Spinner spinner, Map products, EditText descriptionInput, InvestmentProductDao dao) {
        this.activity = activity;
        this.spinner = spinner;
        this.products = products;
        this.descriptionInput = descriptionInput;
        this.dao = dao;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String selectedItem = (String) spinner.getSelectedItem();
        InvestmentProduct selectedProduct = (InvestmentProduct) products.get(selectedItem);
        // A label missing from the map gives a null product. The resulting exception is caught and
        // printed here just like a failed DAO update, and nothing is saved.
        try {
            selectedProduct.setDescription(descriptionInput.getText().toString());
            dao.update(selectedProduct);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
