/*
 * Single evaluation method implemented by every node of a condition tree.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;

public interface Expression {

    public Object evaluate(Context context, ConnectionSource connectionSource);

}
