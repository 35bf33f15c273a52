#!/usr/bin/env bash
# Build step (Maven's generate-sources): unpacks the AARs that Maven copied to target/aars, puts their
# classes on the class path, and runs Debian's aapt to make R and the resource package Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
T=target
res=()
for aar in "$T"/aars/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  case $(basename "$d") in androidx.*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  mkdir -p "$out"
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$out"; fi
  if [ -d "$d/res" ] && [ "$out" = "$T/classes" ]; then res+=(-S "$d/res"); fi
done
extra=android.support.v4:android.support.compat:android.support.coreui:android.support.coreutils
extra=$extra:android.support.fragment:android.support.mediacompat:android.support.v7.recyclerview
extra=$extra:android.support.v7.viewpager:android.support.swiperefreshlayout:android.support.customview
extra=$extra:android.support.loader:android.support.drawerlayout:android.support.coordinatorlayout
extra=$extra:android.support.slidingpanelayout:android.support.asynclayoutinflater
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -S src/main/res "${res[@]}" -A src/main/assets \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=cn.welvilia.travel
PROPS
