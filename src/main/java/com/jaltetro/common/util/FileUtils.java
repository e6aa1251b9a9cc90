package com.jaltetro.common.util;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * Creates the file and any missing parent folders; true when the file exists afterwards.
     */
    public static boolean createFile(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file.exists() || file.createNewFile();
    }
}
