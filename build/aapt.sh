#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied every AAR to target/aar.
# 1) target/src-main: src/main/java less the files listed in build/pending-sources.txt (not yet in the build)
# 2) unpack each AAR, put its classes.jar (and libs/*.jar) into target/classes (so they are on both class paths)
# 3) rewrite aapt2-only syntax in the AAR res/ so that aapt 1 accepts it
# 4) aapt: R.java for the app's R packages and every library; resource APK and test_config for Robolectric
set -e
T=target; A=$T/aar; R=$T/generated-sources/r; F=/usr/share/android-framework-res/framework-res.apk
APP_R=app.library
P="app.resources2:app.res.ids2:app:com.sollaro.module.media:com.sollaro.module.ninesquare:com.sollaro.tools.mhome"
P="$P:com.sollaro.tools.mpayment:libres:payment:permission:res:appres"
rm -rf $T/src-main; mkdir -p $T/classes $R $T/src-main
cp -rs "$PWD/src/main/java/." $T/src-main/
[ -f build/pending-sources.txt ] && grep -v '^#' build/pending-sources.txt | while read -r f; do
  [ -n "$f" ] && rm -rf "$T/src-main/$f"; done
S=""
for f in $A/*.aar; do
  d=${f%.aar}; rm -rf $d; mkdir -p $d; unzip -qo $f -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $T/classes; done
  rm -rf $d/res/*-v3[0-9]*            # API 30+ resources: they need a newer framework than API 29
  if [ -d $d/res ]; then
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
    for x in $(find $d/res -name '*.xml'); do
      case $x in
        */res/values*) sed -i -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
                              -e '/name="android:/s/ format="[^"]*"//' \
                              -e 's/<dimen name="\([^"]*\)">\([0-9.]*%\)<\/dimen>/<item name="\1" type="dimen" format="fraction">\2<\/item>/' $x ;;
        *) sed -i 's/"@id\//"@+id\//g' $x ;;
      esac
    done
  fi
done
rm -f $T/classes/META-INF/MANIFEST.MF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets -I $F \
  -J $R --custom-package $APP_R --extra-packages "$P" -F $T/resources.ap_
# tell Robolectric where the binary resources and the manifest are
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<EOP
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$APP_R
EOP
