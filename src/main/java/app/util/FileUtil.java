package app.util;

import java.io.File;

public class FileUtil {

    /**
     * "a.b.JPG" gives "JPG"; a name without a dot gives "".
     */
    public static String getFileExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * The file's size in megabytes; 0 for a missing file.
     */
    public static double getFileSize(String path) {
        return new File(path).length() / (1024.0 * 1024.0);
    }
}
