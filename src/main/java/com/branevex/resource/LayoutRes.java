package com.branevex.resource;

/**
 * Layout ids: the holder com.branevex.resources.LayoutRes.
 */
public final class LayoutRes extends com.branevex.resources.LayoutRes {
}
