#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (after maven-dependency-plugin unpacked the AARs).
#  - compiles app res + every AAR's res with Debian's aapt into target/resources.ap_ and R.java
#  - unpacks each main AAR's classes.jar (+ libs/*.jar) into target/classes,
#    each test-only AAR's (androidx.test:monitor, ...) into target/test-classes
#  - writes com/android/tools/test_config.properties (Robolectric's build-system API)
set -euo pipefail
T=$1                                   # ${project.build.directory}
B=$(cd "$(dirname "$0")" && pwd)       # project base dir
APP_PKG=com.zalrivio.wordie
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

unpack_classes() {   # $1 = unpacked aar dir, $2 = destination class dir
  local jar
  for jar in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  rm -rf "$2/META-INF"       # AAR jar manifests/kotlin_module files: not needed
  return 0
}

# target/aars/<scope>/*.aar, copied there by maven-dependency-plugin:copy-dependencies
rm -rf "$T/aar-x"
for aar in "$T"/aars/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  d=$T/aar-x/$scope/$(basename "$aar" .aar)
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
done

res_args=(-S "$B/src/main/res")        # first -S wins; AAR res are overlays
pkgs=()
for d in "$T"/aar-x/*/*/; do
  d=${d%/}
  case "$d" in
    */aar-x/test/*) unpack_classes "$d" "$T/test-classes"; continue ;;   # test-only AAR: classes only
    *)              unpack_classes "$d" "$T/classes" ;;
  esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && pkgs+=("$pkg")
  fi
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "build-res.sh: R for $APP_PKG + ${#pkgs[@]} library packages; resource apk $T/resources.ap_"
