package com.branevex.shared;

import com.branevex.resources.LayoutRes;

/**
 * Layout ids of the dialogs: the holder com.branevex.resources.LayoutRes.
 */
public final class DialogLayouts extends LayoutRes {
}
