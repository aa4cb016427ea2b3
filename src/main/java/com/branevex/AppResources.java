package com.branevex;

/**
 * Resource ids as the screens name them, AppResources.StringIds.x and so on. Each nested class is
 * the holder of the same name in com.branevex.resources and adds nothing, so AppResources.X.y is
 * the very field com.branevex.resources.X.y.
 */
public final class AppResources {

	public static final class ViewIds extends com.branevex.resources.ViewIds {
	}

	public static final class StringIds extends com.branevex.resources.StringIds {
	}

	public static final class LayoutRes extends com.branevex.resources.LayoutRes {
	}

	public static final class DrawableRes extends com.branevex.resources.DrawableRes {
	}

	public static final class Drawables extends com.branevex.resources.DrawableRes {
	}

	public static final class Colors extends com.branevex.resources.Colors {
	}

	public static final class DimenIds extends com.branevex.resources.DimenIds {
	}

	public static final class AnimationResources extends com.branevex.resources.AnimationResources {
	}

	public static final class ArrayResources extends com.branevex.resources.ArrayResources {
	}

	public static final class Menus extends com.branevex.resources.Menus {
	}

	// Style ids.
	public static final class ResourceIds extends com.branevex.resources.ResourceIds {
	}
}
