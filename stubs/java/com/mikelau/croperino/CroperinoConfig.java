package com.mikelau.croperino;

/**
 * Stand-in for the Croperino crop library's settings: the picture's file name and the folder,
 * under the app's own external files, that holds it. The third, absolute folder is not used: the
 * stand-in never writes outside the device's app storage.
 */
public class CroperinoConfig {
    static String imageName;
    static String rawDirectory;

    public CroperinoConfig(String name, String rawDir, String dir) {
        imageName = name;
        rawDirectory = rawDir;
    }
}
