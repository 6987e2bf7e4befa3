#!/bin/bash
# Runs inside the Maven build (exec-maven-plugin, phase generate-sources), after
# maven-dependency-plugin copy-dependencies put the AARs into target/aars/main (runtime scope)
# and target/aars/test (all scopes).
#  1. unzips each main-scope AAR's classes.jar (+ libs/*.jar) into target/classes and each
#     test-only AAR's into target/test-classes, so kotlinc, javac and surefire see them;
#  2. runs Debian's aapt over src/main/res + every AAR's res/ against framework-res.apk (API 29),
#     writing R.java for the app and for every AAR package, and the binary resources apk
#     that Robolectric loads (see src/test/filtered-resources/com/android/tools/test_config.properties).
# usage: android-res.sh <basedir> <build dir> <app manifest>
set -euo pipefail
BASE=$1; OUT=$2; MANIFEST=$3
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
X=$OUT/aars/x
mkdir -p "$OUT/classes" "$OUT/test-classes" "$OUT/generated-sources/r" "$OUT/android" "$X"
shopt -s nullglob

explode() { # aar -> $X/<name>/ (classes.jar, libs/, res/, AndroidManifest.xml)
  local d=$X/$(basename "$1" .aar)
  if [ ! -d "$d" ] || [ "$1" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qqo "$1" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 2>/dev/null || [ $? -eq 11 ]
    # aapt2 syntax that aapt 1 rejects: <id name="x"/> -> <item type="id" name="x"/>
    [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]+)">([0-9.]+)</dimen>#<item name="\1" type="dimen" format="float">\2</item>#g' {} +
    # ^ aapt 1 rejects a unitless <dimen> (braze); it takes a format on an android: attr in a declare-styleable as a redefinition (constraintlayout)
  fi
  echo "$d"
}
unjar() { # jar destdir
  unzip -qqo "$1" -d "$2" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || [ $? -eq 11 ]
}

res=(); pkgs=()
# the app's assets merged with each main AAR's (such as threetenabp's time-zone data)
ASSETS=$OUT/android/assets
rm -rf "$ASSETS"; mkdir -p "$ASSETS"; cp -r "$BASE/src/main/assets/." "$ASSETS/"
for a in "$OUT"/aars/main/*.aar; do
  d=$(explode "$a")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unjar "$j" "$OUT/classes"; done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -n1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$d"/res ] && [ -n "$(ls -A "$d"/res)" ]; then res+=(-S "$d/res"); fi
  if [ -d "$d"/assets ]; then cp -rn "$d/assets/." "$ASSETS/"; fi
done
for a in "$OUT"/aars/test/*.aar; do
  [ -f "$OUT/aars/main/$(basename "$a")" ] && continue       # also a main dependency
  d=$(explode "$a")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unjar "$j" "$OUT/test-classes"; done
done

# the project's own packages whose R the code imports (besides the manifest's)
pkgs+=(com.evtetec.datg.android.androidtv co.dorrilia.abc co.dorrilia com.evdarix com.go.freeform
       com.evtetec.datg.android.uicomponents com.evtetec.dtci.guardians.ui.schedule carousel)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -S "$BASE/src/main/res" "${res[@]}" -A "$ASSETS" \
  -I "$FRAMEWORK" ${extra:+--extra-packages "$extra"} \
  -J "$OUT/generated-sources/r" -F "$OUT/android/resources.ap_"
echo "aapt: ${#pkgs[@]} AAR packages, $((${#res[@]}/2)) res dirs -> $OUT/android/resources.ap_"
