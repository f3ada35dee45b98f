#!/usr/bin/env bash
# Run by exec-maven-plugin (generate-sources) after dependency:build-classpath wrote
# target/android/aars.txt. 1: AAR classes -> target/classes. 2: aapt -> resources.ap_
# + R.java (app, and each AAR package from its R.txt). 3: src/main/java minus
# build/excluded-sources.txt -> target/android/src (+ R.java), read by kotlinc and javac.
set -euo pipefail

APP_DIR=src/main
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
EXCLUDES=${EXCLUDES:-build/excluded-sources.txt}
OUT=target/android
CLASSES=target/classes
# AARs built on the support library
JETIFY="core-0.9.6.0 library-1.4.2 dexter-5.0.0 roundedimageview-2.3.0 butterknife-8.0.1 rxbinding-1.0.1 rxbinding-2.2.0"

[ -f "$FRAMEWORK_RES" ] && command -v aapt >/dev/null || { echo "apt-get install aapt android-framework-res" >&2; exit 1; }

mkdir -p "$OUT/aar" "$CLASSES"
rm -rf "$OUT/src" && mkdir -p "$OUT/src"

# 1. AARs
res_dirs=()            # -S arguments, in Maven's order
declare -A r_txts=()   # package -> R.txt files of the AARs with that package
IFS=: read -r -a aars < "$OUT/aars.txt" || true
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  dir="$OUT/aar/$(basename "$aar" .aar)"
  case "$aar" in */daimajia/easing/*) dir="$dir-easing";; esac
  if [ ! -f "$dir.unpacked" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt2-built res -> aapt v1: <id/> tag, format on android: attrs, forward @id/ refs
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i -E 's#="@id/#="@+id/#g' {} +
    fi
    # libraries built on the support library: their classes and layouts get the androidx names
    case " $JETIFY " in *" $(basename "$dir") "*)
      java -cp "$(cat "$OUT/jetify-cp.txt")" tools/Jetify.java jar "$dir/classes.jar" "$dir/classes-jetified.jar"
      mv "$dir/classes-jetified.jar" "$dir/classes.jar"
      [ ! -d "$dir/res" ] || java -cp "$(cat "$OUT/jetify-cp.txt")" tools/Jetify.java res "$dir/res" ;;
    esac
    touch "$dir.unpacked"
  fi
  # aapt links against API 29: resources for API 31+ (material's dynamic colours) can't link
  rm -rf "$dir"/res/*-v31 "$dir"/res/*-v33 "$dir"/res/*-v34
  # aapt v1 takes a percentage only as a fraction
  [ -d "$dir/res/values" ] && sed -i -E 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' "$dir"/res/values/*.xml
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$CLASSES" -x 'META-INF/MANIFEST.MF' 2>/dev/null || [ $? -eq 11 ]; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_dirs+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    r_txts[$pkg]="${r_txts[$pkg]-} $dir/R.txt"
  fi
done

# 2. resources
assets=(); if [ -d "$APP_DIR/assets" ]; then assets=(-A "$APP_DIR/assets"); fi
aapt package -f -m --auto-add-overlay --no-crunch -M "$APP_DIR/AndroidManifest.xml" -I "$FRAMEWORK_RES" \
  -S "$APP_DIR/res" "${res_dirs[@]}" "${assets[@]}" -J "$OUT/src" --output-text-symbols "$OUT" -F "$OUT/resources.ap_"

# R.java of each AAR package: its R.txt symbols with the app's values (target/android/R.txt);
# symbols the resolved versions no longer have are listed in unlinked.txt
: > "$OUT/unlinked.txt"
for pkg in "${!r_txts[@]}"; do
  mkdir -p "$OUT/src/${pkg//.//}"
  awk -v pkg="$pkg" -v unlinked="$OUT/unlinked.txt" '
    NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); type[k] = $1; val[k] = v; next }
    { k = $2 " " $3
      if (k in seen) next; seen[k] = 1
      if (!(k in val)) { print pkg ".R." $2 "." $3 >> unlinked; next }
      body[$2] = body[$2] "    public static final " type[k] " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (c in body) printf "  public static final class %s {\n%s  }\n", c, body[c]
          print "}" }' "$OUT/R.txt" ${r_txts[$pkg]} > "$OUT/src/${pkg//.//}/R.java"
done

[ ! -s "$OUT/unlinked.txt" ] || echo "[android-prep] $(wc -l < "$OUT/unlinked.txt") stale AAR R.txt symbols: $OUT/unlinked.txt"

# 3. sources minus the excluded ones
( cd "$APP_DIR/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | LC_ALL=C sort ) > "$OUT/all-sources.txt"
if [ -f "$EXCLUDES" ]; then
  # one path a line, relative to src/main/java; '#' starts a comment
  sed -e 's/#.*//' -e 's/\r$//' -e 's/^[[:space:]]*//' -e 's/[[:space:]]*$//' -e 's|^src/main/java/||' "$EXCLUDES" \
    | grep -v '^$' | LC_ALL=C sort -u > "$OUT/excluded.txt" || true
else
  : > "$OUT/excluded.txt"
fi
LC_ALL=C comm -13 "$OUT/all-sources.txt" "$OUT/excluded.txt" | sed 's/^/[android-prep] WARNING: excluded but not found: /' >&2
LC_ALL=C comm -23 "$OUT/all-sources.txt" "$OUT/excluded.txt" > "$OUT/included.txt"
tar -C "$APP_DIR/java" -cf - -T "$OUT/included.txt" | tar -C "$OUT/src" -xf -
# stand-ins for libraries that are not served (stubs/lib, see README.md)
if [ -d stubs/lib ]; then tar -C stubs/lib -cf - . | tar -C "$OUT/src" -xf -; fi
echo "[android-prep] $(wc -l < "$OUT/included.txt") of $(wc -l < "$OUT/all-sources.txt") sources, ${#aars[@]} AARs, R for app + ${#r_txts[@]} packages"
