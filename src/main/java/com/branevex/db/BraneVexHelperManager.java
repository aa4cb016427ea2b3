package com.branevex.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

/**
 * Hands out the one shared open helper, counting users like ORMLite's OpenHelperManager, which it
 * delegates to: each getHelper must be matched by one releaseHelper, and the helper is closed when
 * the last user releases it.
 */
public class BraneVexHelperManager {

    /**
     * The helper class the manager builds through its (Context) constructor.
     */
    public static final Class<DataHelper> defaultOpenHelperLoader = DataHelper.class;

    private BraneVexHelperManager() {
    }

    public static synchronized <T extends OrmLiteSqliteOpenHelper> T getHelper(Context context, Class<T> openHelperLoader) {
        return OpenHelperManager.getHelper(context, openHelperLoader);
    }

    public static synchronized void releaseHelper() {
        OpenHelperManager.releaseHelper();
    }
}
