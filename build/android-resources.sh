#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R and the resource package with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/aar-res $T/generated-sources/r
extra="com.elvavan.cnmeach:cn.sh:com.keyboard.view:com.lzy.widget:com.allen.library:com.luck.picture.lib:com.yalantis.ucrop:com.chad.library:com.handmark.pulltorefresh.library"
res_args=()
for aar in $T/aar/main/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-res/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "../../../$aar")
  fi
  [ -f "$dir/classes.jar" ] && (cd $T/classes && jar xf "../aar-res/$name/classes.jar")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && extra="$extra:$pkg"
  fi
done
for aar in $T/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  [ -f "$T/aar/main/$name.aar" ] && continue
  dir=$T/aar-res/test-$name
  mkdir -p "$dir" && (cd "$dir" && jar xf "../../../$aar" classes.jar)
  [ -f "$dir/classes.jar" ] && (cd $T/test-classes && jar xf "../aar-res/test-$name/classes.jar")
done
rm -rf $T/classes/META-INF
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/app.ap_ --extra-packages "$extra"
# The app's own Manifest class (src/main/java/com/elvavan/xiaolianai) stands for the one aapt makes
# from the manifest's <permission>.
rm -f $T/generated-sources/r/com/elvavan/xiaolianai/Manifest.java
