#!/usr/bin/env bash
# Build step: unpacks the AAR dependencies' classes into target/classes and compiles the resources with aapt.
set -e
T=$1
X=$T/aar-x
rm -rf "$X" && mkdir -p "$X" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
RES=() PKGS=com.common.zxing
for aar in "$T"/aar/*.aar; do
  n=$(basename "$aar" .aar)
  d=$X/$n
  unzip -qo "$aar" -d "$d"
  # exit 11: a jar with nothing but META-INF
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qo "$j" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; }
  done
  PKGS=$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # support-compat's res clashes with androidx.core's on three attrs: androidx.core's is given
  case $n in com.android.support.support-compat-*) continue ;; esac
  [ -d "$d/res" ] && RES+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  --extra-packages "$PKGS" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/app.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.dorvelix.xiaojiangyizhan
PROPS
