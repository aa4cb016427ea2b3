/*
 * Provides one lazily created, shared SerializedConstants whose BaseCryptoUtil base is built from
 * an empty string and a fixed encoded string. getInstance is synchronized so concurrent first
 * calls still create only one instance.
 */
package com.branevex.lending.loan;

import com.branevex.utils.BaseCryptoUtil;

public class SerializedConstants extends BaseCryptoUtil{
	static SerializedConstants instance = null;
	
	public synchronized static SerializedConstants getInstance() {
		if(instance==null) {
			instance = new SerializedConstants();
		}
		return instance;
	}
	
	
	/**
	 * Private so the only instance comes from getInstance.
	 */
	private SerializedConstants() {
		super("", "rO0ABXNyABRqYXZhLm1hdGguQmlnSW50ZWdlcoz8nx+pO/sdAwAGSQAIYml0Q291bnRJAAliaXRMZW5ndGhJABNmaXJzdE5vbnplcm9CeXRlTnVtSQAMbG93ZXN0U2V0Qml0SQAGc2lnbnVtWwAJbWFnbml0dWRldAACW0J4cgAQamF2YS5sYW5nLk51bWJlcoaslR0LlOCLAgAAeHD///////////////7////+AAAAAXVyAAJbQqzzF/gGCFTgAgAAeHAAAAEAkKoe0itVtVVq1T1z1M02cwGyy3/wHz/LpreGDq22GzDv+iuFnqYauAIa2tWXzobKNiX3f9O82WbpXai3vZvnSX7zeucd8Wv0zUf7SHBHkf7SJ8+QBq9lcHN3CkatCGH2s8rKZWFCKvjbtTTZkl1zo4/Qlrq417gNCxrDG29SFTfbW/baInvwv+G0muDqRKmR0DrzOwvCRqsUEe8K4x7SkqX5nhyZd8Xq7krPhQzF7ru2u5l+Uvx3iKzNqe28ofI6nXXd2lRYR5ScwS4wnK5bzig5U+LgFrFfTWV+G8tUN9J6AU4DHCn1PEPo97uzvIjDh97zU1ohTYfA0bQhudWtQ3hzcQB+AAD///////////////7////+AAAAAXVxAH4ABAAAAAMBAAF4");
	}
	
	
}
