#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (classes into target/classes, res beside them),
# then links the app's resources with theirs through Debian's aapt: R.java for com.lanvinix and each
# library package, and target/resources.ap_, the resource apk that Robolectric loads.
# Its argument, the app's name (pom.xml's app.name), is written as the app_name string, over the one
# in src/main/res.
set -euo pipefail
cd "$(dirname "$0")/.."
A=target/aar
mkdir -p target/classes target/generated-sources/r
mkdir -p target/app-name/values
name=$(printf '%s' "${1:-School Connect}" | sed -e 's/&/\&amp;/g' -e 's/</\&lt;/g' -e 's/["\\]/\\&/g')
printf '<resources><string name="app_name">"%s"</string></resources>\n' "$name" > target/app-name/values/app_name.xml
res=(-S target/app-name -S src/main/res)
pkgs=(com.learning.modelapplication com.paytm.pgsdk androidx.media)
for f in "$A"/*.aar; do
  d="${f%.aar}"
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' -d target/classes
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d target/classes; done
    # old aapt knows ids only as <item type="id">
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec \
      sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  fi
  [ -f "$d/classes.jar" ] || continue
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r --extra-packages "$extra" \
  -F target/resources.ap_
