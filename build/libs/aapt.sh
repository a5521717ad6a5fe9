#!/bin/bash
# Unzips each AAR in $1/aar into its own folder and runs Debian's aapt over the app's
# resources plus every AAR's: R.java for the app and each library package in $1/gen,
# the resource APK $1/resources.ap_ that Robolectric reads, and BuildConfig.
set -e
target=$1
root=$(cd "$(dirname "$0")/../.." && pwd)
res=() packages=()
for aar in "$target"/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && unzip -qo "$aar")
    [ -f "$dir/classes.jar" ] || (cd "$dir" && zip -q classes.jar AndroidManifest.xml)
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
rm -rf "$target/gen" && mkdir -p "$target/gen"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$target/gen" -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -F "$target/resources.ap_"
# BuildConfig, as the Android build would generate it for the live flavour.
cat > "$target/gen/com/fenlerel/fenlerel/BuildConfig.java" <<'JAVA'
package com.fenlerel.fenlerel;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.fenlerel.fenlerel";
    public static final String FLAVOR = "solar";
}
JAVA
