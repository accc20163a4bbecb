#!/bin/bash
# Stages the sources that the build compiles (all of src/main/java but those in build/left-out.txt;
# every source when ALL=1), then merges the app's and the AARs' resources with aapt into R for each
# package and the resource apk that Robolectric reads.
set -e
t=target
src=src/main/java
rm -rf $t/staged; mkdir -p $t/staged $t/generated-sources/r
(cd $src && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > $t/all-sources.txt
if [ "$ALL" = 1 ]; then cp $t/all-sources.txt $t/kept.txt
else grep -v -e '^#' -e '^$' build/left-out.txt | grep -vxFf - $t/all-sources.txt > $t/kept.txt || true; fi
tar -C $src -cf - -T $t/kept.txt | tar -C $t/staged -xf -
s=(-S src/main/res); pk=()
for a in $t/aars/*.aar; do d=${a%.aar}; [ -d "$d" ] || { unzip -qo "$a" -d "$d"; [ -d "$d/res" ] && find "$d/res" -path "*/layout*/*.xml" -exec sed -i 's#"@id/#"@+id/#g' {} +; sed -i -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' "$d"/res/values/values.xml 2>/dev/null || true; }; done
for d in $t/aars/*/; do
  [ -d "$d/res" ] && s+=(-S "$d/res")
  [ -f "$d/AndroidManifest.xml" ] && pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
(cd $t/aars && find . -mindepth 2 -name classes.jar -o -path '*/libs/*.jar' | sed 's|^\./||') > $t/aar-jars.txt
mkdir -p $t/classes
[ -f $t/classes/.aars ] || { (cd $t/classes && while read j; do unzip -qo "../aars/$j"; done < ../aar-jars.txt); touch $t/classes/.aars; }
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets "${s[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pk[*]}")" -J $t/generated-sources/r -F $t/resources.ap_ --min-sdk-version 21 --target-sdk-version 29
