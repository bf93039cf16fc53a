#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars/{main,test},
# puts their classes into target/classes (main) / target/test-classes (test-only AARs),
# and runs Debian's aapt for R.java (app package, core, every AAR package) and a binary
# resource apk (target/android/app.ap_) for Robolectric.
# usage: android-prep.sh <project.basedir> <project.build.directory>
set -euo pipefail
base=$1
out=$2
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }

explode() { # <dir with *.aar> <classes dest>
  local src=$1 dest=$2 aar dir jar
  mkdir -p "$dest"
  shopt -s nullglob
  for aar in "$src"/*.aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir" && mkdir -p "$dir"
      (cd "$dir" && jar xf "$aar")
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$dest" && jar xf "$jar")
    done
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
}
explode "$out/aars/main" "$out/classes"
explode "$out/aars/test" "$out/test-classes"

# framework attrs we can link against, for normalize-res.pl
attrs="$out/android/framework-attrs.txt"
mkdir -p "$out/android"
if [ ! -s "$attrs" ]; then
  aapt dump resources "$framework" | sed -n 's/.* android:attr\/\([A-Za-z0-9_]*\): flags=0x40000000.*/\1/p' | sort -u > "$attrs"
fi
api=$(aapt dump badging "$framework" | sed -n "s/^sdkVersion:'\([0-9]*\)'.*/\1/p")

gen="$out/generated-sources/r"
apk_dir="$out/android"
rm -rf "$gen" && mkdir -p "$gen" "$apk_dir/assets"
res_args=(-S "$base/src/main/res")
libs=()
norm_pairs=()
for d in "$out"/aars/main/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then norm_pairs+=("$d/res" "$d/res-aapt1"); res_args+=(-S "$d/res-aapt1"); fi
  # a library needs an R class only if its R.txt lists something
  if [ -n "$pkg" ] && [ -s "$d/R.txt" ]; then libs+=("$pkg" "$d/R.txt"); fi
done
rm -rf "$out"/aars/main/*/res-aapt1
perl "$base/tools/normalize-res.pl" "$attrs" "$api" "${norm_pairs[@]}"
# the app's R (manifest package) and the core module's R hold every symbol; each library's R
# only its own (R.txt), with the app's final values: see lib-r.pl
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${res_args[@]}" \
  -A "$base/src/main/assets" \
  -J "$gen" \
  --extra-packages com.example.core \
  --output-text-symbols "$apk_dir" \
  -F "$apk_dir/app.ap_"
perl "$base/tools/lib-r.pl" "$apk_dir/R.txt" "$gen" "${libs[@]}"
