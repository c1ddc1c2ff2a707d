#!/usr/bin/env bash
# Run by Maven (initialize) after the AARs are copied to target/aars: puts each AAR's classes on the class
# path, builds R classes and the resources apk with Debian's aapt, copies the sources for kapt and writes
# Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
framework_res=$1
t=$PWD/target
rm -rf "$t/classes" "$t/test-classes" "$t/aar" "$t/generated-sources/r" "$t/kt-src" "$t/java-src"
mkdir -p "$t/classes" "$t/test-classes" "$t/aar" "$t/generated-sources/r" "$t/kt-src" "$t/java-src"

res_args=()
packages=()
for aar in "$t"/aars/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/$name
    unzip -q -o "$aar" -d "$dir"
    # Test-only AARs go on the test class path
    out=$t/test-classes
    [ -f "$t/aars/main/$name.aar" ] && out=$t/classes
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt of API 29 knows neither <id name=…/> in values nor android:lStar
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g; /android:lStar/d' {} +
        find "$dir/res" -name '*.xml' -exec sed -i 's/ android:lStar="[^"]*"//g' {} +
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" \
    -S src/main/res "${res_args[@]}" --extra-packages "$extra" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"

# kapt reads a copy of the Kotlin sources alone; the Java files join after it
(cd src/main/java && find . -name '*.kt' -print0 | tar --null -cf - -T -) | tar -C "$t/kt-src" -xf -
(cd stubs/firebase && find . -name '*.kt' -print0 | tar --null -cf - -T -) | tar -C "$t/kt-src" -xf -
(cd src/main/java && find . -name '*.java' -print0 | tar --null -cf - -T -) | tar -C "$t/java-src" -xf -

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.talvevo.app
PROPS
