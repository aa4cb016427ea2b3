/*
 * Maps relative file names onto an app-specific directory on external storage, or onto an internal
 * private directory when external storage cannot be read or the caller asks for internal only.
 * Every path-based method splits its argument at the last separator and hands the directory part
 * to getDirectory. That method refreshes the storage flags, picks the root, creates missing
 * directories and returns null if it cannot. The open, exists and getFile methods then build the
 * target file from that directory, and they report failures as null or false instead of
 * exceptions. readAllBytes and openAsset are separate helpers, one draining a stream and one
 * opening a bundled asset.
 */
package com.branevex.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AppFileStorage {
    public static String logTag = "AppStorage";
    /**
     * Supplies the package name, the private internal directory and the asset manager.
     */
    Context context;
    /**
     * Refreshed by updateStorageState on every getDirectory call, so these flags reflect the
     * storage state at the most recent lookup.
     */
    boolean externalReadable = false;
    boolean externalWritable = false;

    public AppFileStorage(Context context) {
        this.context = context;
    }

    /**
     * Mounted means readable and writable, mounted read-only means readable only, and any other
     * state clears both flags.
     */
    protected void updateStorageState() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            externalWritable = externalReadable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            externalReadable = true;
            externalWritable = false;
        } else {
            externalReadable = externalWritable = false;
        }
    }

    public boolean isExternalReadable() {
        return externalReadable;
    }

    public FileOutputStream openOutputStream(String fileName) {
        return openOutputStream(fileName, false);
    }

    /**
     * Splits at the last separator, e.g. "kyc/docs/pan.jpg" gives directory "kyc/docs" and name
     * "pan.jpg"; a name with no separator goes straight into the root directory. Returns null,
     * after logging, when the directory cannot be created or the file cannot be opened; an
     * existing file is truncated.
     */
    public FileOutputStream openOutputStream(String fileName, boolean internalOnly) {
        String dirname = "";
        String name = fileName;
        if (fileName.contains(File.separator)) {
            int pos = fileName.lastIndexOf(File.separator);
            name = fileName.substring(pos + 1);
            dirname = fileName.substring(0, pos);
        }
        File dir = getDirectory(dirname, internalOnly);
        FileOutputStream fout = null;
        if (dir != null) {
            try {
                fout = new FileOutputStream(new File(dir, name));
            } catch (FileNotFoundException e) {
                Log.e(logTag, "error in opening file: " + fileName);
            }
        }
        return fout;
    }

    public FileInputStream openInputStream(String fileName) {
        return openInputStream(fileName, false);
    }

    /**
     * Uses the same path split as openOutputStream and returns null without logging when the
     * directory is unavailable or the file does not exist, so callers must check for null.
     */
    public FileInputStream openInputStream(String fileName, boolean internalOnly) {
        String dirname = "";
        String name = fileName;
        if (fileName.contains(File.separator)) {
            int pos = fileName.lastIndexOf(File.separator);
            name = fileName.substring(pos + 1);
            dirname = fileName.substring(0, pos);
        }
        File dir = getDirectory(dirname, internalOnly);
        FileInputStream si = null;
        if (dir != null) {
            try {
                si = new FileInputStream(new File(dir, name));
            } catch (FileNotFoundException e) {
            }
        }
        return si;
    }

    /**
     * Both names are resolved with internalOnly false, so source and target use the storage root
     * chosen at call time; the result is that of File.renameTo.
     */
    public boolean renameFile(String fromFileName, String toFileName) {
        String fromDirName = "";
        String toDirName = "";
        if (fromFileName.contains(File.separator)) {
            int pos = fromFileName.lastIndexOf(File.separator);
            fromDirName = fromFileName.substring(0, pos);
            fromFileName = fromFileName.substring(pos + 1);
        }
        if (toFileName.contains(File.separator)) {
            int pos = toFileName.lastIndexOf(File.separator);
            toDirName = toFileName.substring(0, pos);
            toFileName = toFileName.substring(pos + 1);
        }

        File fromDir = getDirectory(fromDirName, false);
        File fromFile = new File(fromDir, fromFileName);
        File toDir = getDirectory(toDirName, false);
        File toFile = new File(toDir, toFileName);

        Log.e(logTag, "renaming file: " + fromFile.getAbsoluteFile() + " --> " + toFile.getAbsoluteFile());
        return fromFile.renameTo(toFile);
    }

    /**
     * Resolves the name the same way as the other path methods and ignores whether the delete
     * succeeded.
     */
    public void deleteFile(String fileName) {
        String dirname = "";
        String name = fileName;
        if (fileName.contains(File.separator)) {
            int pos = fileName.lastIndexOf(File.separator);
            name = fileName.substring(pos + 1);
            dirname = fileName.substring(0, pos);
        }
        File dir = getDirectory(dirname, false);
        File file = new File(dir, name);
        Log.e(logTag, "deleting file: " + file.getAbsoluteFile());
        file.delete();
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes the input; a null
     * stream yields null rather than an empty array.
     */
    public byte[] readAllBytes(InputStream in) throws IOException {
        byte[] data = null;
        if (in != null) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream(10240);
            byte[] temp = new byte[1024];
            int buflen = 0;
            while ((buflen = in.read(temp)) != -1) {
                buf.write(temp, 0, buflen);
            }
            buf.flush();
            buf.close();
            in.close();
            data = buf.toByteArray();
        }
        return data;

    }

    /**
     * The external root is the app's files directory under the external storage directory; the
     * internal root is the private "data" directory from Context.getDir. An empty dirname yields
     * the root itself.
     */
    public File getDirectory(String dirname, boolean internalOnly) {

        File dir = null;
        updateStorageState();

        // External storage is used only when it is at least readable and internal storage was not
        // requested; a read-only mount still selects external.
        if (isExternalReadable() && !internalOnly) {
            dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/files/" + dirname);
        } else {
            Log.i(logTag, "external storage is not available for reading, using internal");
            File appInternalStorage = context.getDir("data", Context.MODE_PRIVATE);
            dir = new File(appInternalStorage.getAbsolutePath() + File.separator + dirname);
        }

        // mkdirs creates any missing parents; a null result tells callers the directory is
        // unusable.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }

        return dir;
    }

    /**
     * Returns false both when the file is absent and when its directory cannot be created.
     */
    public boolean fileExists(String name, boolean internalOnly) {
        String dirname = "";
        String filename = name;
        if (name.contains(File.separator)) {
            int pos = name.lastIndexOf(File.separator);
            filename = name.substring(pos + 1);
            dirname = name.substring(0, pos);
        }
        File dir = getDirectory(dirname, internalOnly);
        if (dir != null) {
            File file = new File(dir, filename);
            return file.exists();
        }
        return false;
    }

    public File getFile(String fileName) {
        return getFile(fileName, false);
    }

    /**
     * Returns a File object without creating the file, or null when the directory is unavailable.
     */
    public File getFile(String fileName, boolean internalOnly) {
        String dirname = "";
        String name = fileName;
        if (fileName.contains(File.separator)) {
            int pos = fileName.lastIndexOf(File.separator);
            name = fileName.substring(pos + 1);
            dirname = fileName.substring(0, pos);
        }
        File dir = getDirectory(dirname, internalOnly);
        if (dir != null) {
            File file = new File(dir, name);
            return file;
        }
        return null;
    }

    /**
     * Returns null when the asset cannot be opened, logging the exception message.
     */
    public InputStream openAsset(String fileName) {
        AssetManager assets = context.getAssets();
        InputStream is = null;
        try {
            is = assets.open(fileName);
        } catch (IOException e) {
            Log.e("Could not read file : " + fileName, e.getMessage());
            is = null;
        }
        return is;

    }
}
