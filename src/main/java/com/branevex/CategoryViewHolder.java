/*
 * Per-row cache of a category's name and icon views plus its customised flag.
 */
package com.branevex;

import android.widget.ImageView;
import android.widget.TextView;

public class CategoryViewHolder {
    TextView nameView;
  public boolean isCustomized() {
    return customized;
  }

  ImageView iconView;
    boolean customized;
}
