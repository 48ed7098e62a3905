#!/usr/bin/env bash
# Maven's generate-sources step (see pom.xml): unpacks the library AARs, puts their classes on the
# class path (test-only AARs on the test class path), makes R for the app and each library with
# Debian's aapt, and tells Robolectric where the resource package and the manifest are.
set -euo pipefail
target=$1 gen=$2
base=$(cd "$(dirname "$0")" && pwd)
res=() pkgs=()
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"
for aar in "$target"/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aars/unpacked/$name"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  out="$target/test-classes"
  if [ -f "$target/aars/main/$name.aar" ]; then
    out="$target/classes"
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$gen" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.rt.shreenavdurga
PROPS
