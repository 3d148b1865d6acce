// Stand-in for the Tillusory beauty SDK's frame rotation (the SDK is served by no registry):
// fromValue maps 0/90/180/270 degrees, anything else to 0.
package cn.tillusory.sdk.bean;

public enum TiRotation {
    ROTATION_0, ROTATION_90, ROTATION_180, ROTATION_270;

    public static TiRotation fromValue(int degrees) {
        switch (degrees) {
            case 90:
                return ROTATION_90;
            case 180:
                return ROTATION_180;
            case 270:
                return ROTATION_270;
            default:
                return ROTATION_0;
        }
    }
}
