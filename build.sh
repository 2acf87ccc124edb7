#!/bin/bash
# Run by Maven (generate-sources): puts the support library's aar classes on the classpath
# and makes R with Debian's aapt.
set -e
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar-res
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    case "$name" in
        monitor-*|espresso-*) dest=$T/test-classes ;;
        *) dest=$T/classes ;;
    esac
    unzip -qo "$aar" classes.jar -d $T/aar-res/$name
    unzip -qo $T/aar-res/$name/classes.jar -d $dest
    unzip -qo "$aar" 'res/*' -d $T/aar-res/$name 2>/dev/null || true
done
aapt package -f -m --auto-add-overlay --extra-packages android.support.v7.recyclerview \
    -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res \
    -S $T/aar-res/recyclerview-v7-*/res -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
