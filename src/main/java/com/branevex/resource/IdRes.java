package com.branevex.resource;

import com.branevex.R;
import com.branevex.resources.ViewIds;

/**
 * View ids: the holder com.branevex.resources.ViewIds, plus three ids that were never given a
 * number there and so take the one aapt assigns.
 */
public final class IdRes extends ViewIds {

    public static final int edt_ekyc_address_proof_expiry = R.id.edt_ekyc_address_proof_expiry;
    public static final int frame_touch_container = R.id.frame_touch_container;
    public static final int frame_touch_container2 = R.id.frame_touch_container2;
}
