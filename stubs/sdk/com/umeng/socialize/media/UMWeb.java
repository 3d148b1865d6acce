// Stand-in for the UMeng SDK's web-page share content (the SDK is served by no registry); the
// values are accepted and ignored.
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
