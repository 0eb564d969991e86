package com.quexin.pickmedialib;

/**
 * One picked file: the path of its local copy and its display name.
 */
public class MediaModel {

    /**
     * Absolute path of the copy in the app cache, not the picked uri.
     */
    private final String path;
    private final String name;

    public MediaModel(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
