#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin copied every AAR
# to target/aar/. Unpacks them, puts their classes into target/classes, has aapt make the R classes
# of the app and of every library plus the linked resource apk, and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")"
command -v aapt >/dev/null || { echo "aapt is missing: run .ci/run, or apt-get install aapt android-framework-res" >&2; exit 1; }
T=$PWD/target
rm -rf "$T/gen-r" && mkdir -p "$T/gen-r" "$T/classes" "$T/test-classes/com/android/tools"
res=() pkgs=()
for aar in "$T"/aar/*.aar; do
  d=${aar%.aar}/
  rm -rf "$d" && unzip -qo "$aar" classes.jar 'libs/*' 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || [ -f "$d"AndroidManifest.xml ]
  for j in "$d"classes.jar "$d"libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d"res ]; then
    # aapt (v1) does not know aapt2's <id name="x"/> form, and Debian's framework-res (API 29) lacks
    # android:lStar (API 31, in androidx.core's ColorStateListItem): a local attr keeps the R field name
    find "$d"res -path '*/values*/*.xml' -exec sed -i -e 's|<id name="\([^"]*\)"[[:space:]]*/>|<item name="\1" type="id"/>|g' \
      -e 's|<attr name="android:lStar"[[:space:]]*/>|<attr name="android_lStar" format="float"/>|g' {} +
    res+=(-S "$d"res)
  fi
  # a library needs an R class if its R.txt lists any symbol
  [ -s "$d"R.txt ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)")
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" \
  -J "$T/gen-r" -F "$T/resources.ap_"
# the app's own R is the committed src/main/java/.../R.java; only the libraries' R classes are kept
rm -f "$T/gen-r/com/zennenor/shopmanager/R.java"
# Robolectric 4.18 reads these three keys from com/android/tools/test_config.properties on the class path
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.zennenor.shopmanager
PROPS
