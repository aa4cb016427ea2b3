package com.branevex;

/**
 * String ids for the investment screens, in the form InvestmentResources.ResourceIds.x: the string
 * holder com.branevex.resource.ResourceIds.
 */
public final class InvestmentResources {

	public static final class ResourceIds extends com.branevex.resource.ResourceIds {
	}
}
