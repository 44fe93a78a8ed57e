#!/bin/bash
# Unpacks the AARs into target/classes and makes the R classes of the app and the AARs.
set -e
cd "$(dirname "$0")/target"
res="-S ../src/main/res"; packages=""
for aar in dependency/*.aar; do
	dir=aar/$(basename "$aar" .aar)
	rm -rf "$dir"; mkdir -p "$dir" classes; unzip -qo "$aar" -d "$dir"
	[ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d classes
	[ ! -d "$dir/res" ] || res="$res -S $dir/res"
	packages="$packages:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
done
rm -rf gen; mkdir gen
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
	-I /usr/share/android-framework-res/framework-res.apk $res -J gen -F res.ap_ --extra-packages "${packages#:}"
javac -nowarn -d classes $(find gen -name R.java)
