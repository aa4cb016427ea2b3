/*
 * Returns the name of the app locale's language. It finds the locale's language code in a code
 * array resource and returns the entry at the same index in a parallel name array. No match, or
 * any exception, yields english.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources;
import com.branevex.AppUtils;

import java.util.Locale;

public class LanguageCondition extends BaseCondition {

	@Override
	public Object evaluate(Context context, ConnectionSource dbSource) {
		
		try {
			Locale locale = AppUtils.getInstanceLocaleStrings(context).getLocale();
			
			String langCode = locale.getLanguage();			
			if (langCode != null) {
				
				String[] langName = context.getResources().getStringArray(AppResources.ArrayResources.LangName);
				String[] langCodes = context.getResources().getStringArray(AppResources.ArrayResources.LangCode);
				
				for (int i=0; i < langName.length; i++) {
					
					if (langCode.equalsIgnoreCase(langCodes[i])) {
						return langName[i];
					}
				}
				
			}
		} catch (Exception ex) {}
		
		return "english";
	}

}
