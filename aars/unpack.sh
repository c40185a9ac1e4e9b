#!/usr/bin/env bash
# Unzips each AAR of $1 into $2/<name>/ (res, R.txt, AndroidManifest.xml for aapt) and its classes.jar and libs/*.jar into $3.
set -euo pipefail
rm -rf "$2"
mkdir -p "$2" "$3"
for aar in "$1"/*.aar; do
  d="$2/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$3"; fi
  done
done
