/* Stand-in for com.yalantis.ucrop.entity (picture picker 1.x): a folder of local media, newest first. */
package com.yalantis.ucrop.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalMediaFolder implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String path;
    private List<LocalMedia> images = new ArrayList<LocalMedia>();

    public LocalMediaFolder(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getFirstImagePath() {
        return images.isEmpty() ? null : images.get(0).getPath();
    }

    public int getImageNum() {
        return images.size();
    }

    public List<LocalMedia> getImages() {
        return images;
    }

    public void setImages(List<LocalMedia> images) {
        this.images = images;
    }
}
