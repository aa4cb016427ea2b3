package com.branevex.shared;

import com.branevex.resources.ResourceIds;

/**
 * Style ids: the holder com.branevex.resources.ResourceIds.
 */
public final class Styles extends ResourceIds {
}
