// Stand-in for the QQ open SDK's Tencent class, which no registry serves here: only the type of
// an unused field.
package com.tencent.tauth;

public class Tencent {
}
