// Stand-in for the Tencent IM SDK's image element (the SDK can't run on a JVM). Nothing is
// uploaded: its one image's url is the local path as set, which Glide loads as a file.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMImageElem extends TIMElem {
    private String path;

    public TIMImageElem() {
        super(TIMElemType.Image);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setLevel(int level) {
    }

    public List<TIMImage> getImageList() {
        List<TIMImage> list = new ArrayList<>();
        if (path != null) {
            list.add(new TIMImage(path));
        }
        return list;
    }
}
