#!/usr/bin/env bash
# Usage: aar.sh <basedir> <build dir>; run by exec-maven-plugin in generate-sources,
# after maven-dependency-plugin copied the AARs to <build dir>/aar and <build dir>/test-aar.
set -euo pipefail
B="$1"; T="$2"
FW=/usr/share/android-framework-res/framework-res.apk
for t in unzip aapt; do command -v $t >/dev/null || { echo "aar.sh: $t missing; run: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }; done
[ -f "$FW" ] || { echo "aar.sh: $FW missing; run: apt-get install -y android-framework-res" >&2; exit 1; }
unpack() {  # unpack <dir with *.aar> <classes dir>: unzip each AAR beside itself, its classes into <classes dir>
  mkdir -p "$2"
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d="${a%.aar}"; rm -rf "$d"; unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
  done
}
unpack "$T/aar" "$T/classes"
unpack "$T/test-aar" "$T/test-classes"

# aapt: app res first (the first -S wins on a clash), then every main AAR's res/;
# R.java for the app package, the project's other packages and, via --extra-packages, each AAR's package.
res=(-S "$B/src/main/res"); pkgs=(com.veltatra.commonlib com.veltatra.uiframe com.veltatra.networkframe com.tencent.liteav.liveroom com.tencent.liteav.trtccalling)
for m in "$T"/aar/*/AndroidManifest.xml; do
  d=$(dirname "$m")
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -n1)")
done
assets=(); if [ -d "$B/src/main/assets" ]; then assets=(-A "$B/src/main/assets"); fi
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$FW" \
  -J "$T/generated-sources/r" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" \
  -F "$T/resources.ap_"
