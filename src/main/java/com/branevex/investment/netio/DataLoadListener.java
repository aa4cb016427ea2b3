/*
 * Callback pair through which a bank lookup reports its list or its failure.
 */
package com.branevex.investment.netio;

import java.util.List;

public interface DataLoadListener {
	
	public void onDataLoaded(List result, QueryType queryType);

	public void onLoadFailed();

}
