package com.branevex.utils;

/**
 * Process-wide singleton over BaseCryptoUtil. The private constructor passes fixed arguments to
 * the base class.
 */
public class EncodedSettings extends BaseCryptoUtil {

	static EncodedSettings instance = null;

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized EncodedSettings getInstance() {
		if (instance == null) {
			instance = new EncodedSettings();
		}

		return instance;
	}

	private EncodedSettings() {
		super("", "rO0ABXNyABRqYXZhLm1hdGguQmlnSW50ZWdlcoz8nx+pO/sdAwAGSQAIYml0Q291"
				+ "bnRJAAliaXRMZW5ndGhJABNmaXJzdE5vbnplcm9CeXRlTnVtSQAMbG93ZXN0U2V0Qml0"
				+ "SQAGc2lnbnVtWwAJbWFnbml0dWRldAACW0J4cgAQamF2YS5sYW5nLk51bWJlcoaslR0L"
				+ "lOCLAgAAeHD///////////////7////+AAAAAXVyAAJbQqzzF/gGCFTgAgAAeHAAAAEA"
				+ "kKoe0itVtVVq1T1z1M02cwGyy3/wHz/LpreGDq22GzDv+iuFnqYauAIa2tWXzobKNiX3"
				+ "f9O82WbpXai3vZvnSX7zeucd8Wv0zUf7SHBHkf7SJ8+QBq9lcHN3CkatCGH2s8rKZWFC"
				+ "KvjbtTTZkl1zo4/Qlrq417gNCxrDG29SFTfbW/baInvwv+G0muDqRKmR0DrzOwvCRqsU"
				+ "Ee8K4x7SkqX5nhyZd8Xq7krPhQzF7ru2u5l+Uvx3iKzNqe28ofI6nXXd2lRYR5ScwS4w"
				+ "nK5bzig5U+LgFrFfTWV+G8tUN9J6AU4DHCn1PEPo97uzvIjDh97zU1ohTYfA0bQhudWt"
				+ "Q3hzcQB+AAD///////////////7////+AAAAAXVxAH4ABAAAAAMBAAF4");
	}
}
