/*
 * Gson TypeToken for List<LoanMultiplier>, which lets loadLoanMultiplier parse a JSON array into
 * typed elements.
 */
package com.branevex.cache;

import com.google.gson.reflect.TypeToken;
import com.branevex.db.model.LoanMultiplier;

import java.util.List;

class LoanMultiplierListType extends TypeToken<List<LoanMultiplier>> {

    final DataCache cache;

    LoanMultiplierListType(DataCache cache) {
        this.cache = cache;
    }

}
