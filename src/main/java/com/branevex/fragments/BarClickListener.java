/*
 * Reacts to a tap on one of six chart bars in the bill history fragment. It maps the bar to a
 * bill, refreshes the fragment's bill and snapshot views, and recolours the bars so only the
 * tapped one is highlighted.
 */
package com.branevex.fragments;

import com.branevex.AppResources.Colors;
import com.branevex.graph.BarEntry;
import com.branevex.graph.OnBarClickListener;

import java.util.ArrayList;

class BarClickListener implements OnBarClickListener {

  final UserBillHistoryFragment owner;
  final ArrayList bars;

  BarClickListener(UserBillHistoryFragment owner, ArrayList bars) {
    this.owner = owner;
    this.bars = bars;
  }

  @Override
  public void onClick(int barIndex) {
    // bars run from the newest bill on the right to the oldest on the left
    int billPos = (6 - barIndex - 1);
    // Example: barIndex 5 gives billPos 0, the first bill, and barIndex 0 gives 5. A bar with no
    // matching bill is ignored and leaves the selection and colours as they were.
    if (billPos >= owner.bills.size()) {
      return;
    }
    owner.selectedBill = ((owner.bills != null) && (owner.bills.size() > billPos))
      ? owner.bills.get(billPos) : null;

    owner.showSelectedBill();
    owner.loadSnapshotPath(owner.selectedBill);
    owner.updateSnapshotLabel();

    // bars must hold at least six BarEntry items, one per index.
    for (int i = 0; i < 6; i++) {
      BarEntry barEntry = (BarEntry) bars.get(i);
      if (barIndex == i) {
        barEntry.setColor(owner.getResources().getColor(Colors.bar_selected_color));
      } else {
        barEntry.setColor(owner.getResources().getColor(Colors.bar_normal_color));
      }
    }
  }
}
