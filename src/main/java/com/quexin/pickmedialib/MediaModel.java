package com.quexin.pickmedialib;

/**
 * One picked file: the path of its local copy and its display name.
 */
public class MediaModel {

    private String path;
    private String name;

    public MediaModel(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
