// Stand-in for the Tencent IM SDK's image entry (the SDK can't run on a JVM): the url is the
// local path given to TIMImageElem.
package com.tencent.imsdk;

public class TIMImage {
    private final String url;

    TIMImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
