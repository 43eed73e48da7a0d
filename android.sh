#!/usr/bin/env bash
# Maven's helper for the Android parts (run in generate-sources): unpacks the AARs that
# maven-dependency-plugin copied to target/aar, puts their classes on the class paths, makes R
# and the resource package with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/aar-x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(-S src/main/res)
pkgs=()
for aar in $t/aar/*.aar; do
  name=$(basename "$aar" .aar)
  x=$t/aar-x/$name
  [ -d "$x" ] || (mkdir -p "$x" && cd "$x" && jar xf "../../aar/$name.aar")
  case "$name" in
    androidx.test.*) out=$t/test-classes ;;
    *) out=$t/classes ;;
  esac
  (cd "$out" && jar xf "../aar-x/$name/classes.jar")
  # androidx.core ships the same res as support-compat: aapt takes only one of them
  if [ -s "$x/R.txt" ]; then
    pkgs+=("$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | cut -d'"' -f2)")
    case "$name" in androidx.core.*) ;; *) [ -d "$x/res" ] && res+=(-S "$x/res") ;; esac
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$extra" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.ad.parking
PROPS
