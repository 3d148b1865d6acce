// Stand-in for the Tillusory beauty SDK's quick-beauty presets (the SDK is served by no registry).
package cn.tillusory.tiui.model;

public enum TiQuickBeauty {
    STANDARD, NATURAL, DELICATE
}
