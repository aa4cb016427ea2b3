package com.branevex.resource;

/**
 * Layout ids: the holder com.branevex.resources.LayoutRes.
 */
public final class KycLayoutRes extends com.branevex.resources.LayoutRes {
}
