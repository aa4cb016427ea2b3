package com.branevex.resource;

/**
 * Drawable ids: the holder com.branevex.resources.DrawableRes.
 */
public final class DrawableRes extends com.branevex.resources.DrawableRes {
}
