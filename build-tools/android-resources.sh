#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied under target/aar (their classes.jar onto the class path,
# their res/ for aapt), then Debian's aapt makes R for the app and for every library package, and the resource
# package (target/resources.ap_) that Robolectric's binary resource mode loads.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
unpack() { # aar dir, classes dir
  for aar in "$1"/*.aar; do
    name=$(basename "$aar" .aar)
    work=$target/aar/unpacked/$name
    [ "$work/.done" -nt "$aar" ] || { rm -rf "$work"; mkdir -p "$work"; unzip -q -o "$aar" -d "$work"; touch "$work/.done"; }
    for jar in "$work"/classes.jar "$work"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -x META-INF/MANIFEST.MF -d "$2" || [ $? = 11 ]; fi
    done
  done
}
mkdir -p "$target/classes" "$target/test-classes"
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/test-classes"

# R and the resource package, made again only when the app's resources or this script changed
apk=$target/resources.ap_
if [ -f "$apk" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$base/src/main/assets" "$0" \
    "$(dirname "$0")/adapt-res.pl" -newer "$apk" 2>/dev/null | head -1)" ]; then exit 0; fi
res=$target/aar/res; rm -rf "$res" "$target/generated-sources/r"; mkdir -p "$res" "$target/generated-sources/r"
args=() packages=()
for work in "$target"/aar/unpacked/*/; do
  case $work in */monitor-*) continue;; esac
  [ -n "$(ls -A "$work/res" 2>/dev/null)" ] || continue
  name=$(basename "$work")
  cp -r "$work/res" "$res/$name"
  # resources for API 30 and later name framework resources that API 29's framework-res.apk lacks
  find "$res/$name" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\b.*' -exec rm -rf {} +
  args+=(-S "$res/$name")
  packages+=("$(tr '\n' ' ' < "$work/AndroidManifest.xml" | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2)")
done
perl "$(dirname "$0")/adapt-res.pl" "$res"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$apk"
# android:lStar (API 31) is left out of the styleables above; androidx.core's colour state lists, which read it, read the
# library's own lStar in its place
find "$target/generated-sources/r" -name R.java -exec perl -pi -e \
  's/^(\s*)public static final int ColorStateListItem_lStar = (\d+);/$&\n$1public static final int ColorStateListItem_android_lStar = $2;/' {} +
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=org.lanvevel.marxist.android
PROPS
