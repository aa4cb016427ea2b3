package com.branevex;

/**
 * Resource ids in the form AppR.string.x. Each nested class is the matching holder in
 * com.branevex.resources.
 */
public final class AppR {

	public static final class string extends com.branevex.resources.StringIds {
	}

	public static final class id extends com.branevex.resources.ViewIds {
	}

	public static final class layout extends com.branevex.resources.LayoutRes {
	}

	public static final class dimen extends com.branevex.resources.DimenIds {
	}
}
