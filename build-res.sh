#!/usr/bin/env bash
# Run by pom.xml (generate-sources): unpacks the AARs that maven-dependency-plugin copied, puts their
# classes on the class path, links the app's and the libraries' resources with Debian's aapt (v1),
# writing R.java for com.rewardswin, every library package and ly.persona.sdk, and tells Robolectric
# where the manifest and the resource apk are.
# Usage: build-res.sh FRAMEWORK_RES_APK EXTRA_PACKAGES
set -euo pipefail
cd "$(dirname "$0")"
framework=$1
extra=$2
t=target

for kind in main test; do
  for aar in $t/aar-files/$kind/*.aar; do
    [ -e "$aar" ] || continue
    dir=$t/aar/$kind/$(basename "$aar" .aar)
    [ -d "$dir" ] && continue
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt v1 fixes: aapt2-only <id name=".."/>, format= on android: attrs in styleables, forward @id/ refs.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g'
      find "$dir/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    fi
    classes=$t/classes
    [ $kind = test ] && classes=$t/test-classes
    mkdir -p "$classes"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
  done
done

packages=$extra
res_args=(-S src/main/res)
for dir in $(ls -d $t/aar/main/*/ | sort); do
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages="$packages:$pkg"
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

rm -rf $t/generated-sources/r
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  "${res_args[@]}" "${assets[@]}" --extra-packages "$packages" \
  -J $t/generated-sources/r -F $t/resources.ap_

mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.rewardswin
EOF
