#!/bin/bash
# Unpacks the AARs into target/classes (androidx.test ones into target/test-classes), jetifying those
# built on com.android.support, then makes R and the resource apk with Debian's aapt, and writes the
# test_config.properties through which Robolectric finds them.
# $1: the build's res overlay (empty for the default build); $2: jetifier's class path.
set -e
T=$PWD/target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
S="${1:+-S $1} -S src/main/res"
PKGS=com.lanbevo.citypizza.CityPizza
for f in $T/aars/*.aar; do
    n=$(basename $f .aar)
    d=$T/aar/$n
    case $n in
        androidx.*|com.google.*|io.github.*) unzip -qo $f -d $d ;;
        *) java -cp "$2" build/Jetify.java $f $d.aar && unzip -qo $d.aar -d $d ;;
    esac
    case $n in androidx.test.*) c=$T/test-classes ;; *) c=$T/classes ;; esac
    for j in $d/classes.jar $d/libs/*.jar; do
        [ -f $j ] && unzip -qo $j -d $c -x 'META-INF/*'
    done
    if [ -d $d/res ]; then
        # aapt v1 reads no <id name=.../>, no format= on an android: attr, no "@id/" that is new in a layout
        find $d/res -path '*/values*' -name '*.xml' -exec sed -i -E 's/<id name=/<item type="id" name=/g; s/(<attr name="android:[^"]*") format="[^"]*"/\1/g; s/<attr format="[^"]*" (name="android:)/<attr \1/g' {} +
        find $d/res -name '*.xml' ! -path '*/values*' -exec sed -i 's|"@id/|"@+id/|g' {} +
        S="$S -S $d/res"
    fi
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml $S -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages $PKGS
cat > $T/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.lanbevo.citypizza.CityPizza
END
