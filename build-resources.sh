#!/usr/bin/env bash
# Maven's generate-sources step (see pom.xml): unpacks each AAR that copy-dependencies put in target/aar,
# adds its classes.jar to target/classes, and runs Debian's aapt over the app's and the AARs' resources.
# It writes the R classes to target/generated-sources/aapt and the compiled resources (with the assets)
# to target/resources.ap_, which Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
target=target
gen=$target/generated-sources/aapt
unpacked=$target/aar-unpacked
mkdir -p "$target/classes" "$gen" "$unpacked"

res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        # Android 10's aapt reads neither <id name=".."/> nor the API 31 attribute android:lStar, and
        # refuses a format on a framework attribute that a styleable names again; it wants @+id/ on an id
        # that a layout names before it defines it, a percentage as a plain dimen, and the folders of
        # API 30 and later, which name framework resources it lacks (those folders are dropped).
        if [ -d "$dir/res" ]; then
            find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
            find "$dir/res" -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
                -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
                -e '/android:lStar/d' {} +
            find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        fi
    fi
    if [ -f "$dir/classes.jar" ]; then
        unzip -qq -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
    fi
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay \
    -J "$gen" \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    "${asset_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -F "$target/resources.ap_" \
    --extra-packages "$extra"

# The dropped android:lStar leaves androidx.core's ColorStateListInflaterCompat without the index it reads
# (ColorStateListItem_android_lStar); it gets the index of the library's own lStar attribute, which the
# app's colour lists never set, so colour lists inflate as on an API 30 device.
grep -rl 'ColorStateListItem_lStar = ' "$gen" | xargs -r perl -0pi -e \
    's/(\n(\s*)public static (?:final )?int ColorStateListItem_lStar = (\d+);)(?![\s\S]*ColorStateListItem_android_lStar =)/$1\n$2public static final int ColorStateListItem_android_lStar = $3;/'
