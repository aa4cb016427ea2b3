package com.branevex;

/**
 * Resource ids for the investment screens, in the form InvestmentR.string.x. Each nested class is
 * the matching holder in com.branevex.resources.
 */
public final class InvestmentR {

	public static final class string extends com.branevex.resources.StringIds {
	}

	public static final class id extends com.branevex.resources.ViewIds {
	}

	public static final class layout extends com.branevex.resources.LayoutRes {
	}
}
