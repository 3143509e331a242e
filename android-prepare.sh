#!/usr/bin/env bash
# Called by Maven (generate-sources). Unzips each AAR that dependency:copy put in target/lib/{main,test} into
# target/aar, puts its classes (and the plain jars') where Maven's compile and test class paths read them, then
# makes R for app.quadano and every AAR package with Debian's aapt, and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/target"
res=(); pkgs=(); mkdir -p aar
for scope in main test; do
  out=classes; [ $scope = test ] && out=test-classes
  mkdir -p $out
  for f in lib/$scope/*; do
    n=$(basename "$f"); d=aar/${n%.*}
    if [ "${f##*.}" = jar ]; then unzip -qqo "$f" -d $out -x 'module-info.class' 'META-INF/versions/*'; continue; fi
    rm -rf "$d"; unzip -qqo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qqo "$j" -d $out -x 'module-info.class' 'META-INF/versions/*'
    done
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    [ -d "$d/res" ] && res+=(-S "$d/res")
  done
done
# aapt (API 29) can't read <id name=".."/> in values files, nor the newer android:lStar attribute.
grep -rlE '<id name=|android:lStar' aar/*/res 2>/dev/null | xargs -r sed -i -E \
  -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' -e '/<attr name="android:lStar"/d'
rm -rf r && mkdir -p r
aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
  --custom-package app.quadano --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J r -F resources.ap_
# ColorStateListInflaterCompat reads the lStar index dropped above under its android: name.
sed -i -E 's/(int ColorStateListItem_lStar)=([0-9]+);/&\n    public static final int ColorStateListItem_android_lStar=\2;/' \
  r/androidx/core/R.java
javac -nowarn -d classes $(find r -name '*.java')
mkdir -p test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=app.quadano\n' \
  "$PWD/../src/main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
