// Stand-in for the Tillusory beauty SDK's TiBeauty type (the SDK is served by no registry); the app only
// names it as a list element type.
package cn.tillusory.tiui.model;

public enum TiBeauty {
}
