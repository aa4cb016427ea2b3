/*
 * Reformats the amount field of CashForwardDialog after every edit and clears any error look left
 * by showError. afterTextChanged strips the text down to digits and dots, formats that number and
 * writes it back with the cursor at the end. Writing back fires afterTextChanged again, so
 * selfEditing is raised before setText and lowered by that nested callback, which then returns at
 * once.
 */
package com.branevex.fragments;

import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;

import com.branevex.AppUtils;
import com.branevex.resources.Colors;
import com.branevex.resources.StringIds;
import com.branevex.utils.StringUtils;

class AmountTextWatcher implements TextWatcher {

    final CashForwardDialog dialog;
    // Set while the watcher rewrites the text itself, so the resulting callback is skipped
    boolean selfEditing;


        AmountTextWatcher(final CashForwardDialog dialog) {
            this.dialog = dialog;
            selfEditing = false;
        }

        @Override
        public void onTextChanged(final CharSequence s,
                        final int start,
                        final int before,
                        final int count) {

        }

        @Override
        public void beforeTextChanged(final CharSequence s,
                        final int start,
                        final int count,
                        final int after) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            if (selfEditing) {
                selfEditing = false;
                return;
            }
            // Every user edit undoes showError: the message goes back to the remaining-amount hint
            // in grey-black, and the field goes back to black text with a green underline.
            dialog.errorMsg.setTextColor(dialog.getActivity().getResources()
                .getColor(Colors.black54));
            dialog.errorMsg
                .setText(dialog.getActivity().getString(StringIds.remaining_amount_will_be_mark_as_spend));
            dialog.amountEdit.setTextColor(dialog.getActivity().getResources()
                .getColor(Colors.txt_black));
            dialog.amountEdit.getBackground().mutate()
                .setColorFilter(dialog.getResources().getColor(Colors.brand_green), PorterDuff.Mode.SRC_ATOP);
            selfEditing = true;
            // Example: "₹ 1,250" becomes "1250". An empty result or a lone dot gives the bare
            // rupee prefix instead, since Double.valueOf cannot read either.
            final String input = s.toString().replaceAll("[^0-9\\.]+", "");
            String formatStr = "";
            if (StringUtils.isNotBlank(input) && !".".equals(input)) {
                formatStr = AppUtils.getSecondaryNumberFormat().format(Double.valueOf(input));
            } else {
                formatStr = "₹ ";
            }
            dialog.amountEdit.setText(formatStr);
            dialog.amountEdit.setSelection(formatStr.length());
        }
    }
