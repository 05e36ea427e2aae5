#!/bin/bash
# Run from Maven (antrun, generate-sources) in the project dir. $1 = app package.
# target/aar/<scope>/<artifact>-<version>.aar were copied by dependency:copy-dependencies.
set -euo pipefail
PKG="$1"
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/res-lib

for a in $T/aar/*/*.aar; do d=${a%.aar}; [ -d "$d" ] || unzip -qo "$a" -d "$d"; done

# 1. AAR classes: compile-scope AARs into target/classes, test-scope (androidx.test:monitor, ...) into target/test-classes
for d in $T/aar/*/*/; do
  case "$d" in */test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; done
done

# 2. library res dirs (+ their packages for --extra-packages), edited by fix-res.py where aapt v1 cannot take them
SARGS=(); PKGS=()
for d in $T/aar/compile/*/; do
  name=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    rm -rf $T/res-lib/$name; cp -r "$d/res" $T/res-lib/$name
    SARGS+=(-S $T/res-lib/$name)
  fi
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # an R for this package only if the AAR's classes refer to <package>/R$... (AARs ship no R classes)
  if [ -n "$p" ] && [ "$p" != "$PKG" ] && [ -f "$d/classes.jar" ] && [ "$(unzip -p "$d/classes.jar" '*.class' 2>/dev/null | grep -acF "${p//.//}/R\$")" != 0 ]; then PKGS+=("$p"); fi
done
[ -s $T/fw-attrs.txt ] || aapt dump resources $FW | grep -oE 'spec resource 0x[0-9a-f]+ android:attr/[A-Za-z0-9_]+' | cut -d/ -f2 | sort -u > $T/fw-attrs.txt
python3 build/fix-res.py $T/res-lib $T/fw-attrs.txt > $T/fix-res.log

# the SDK's own package reads its R too; androidx.cardview's R is kept in src/main/java
EXTRA=$(printf '%s\n' "${PKGS[@]}" com.ralletix.sdk | grep -vx androidx.cardview | sort -u | paste -sd: -)
rm -rf $T/generated-sources/r/* $T/resources.ap_
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I $FW \
  -S src/main/res "${SARGS[@]}" -A src/main/assets \
  --extra-packages "$EXTRA" \
  -J $T/generated-sources/r -F $T/resources.ap_ 2>&1 | { grep -v '^nothing matches overlay file .*watch-v20$' || true; }
# aapt v1 writes a javadoc table per styleable: drop comments (about 2.5 MB -> 0.6 MB per R.java)
find $T/generated-sources/r -name R.java -exec perl -0pi -e 's#/\*.*?\*/##gs; s/\n\s*\n/\n/g' {} +

# 3. Robolectric: binary resources from the APK aapt made
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$PKG
EOF
echo "aapt.sh: $(ls $T/aar/compile/*.aar | wc -l) AARs, ${#SARGS[@]}/2 res dirs, $(echo "$EXTRA" | tr ':' '\n' | wc -l) extra packages"
