package com.branevex.utils;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the files kept for notification entries: their images ("_notif_") and extra assets
 * ("_extra_").
 */
class ExtraFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        String name = file.getName();
        return name.contains("_notif_") || name.contains("_extra_");
    }
}
