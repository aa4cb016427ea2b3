package com.branevex.utils;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts files whose names end in ".jpg".
 */
class JpgFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        return file.getName().endsWith(".jpg");
    }
}
