#!/usr/bin/env bash
# Compiles the app's resources with those of every AAR (unpacked by ../aars): R.java for the app and each
# AAR package into $1, the resources package for Robolectric into $2.
set -euo pipefail
cd "$(dirname "$0")/.."
res=(-S src/main/res)
packages=()
for aar in aars/target/aars/*/; do
  if [ -d "$aar/res" ]; then res+=(-S "$aar/res"); fi
  if [ -s "$aar/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done
if [ -d src/main/assets ]; then res+=(-A src/main/assets); fi
rm -rf "$1"
mkdir -p "$1"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  -J "$1" --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" -F "$2"
