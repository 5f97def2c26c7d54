#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) from the project directory, after
# dependency:build-classpath has written target/aars.txt: every AAR of the test class path, in
# Maven's class-path order (a library before the libraries it depends on).
#  1. unpacks each AAR; its classes.jar and libs/*.jar go into target/classes, where javac,
#     kotlinc and surefire all find them (Maven itself puts no AAR on a class path);
#  2. rewrites three constructs of the AARs' res/ that aapt v1 rejects;
#  3. aapt: R.java for com.obrirel.app and for every AAR package (library code reads its own
#     R class, e.g. com.google.android.material.R), and target/resources.ap_ for Robolectric;
#  4. writes Robolectric's com/android/tools/test_config.properties onto the test class path.
set -euo pipefail
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=${1:-target}
rm -rf $T/aars $T/generated-sources/r
mkdir -p $T/aars $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
res=(-S src/main/res) pkgs=()
IFS=: read -r -a aars < $T/aars.txt || true   # a single line without a final newline
for aar in "${aars[@]}"; do
  d=$T/aars/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d $T/classes; fi
  done
  if [ -d "$d/res" ]; then
    # <id name=x/> -> <item type="id" .../>; no format on android: attrs re-declared in a
    # declare-styleable ("already defined"); forward @id/ references in layouts -> @+id/
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
    find "$d/res" ! -path '*/values*' -name '*.xml' -exec sed -i 's#="@id/#="@+id/#g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then   # the library has an R class: generate it
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" --custom-package com.obrirel.app --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.obrirel.app
PROPS
