/*
 * Gson TypeToken subclass that captures ArrayList<CityNState>, so getType() returns the full
 * generic type for parsing a city list.
 */
package com.branevex.lending.dialogs;

import com.google.gson.reflect.TypeToken;
import com.branevex.db.model.CityNState;

import java.util.ArrayList;

class CityListTypeToken extends TypeToken<ArrayList<CityNState>>{
    final KycDocumentCaptureFragment owner;

    CityListTypeToken(KycDocumentCaptureFragment owner){
        this.owner = owner;
    }
}
