#!/bin/sh
# Unpacks the AARs' classes, and links all resources into target/resources.ap_ and R classes.
set -e
gen=target/generated-sources/r
rm -rf target/aar-res $gen
mkdir -p target/classes target/aar-res $gen
res="" packages=""
for aar in target/aar/*.aar; do
    dir=target/aar-res/$(basename "$aar" .aar)
    unzip -qqo "$aar" classes.jar 'res/*' AndroidManifest.xml -d "$dir" || true
    unzip -qqo "$dir/classes.jar" -d target/classes -x 'META-INF/*' || true
    if [ -d "$dir/res" ]; then
        # Debian's aapt 1 reads no <id name="..."/>.
        grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g'
        res="$res -S $dir/res"
    fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk -M src/main/AndroidManifest.xml \
    -S src/main/res -A src/main/assets $res -J $gen -F target/resources.ap_ --extra-packages "${packages#:}"
