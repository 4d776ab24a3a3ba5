#!/usr/bin/env bash
# unpack-aars.sh AAR_FILES_DIR OUT_DIR CLASSES_DIR
# Unzips every *.aar into OUT_DIR/<name>/, makes its values XML readable by aapt 1,
# and merges its classes.jar and libs/*.jar into CLASSES_DIR.
set -euo pipefail
src=$(realpath "$1"); out=$(realpath -m "$2"); classes=$(realpath -m "$3")
rm -rf "$out" "$classes"; mkdir -p "$out" "$classes"   # this module has no sources: its classes are the AARs'
for f in "$src"/*.aar; do
  n=$(basename "$f" .aar); d="$out/$n"
  mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$classes"
  done
  # Make aapt2-era values XML readable by aapt 1:
  # - a format= on a reference to a framework attribute inside <declare-styleable> makes aapt 1 fail
  #   with 'Attribute "android:alpha" has already been defined' (aapt2 ignores it): drop the format;
  # - the short <id name="x"/> makes aapt 1 fail with 'Found tag id where item is expected':
  #   write it as <item type="id" name="x"/>.
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
      -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g'
    # - aapt 1 does not accept an @id/x that is declared (@+id/x) only later or in another file
    #   ('No resource found that matches the given name'): write every @id/ in layouts etc. as @+id/.
    find "$d/res" -mindepth 2 -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  fi
done
rm -f "$classes/META-INF/MANIFEST.MF"
# SmartRefreshLayout 2.0.5 is built against the old support library (its users turn on Gradle's
# jetifier): map its support-library names to AndroidX.
java "$(dirname "$0")/Jetify.java" "$classes/com/scwang"
echo "unpack-aars: $(ls "$out" | wc -l) AARs unpacked into $out"
