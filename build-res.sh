#!/usr/bin/env bash
# Called by the pom in generate-sources: unpacks the AARs Maven resolved (args: the runtime AARs and the
# test AARs, ':'-separated), then makes R and the resources apk with Debian's aapt, and tells Robolectric where it is.
set -e
out=target
apk=$out/llpflutter.ap_
if [ -f "$apk" ] && [ -z "$(find src/main pom.xml "$0" -newer "$apk" -not -name '*.java')" ]; then
    exit 0
fi
mkdir -p $out/aar $out/classes $out/test-classes/com/android/tools $out/generated-sources/r
res=() packages=()
IFS=: read -ra aars <<< "$1"
for aar in "${aars[@]}"; do
    dir=$out/aar/$(basename "$aar" .aar)
    unzip -qoDD "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qoDD "$dir/classes.jar" -d $out/classes -x 'META-INF/*'
    if [ -d "$dir/res" ]; then
        # aapt v1 does not know the AAPT2-era <id name=".."/> form
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
IFS=: read -ra aars <<< "$2"
for aar in "${aars[@]}"; do
    dir=$out/aar/$(basename "$aar" .aar)
    unzip -qoDD "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qoDD "$dir/classes.jar" -d $out/test-classes -x 'META-INF/*'
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $out/generated-sources/r -F "$apk" --extra-packages "$extra"
cat > $out/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.bh.llp.llpflutter
EOF
