#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks each AAR's classes.jar (compile ones into
# target/classes, test-only ones into target/test-classes), runs aapt once to make R and the
# resource APK, and writes the config Robolectric reads from the test class path.
# Called by exec-maven-plugin in generate-sources: prepare-android.sh <basedir> <local repo> <framework-res.apk>
set -euo pipefail
base=$1; repo=$2; framework=$3
target=$base/target
res_dirs=(-S "$base/src/main/res")
packages=()

unpack() { # <class path file> <classes dir> [class path file to skip]
    local skip=""
    [ -n "${3:-}" ] && skip=$(tr ':' '\n' < "$3")
    for aar in $(tr ':' ' ' < "$1"); do
        grep -qxF "$aar" <<< "$skip" && continue
        local rel=${aar#"$repo"/}
        local group; group=$(dirname "$(dirname "$(dirname "$rel")")" | tr / .)
        local dir=$target/aar/$group-$(basename "$aar" .aar)
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q "$aar" -d "$dir"
        mkdir -p "$2"
        unzip -qo "$dir/classes.jar" -d "$2"
        if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
            res_dirs+=(-S "$dir/res")
            packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
        fi
    done
}

unpack "$target/aar-compile.txt" "$target/classes"
unpack "$target/aar-test.txt" "$target/test-classes" "$target/aar-compile.txt"

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    "${res_dirs[@]}" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=torsazo.cricket.worldcup
PROPS
