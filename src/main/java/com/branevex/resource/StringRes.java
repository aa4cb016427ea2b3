package com.branevex.resource;

import com.branevex.resources.StringIds;

/**
 * String ids: the holder com.branevex.resources.StringIds.
 */
public final class StringRes extends StringIds {
}
