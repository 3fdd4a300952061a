#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the AARs' classes on the class paths and runs Debian's aapt,
# which makes R for the app and each AAR package with resources, and the resource apk Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target X=$PWD/target/aar/x
rm -rf "$X"
mkdir -p "$X" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=() assets=() pkgs=()
for aar in "$T"/aar/all/*.aar; do
  n=$(basename "$aar" .aar) d=$X/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  out=$T/test-classes
  if [ -f "$T/aar/main/$n.aar" ]; then
    out=$T/classes
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
      res+=(-S "$d/res")
      pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
    [ -n "$(ls -A "$d/assets" 2>/dev/null)" ] && assets+=(-A "$d/assets")
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out"
  done
done
aapt package -f -m --auto-add-overlay -0 '' -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  -S src/main/res "${res[@]}" -A src/main/assets "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.SoltaLix.videopenamelikhe
PROPS
