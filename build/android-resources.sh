#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the classes of every AAR that Maven copied into target/aars
# (test ones: target/test-aars) on the class path, makes R for the app and each library with Debian's
# aapt, writes the resources apk and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-tmp $T/generated-sources/r
mkdir -p $T/classes $T/test-classes/com/android/tools $T/aar-tmp $T/generated-sources/r
res_args=(-S src/main/res)
pkgs=()
unpack() { # $1 aar, $2 class folder
  local tmp=$T/aar-tmp/$(basename "$1" .aar)
  mkdir -p "$tmp"
  unzip -q -o "$1" -d "$tmp"
  [ ! -f "$tmp/classes.jar" ] || unzip -q -o "$tmp/classes.jar" -d "$2" -x 'META-INF/MANIFEST.MF'
  for j in "$tmp"/libs/*.jar; do [ ! -f "$j" ] || unzip -q -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF'; done
  if [ -n "$(ls -A "$tmp/res" 2>/dev/null)" ] || [ -s "$tmp/R.txt" ]; then
    [ -z "$(ls -A "$tmp/res" 2>/dev/null)" ] || res_args+=(-S "$tmp/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1)")
  fi
}
for a in $T/aars/*.aar; do unpack "$a" $T/classes; done
for a in $T/test-aars/*.aar; do [ ! -f "$a" ] || unpack "$a" $T/test-classes; done
assets=()
[ ! -d src/main/assets ] || assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
    -I $FW --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$T/resources.ap_
android_custom_package=com.kj.beautypart
PROPS
