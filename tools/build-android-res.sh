#!/bin/bash
# Called by exec-maven-plugin in the generate-sources phase (see pom.xml).
#
#  0. jetifies the support-library AARs that the dependency plugin copied to target/jetifier
#     (material-dialogs, materialprogressbar) and puts them first in the main AAR list
#  1. unzips every AAR that maven-dependency-plugin listed (build-classpath, includeTypes=aar)
#  2. main AARs: classes.jar + libs/*.jar -> target/classes (so javac and surefire see them)
#     test-only AARs (e.g. androidx.test:monitor from Robolectric) -> target/test-classes
#  3. aapt (v1) package: app manifest + app res + every main AAR's res (overlays, --auto-add-overlay)
#       -> target/generated-sources/r/**/R.java for the app package and every AAR package
#       -> target/android/resources.ap_ (resource APK that Robolectric loads)
#
# usage: build-android-res.sh BASEDIR BUILD_DIR FRAMEWORK_RES_APK MAIN_AAR_LIST TEST_AAR_LIST
set -euo pipefail
shopt -s nullglob

BASEDIR=$1
BUILD=$2
FRAMEWORK_RES=$3
MAIN_LIST=$4
TEST_LIST=$5

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
UNPACK=$BUILD/aar
GEN=$BUILD/generated-sources/r
OUT=$BUILD/android
CLASSES=$BUILD/classes
TEST_CLASSES=$BUILD/test-classes

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install -y android-framework-res" >&2; exit 1; }

# build-classpath writes the AAR paths joined by ':' (no trailing newline); keep POM order
read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true; }
mapfile -t MAIN_AARS < <(read_list "$MAIN_LIST")
mapfile -t ALL_AARS < <(read_list "$TEST_LIST")

JETIFIER=$BUILD/jetifier
JETIFIED=()
for src in "$JETIFIER"/support-*.aar; do
  out=$JETIFIER/out/jetified-$(basename "$src" | sed 's/^support-//')
  if [ ! -f "$out" ] || [ "$src" -nt "$out" ]; then
    mkdir -p "$JETIFIER/out"
    java -cp "$JETIFIER/lib/*" "$BASEDIR/tools/Jetify.java" "$src" "$out"
  fi
  JETIFIED+=("$out")
done
MAIN_AARS=("${JETIFIED[@]}" "${MAIN_AARS[@]}")
ALL_AARS=("${JETIFIED[@]}" "${ALL_AARS[@]}")

extract_aar() { # AAR_FILE -> prints the unpack dir (artifactId-version plus a hash of the path)
  local aar=$1 dir
  dir=$UNPACK/$(basename "$aar" .aar)-$(echo "$aar" | md5sum | cut -c1-6)
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    touch "$dir/.done"
  fi
  echo "$dir"
}

jar_into() { # JAR DEST_DIR : unpack class files (not the jar manifest) into a class directory
  unzip -q -o "$1" -d "$2" && rm -f "$2/META-INF/MANIFEST.MF"
}

mkdir -p "$UNPACK" "$CLASSES" "$TEST_CLASSES" "$GEN" "$OUT"

declare -A IS_MAIN=()
RES_ARGS=()
ASSET_ARGS=()
PACKAGES=()
if [ -d "$APP_ASSETS" ]; then ASSET_ARGS+=(-A "$APP_ASSETS"); fi

for aar in "${MAIN_AARS[@]}"; do
  IS_MAIN[$aar]=1
  dir=$(extract_aar "$aar")
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$j" ]; then jar_into "$j" "$CLASSES"; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
  if [ -d "$dir/assets" ]; then ASSET_ARGS+=(-A "$dir/assets"); fi
  # every AAR whose R.txt is non-empty needs its own R class: its classes.jar reads
  # <its package>.R.* at run time, including resources that come from its dependencies
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ -s "$dir/R.txt" ]; then PACKAGES+=("$pkg"); fi
done

for aar in "${ALL_AARS[@]}"; do
  if [ -n "${IS_MAIN[$aar]:-}" ]; then continue; fi   # only test-only AARs (androidx.test:monitor, ...)
  dir=$(extract_aar "$aar")
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$j" ]; then jar_into "$j" "$TEST_CLASSES"; fi
  done
done

# library packages for --extra-packages: duplicates removed, order kept
EXTRA=""
if [ ${#PACKAGES[@]} -gt 0 ]; then EXTRA=$(printf '%s\n' "${PACKAGES[@]}" | awk '!seen[$0]++' | paste -sd: -); fi
EXTRA_ARGS=()
if [ -n "$EXTRA" ]; then EXTRA_ARGS=(--extra-packages "$EXTRA"); fi

rm -rf "$GEN" && mkdir -p "$GEN"
CMD=(aapt package -f -m --auto-add-overlay
     -M "$MANIFEST"
     -S "$APP_RES" "${RES_ARGS[@]}"
     "${ASSET_ARGS[@]}"
     -I "$FRAMEWORK_RES"
     -J "$GEN"
     "${EXTRA_ARGS[@]}"
     --output-text-symbols "$OUT"
     -F "$OUT/resources.ap_")
printf '%q ' "${CMD[@]}" > "$OUT/aapt-command.txt"; echo >> "$OUT/aapt-command.txt"
"${CMD[@]}"

echo "android: ${#MAIN_AARS[@]} AARs (main), $(( ${#RES_ARGS[@]} / 2 )) res dirs, R for $(echo "$EXTRA" | tr ':' '\n' | grep -c .) library packages + app -> $OUT/resources.ap_"
