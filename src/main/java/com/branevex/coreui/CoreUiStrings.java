package com.branevex.coreui;

import com.branevex.resources.StringIds;

/**
 * String ids used by the core screens: the holder com.branevex.resources.StringIds.
 */
public final class CoreUiStrings extends StringIds {
}
