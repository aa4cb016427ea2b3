package com.branevex.db;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Custom Database Config Util to include annotated classes easily without specifying them in
 * the ormlite_config.txt file
 *
 */
public class DatabaseConfigUtil extends OrmLiteConfigUtil {


    /**
     * Run off-device before a build. It scans the tree from depth 0 for annotated classes and
     * writes the ormlite_config file that DataHelper loads as a raw resource.
     */
    public static void main(String[] strings) throws IOException, SQLException {

        File outFile = new File("/Users/devuser/android_neo/ws_neo/moneyview/whizlib/res/raw/ormlite_config.txt");
        List<Class<?>> classes = new ArrayList<Class<?>>();

        findAnnotatedClasses(classes, new File("/Users/devuser/android_neo/ws_neo/moneyview/"), 0);
        writeConfigFile(outFile, classes.toArray(new Class[classes.size()]));
    }

}
