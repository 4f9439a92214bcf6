#!/bin/sh
# Called by the pom (generate-sources) after maven-dependency-plugin copied the AARs to target/aar (main)
# and target/aar-test (test-only).
# 1) each AAR's classes.jar (+ libs/*.jar) -> target/classes or target/test-classes: Maven's class paths see them;
# 2) Debian's aapt -> R.java for the app package and every library package, plus target/resources.ap_;
# 3) test_config.properties for Robolectric's binary resources mode;
# 4) src/main/java, less the files kept out of the build (further arguments), -> target/src-main.
set -e
B=$(cd "$1" && pwd); T="$B/target"; APP_PKG=com.motorola.mdmclient.rel
shift
rm -rf "$T/src-main"; mkdir -p "$T"; cp -r "$B/src/main/java" "$T/src-main"
for f in $*; do rm "$T/src-main/$f"; done
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aar" "$T/aar-test"
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
for a in "$T"/aar/*.aar "$T"/aar-test/*.aar; do
  [ -f "$a" ] || continue
  d="${a%.aar}"; [ "$d" -nt "$a" ] && continue
  rm -rf "$d"; unzip -qo "$a" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || true
  case "$a" in */aar-test/*) out="$T/test-classes";; *) out="$T/classes";; esac
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qo "$j" -x 'META-INF/MANIFEST.MF' -d "$out" 2>/dev/null || unzip -qo "$j" -d "$out"; }
  done
  touch "$d"
done
java "$B/tools/ResFix.java" "$T/aar" "$T/aar-test"
RES="-S $B/src/main/res"; PKGS=""
for d in "$T"/aar/*/ "$T"/aar-test/*/; do
  d="${d%/}"; [ -d "$d" ] || continue
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  [ -s "$d/R.txt" ] && PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
# aapt is given Debian's framework-res.apk (API 29), and API 34's table from android-all 14 for what the
# libraries name of newer APIs (android:lStar & co.); aapt 10 cannot read android-all 15's.
(cd "$T/fw" && rm -f framework.apk && jar cfM framework.apk AndroidManifest.xml resources.arsc)
aapt package -f -m --auto-add-overlay --no-crunch -M "$B/src/main/AndroidManifest.xml" $RES \
  -I "$T/fw/framework.apk" -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "${PKGS#:}" \
  2>"$T/aapt.log" || { cat "$T/aapt.log"; exit 1; }
grep -v "ResourceType W" "$T/aapt.log" >&2 || true # the two tables' entry counts differ: harmless
java "$B/tools/RSlim.java" "$T/generated-sources/r" "$APP_PKG" "$T/aar" "$T/aar-test"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOT
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=$APP_PKG
EOT
