// Stand-in for PictureSelector v2's LocalMedia (the usable v2 build is not served here): one
// picked media item. A new LocalMedia() has bucketId -1; picked ones have a positive one, a
// content:// uri as path and the file path as realPath. status is free for the app's use.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private long id;
    private String path;
    private String realPath;
    private long bucketId = -1;
    private int status;

    public LocalMedia() {
    }

    public LocalMedia(long id, String path, String realPath, long bucketId) {
        this.id = id;
        this.path = path;
        this.realPath = realPath;
        this.bucketId = bucketId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public long getBucketId() {
        return bucketId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
