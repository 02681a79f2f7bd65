#!/bin/bash
# Builds R and the resources apk with Debian's aapt from src/main/res and the res/ of every AAR that
# maven-dependency-plugin copied to target/aar; puts each AAR's classes.jar content on the class path
# (target/classes), and tells Robolectric where the resources apk and the app's manifest are.
set -euo pipefail
cd "$(dirname "$0")/.."
T="${1:-target}"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
RES_ARGS=()
PACKAGES=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-x/$name"
  fresh=no
  if [ ! -d "$dir" ]; then
    fresh=yes
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
      unzip -qq -o "$dir/classes.jar" -d "$T/classes" -x "META-INF/*" 2>/dev/null || true
    fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    if [ $fresh = yes ]; then
      # aapt v1 can't read some newer forms: drop v30+ folders, rewrite <id/>, attr formats on
      # android: attrs, "@id/" in layouts and percentages in dimens.
      rm -rf "$dir"/res/*-v3[0-9]*
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+)%</dimen>#<item name="\1" type="fraction">\2%</item>#g' {} +
      for f in $(grep -rhoE '<item name="[^"]*" type="fraction">' "$dir/res" | sed -E 's/<item name="([^"]*)".*/\1/'); do
        grep -rl "@dimen/$f\b" "$dir/res" | xargs -r sed -i "s#@dimen/$f\b#@fraction/$f#g"
      done
      find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    RES_ARGS+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    PACKAGES+=("$pkg")
  fi
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" ${ASSETS[@]+"${ASSETS[@]}"} \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"
{
  echo "android_resource_apk=$(cd "$T" && pwd)/resources.ap_"
  echo "android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml"
} > "$T/test-classes/com/android/tools/test_config.properties"
