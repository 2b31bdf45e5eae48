#!/usr/bin/env bash
# Android resource and AAR step of the plain-Maven build (no Gradle, no SDK).
#  - unzips every AAR that maven-dependency-plugin:copy-dependencies put in target/aar-files/
#  - extracts each AAR's classes.jar and libs/*.jar into target/classes (compile + test class path)
#  - links src/main/res and every AAR's res with Debian's aapt2 against framework-res.apk, keeping
#    the ids of build/stable-ids.txt, and writes
#      target/generated-sources/r/**/R.java  (app package + every AAR package + EXTRA_PACKAGES)
#      target/android/resources.ap_          (binary resource APK that Robolectric loads)
#  - writes target/generated-test-resources/robolectric/com/android/tools/test_config.properties
#  - links every source of src/main/java and stubs/ that README.md does not list as left out
#    into target/sources, the one source folder of the Kotlin and the Java step
# Usage: android-resources.sh <basedir>   (env: APP_PACKAGE, EXTRA_PACKAGES)
set -euo pipefail

BASEDIR="$(cd "${1:?basedir}" && pwd)"
APP_PACKAGE="${APP_PACKAGE:?APP_PACKAGE}"
EXTRA_PACKAGES="${EXTRA_PACKAGES:-}"    # colon-separated extra R packages
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"

TARGET="$BASEDIR/target"
AARS="$TARGET/aars"
OUT="$TARGET/android"
GEN="$TARGET/generated-sources/r"
CLASSES="$TARGET/classes"
SOURCES="$TARGET/sources"
TESTCFG="$TARGET/generated-test-resources/robolectric/com/android/tools"
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
APP_RES="$BASEDIR/src/main/res"

for tool in aapt2 unzip; do
  command -v "$tool" >/dev/null || { echo "missing tool: $tool (apt-get install -y aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES (apt-get install -y android-framework-res)" >&2; exit 1; }

rm -rf "$OUT" "$GEN" "$TESTCFG" "$AARS" "$SOURCES"
mkdir -p "$OUT" "$GEN" "$CLASSES" "$TESTCFG" "$AARS" "$SOURCES"

# 0. the source set
cp -rs "$BASEDIR/src/main/java/." "$SOURCES/"
[ -d "$BASEDIR/stubs" ] && cp -rs "$BASEDIR/stubs/." "$SOURCES/"
sed -n '/<!-- excluded:begin -->/,/<!-- excluded:end -->/s#^- `\(src/main/java\|stubs\)/\([^`]*\)`.*#\2#p' "$BASEDIR/README.md" |
  (cd "$SOURCES" && xargs -r -d '\n' rm -f --)

# 1. unzip every AAR into target/aars/<artifact>-<version>/
for f in "$TARGET"/aar-files/*.aar; do
  [ -f "$f" ] || continue
  n=$(basename "$f" .aar); mkdir -p "$AARS/$n"; unzip -qo "$f" -d "$AARS/$n"
done

# 2. library classes -> target/classes; collect res dirs and package names
lib_res=()
pkgs=()
for d in "$AARS"/*/; do
  d="${d%/}"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$CLASSES"
  if [ -d "$d/libs" ]; then
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$CLASSES"; done
  fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | sed 's/package="\(.*\)"/\1/')
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && pkgs+=("$pkg")
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then lib_res+=("$d/res"); fi
done
extra=$( { printf '%s\n' "${pkgs[@]:-}"; echo "$EXTRA_PACKAGES" | tr ':' '\n'; } | sed '/^$/d' | sort -u | paste -sd: -)
for p in $(echo "$extra" | tr ':' ' '); do rm -f "$CLASSES/${p//.//}/R.class" "$CLASSES/${p//.//}"/R\$[a-z]*.class; done  # aapt2's R$<type>, not a library's own R$$... classes

# 3. resources
APK="$OUT/resources.ap_"
flats=()
i=0
for r in "${lib_res[@]:-}"; do
  [ -n "$r" ] || continue
  i=$((i+1)); z="$OUT/lib$(printf %03d $i).flata"
  aapt2 compile --dir "$r" -o "$z"
  flats+=(-R "$z")
done
aapt2 compile --dir "$APP_RES" -o "$OUT/app.flata"
args=(link -o "$APK" -I "$FRAMEWORK_RES" --manifest "$MANIFEST" --java "$GEN"
      --auto-add-overlay --no-version-vectors --output-text-symbols "$OUT/R.txt"
      --stable-ids "$BASEDIR/build/stable-ids.txt")
[ -n "$extra" ] && args+=(--extra-packages "$extra")
[ -d "$BASEDIR/src/main/assets" ] && args+=(-A "$BASEDIR/src/main/assets")
aapt2 "${args[@]}" "${flats[@]}" -R "$OUT/app.flata"

# 4. Robolectric build-system config (binary resources); read from the test class path
cat > "$TESTCFG/test_config.properties" <<CFG
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
CFG
echo "android-resources: linked app + ${#lib_res[@]} AAR res dirs; $(find "$SOURCES" -name '*.java' -o -name '*.kt' | wc -l) sources in the build"
