/*
 * Extends the base broadcast receiver and gives it SpendWidgetService's class name as its service
 * class.
 */
package com.branevex.moneyview.widgets;

import com.branevex.receivers.rules.BaseBroadcastReceiver;

public class SpendWidgetProvider extends BaseBroadcastReceiver {

	@Override
  	protected String getServiceClassName() { return SpendWidgetService.class.getName(); }
}
