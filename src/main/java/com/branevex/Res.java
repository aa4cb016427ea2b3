package com.branevex;

/**
 * Resource ids in the form Res.StringIds.x. Each nested class is the matching holder in
 * com.branevex.resources; RawRes is Configs, the raw resources.
 */
public final class Res {

	public static final class StringIds extends com.branevex.resources.StringIds {
	}

	public static final class DrawableRes extends com.branevex.resources.DrawableRes {
	}

	public static final class Colors extends com.branevex.resources.Colors {
	}

	public static final class RawRes extends com.branevex.resources.Configs {
	}
}
