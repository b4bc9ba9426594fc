#!/usr/bin/env bash
# Unpacks each AAR into its own folder and its classes.jar into the class output folder,
# so that javac and Robolectric both see the library classes.
set -euo pipefail
aars=$1; classes=$2
mkdir -p "$classes"
for f in "$aars"/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  fi
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$classes" -x "META-INF/*" || [ $? -eq 11 ]; fi
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -d "$classes" -x "META-INF/*" || [ $? -eq 11 ]; }; done
done
exit 0
