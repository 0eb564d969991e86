/*
 * Stand-in for EasyPhotos' Photo (not served by any registry): one picked picture handed to the
 * collage screen.
 */
package com.huantansheng.easyphotos.models.album.entity;

public class Photo {
    public String name;
    public String path;
    public String type;

    public Photo(String name, String path, String type) {
        this.name = name;
        this.path = path;
        this.type = type;
    }
}
