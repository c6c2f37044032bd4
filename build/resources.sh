#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class paths (target/classes, and target/test-classes for
# test AARs) and runs Debian's aapt over the kit's res and the AARs' res: the library R classes
# and the resource APK that Robolectric loads.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
gen="$target/generated-sources/aapt"
mkdir -p "$gen" "$target/classes" "$target/test-classes"

for dir in main test; do
  out="$target/classes"; [ "$dir" = test ] && out="$target/test-classes"
  for file in "$target/aar-files/$dir"/*.aar; do
    aar="$target/aars/$dir/$(basename "$file" .aar)/"
    rm -rf "$aar" && mkdir -p "$aar" && unzip -qo "$file" -d "$aar"
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
      [ -f "$jar" ] && unzip -qqo "$jar" -x 'META-INF/*' -d "$out" 2>/dev/null
    done
  done
done

res_args=()
packages=()
for aar in "$target"/aars/main/*/; do
  name="$(basename "$aar")"
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)"
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -d "$aar/res" ]; then
    # pictureselector's layouts need constraintlayout's attributes, which aapt v1 can't link:
    # its other resources (the strings its media loader reads) still go in
    case "$name" in pictureselector-*) rm -rf "$aar"/res/layout* ;; esac
    # aapt v1 rejects <id name="x"/> in values
    find "$aar/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    res_args+=(-S "$aar/res")
  fi
done

extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F "$target/resources.apk"
# the kit's own R.java is committed with its numbers
rm -f "$gen/com/dorbevio/digeamkit/R.java"
