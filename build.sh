#!/bin/sh
# Run by Maven with the test classpath: AARs, R (aapt), greenDAO's classes, stubs/ as sources.
set -e
out=target/generated-sources/android
mkdir -p $out target/classes target/aar
res= packages=com.sydato.android
for aar in target/aars/*.aar; do
  dir=target/aar/$(basename $aar .aar)
  unzip -qo $aar -d $dir
  [ ! -f $dir/classes.jar ] || unzip -qo $dir/classes.jar -d target/classes
  [ ! -d $dir/res ] || res="$res -S $dir/res"
  [ ! -f $dir/R.txt ] || packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $out --extra-packages $packages -F target/resources.ap_
java -cp "$1" src/main/greendao/GuideSchema.java $out
cp -r stubs/. $out
