#!/usr/bin/env bash
# Called by Maven (antrun) from the project's root: unpacks the AARs that maven-dependency-plugin
# copied, puts their classes beside the app's (main) and the tests' (test), and makes R and the
# resource apk with Debian's aapt, then tells Robolectric where they are.
# Arguments: target folder, AAR folder, framework-res.apk, app package.
set -eu
target=$1 aars=$2 framework=$3 package=$4

unpack() { # unpack <folder of .aar files> <classes folder>
    for aar in "$1"/*.aar; do
        dir=${aar%.aar}
        mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && (cd "$2" && jar xf "$jar")
        done
    done
    rm -rf "$2/META-INF"
}
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
unpack "$aars/main" "$target/classes"
unpack "$aars/test" "$target/test-classes"

res=() packages=()
for dir in "$aars"/main/*/; do
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res[@]}" --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
    "$PWD/src/main/AndroidManifest.xml" "$target/resources.ap_" "$package" \
    > "$target/test-classes/com/android/tools/test_config.properties"
