/*
 * Deletes depth first, children before their directory, because a non-empty directory can't be
 * removed.
 */
package com.base.app.common.utils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /** Deletes the file, or the directory with its contents; true if nothing is left. */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        // This is null for a plain file or an unreadable directory, and then only the entry itself
        // is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // A path that never existed also counts as done: delete fails but exists is false, so the
        // result is true.
        return file.delete() || !file.exists();
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }
}
