#!/usr/bin/env bash
# Unpacks the AAR libraries that Maven copied (classes into the class folders, res/ for aapt), then runs
# Debian's aapt over the app's and the libraries' resources: R classes and the resources package Robolectric reads.
set -euo pipefail
target=$1
framework=$2
cd "$(dirname "$0")/.."
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/aar-x"

unpack() { # aar file, class folder
  local dir="$target/aar-x/$(basename "$1" .aar)"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; unzip -q -o "$1" -d "$dir"
    # Debian's aapt (API 29) reads neither <id/> tags in values nor attributes newer than its framework
    find "$dir/res" -path '*/values*/*.xml' 2>/dev/null | xargs -r sed -i \
      -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' -e '/<attr name="android:lStar"\s*\/>/d'
    touch "$dir/.done"
  fi
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$2"; fi
  echo "$dir"
}

res=() pkgs=()
for aar in $(find "$target/aar" -name '*.aar' | sort); do
  dir=$(unpack "$aar" "$target/classes")
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    # support-compat's resources clash with androidx.core's: its R is made from the app's set
    case "$dir" in *support-compat*) ;; *) [ -d "$dir/res" ] && res+=(-S "$dir/res") ;; esac
  fi
done
for aar in $(find "$target/test-aar" -name '*.aar' 2>/dev/null); do unpack "$aar" "$target/test-classes" >/dev/null; done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" ${extra:+--extra-packages "$extra"}
