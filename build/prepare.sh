#!/bin/bash
# Build step run by Maven in generate-sources (and by build/check.sh): puts the classes of every AAR
# dependency (copied by maven-dependency-plugin into target/aars) on the class path, runs aapt over
# src/main/res and the AARs' res/ to make R and the resource package, and writes the file through which
# Robolectric finds the app's manifest, resources and assets (the assets are made later, in process-classes,
# by build/BundleAssets.java into TARGET_DIR/assets and added to the resource package).
# usage: build/prepare.sh [TARGET_DIR]
set -e
cd "$(dirname "$0")/.."
ROOT=$(pwd)
T=${1:-$ROOT/target}
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
RES_ARGS=()
PKGS=com.branevex:com.branevex.coreui:com.branevex.mvcamera
for a in "$ROOT"/target/aars/*.aar; do
	d=${a%.aar}
	if [ ! -f "$d/.unpacked" ]; then
		rm -rf "$d" && mkdir -p "$d" && (cd "$d" && unzip -qo "$a")
		[ -f "$d/classes.jar" ] && (cd "$T/classes" && unzip -qo "$d/classes.jar" -x 'META-INF/*' || [ $? -eq 11 ])
		touch "$d/.unpacked"
	fi
	if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
		RES_ARGS+=(-S "$d/res")
		pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
		[ -n "$pkg" ] && PKGS="$PKGS:$pkg"
	fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$ROOT/src/main/AndroidManifest.xml" \
	-S "$ROOT/src/main/res" "${RES_ARGS[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk \
	-F "$T/resources.ap_" -J "$T/generated-sources/r" --extra-packages "$PKGS"
# plain assets (scripts) go to the assets dir as they are; BundleAssets adds the bundled data beside them
mkdir -p "$T/assets" && cp "$ROOT"/src/main/assets/* "$T/assets/"
{
	echo "android_merged_manifest=$ROOT/src/main/AndroidManifest.xml"
	echo "android_resource_apk=$T/resources.ap_"
	echo "android_custom_package=com.branevex.moneyview"
	echo "android_merged_assets=$T/assets"
} > "$T/test-classes/com/android/tools/test_config.properties"
