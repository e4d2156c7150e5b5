#!/usr/bin/env bash
# Android resource step of the Maven build (exec-maven-plugin, phase generate-sources).
#  1. unpacks every AAR Maven resolved (lists written by dependency:build-classpath) and
#     works around 3 things in AAR res that Debian's aapt (v1) rejects: <id name=..>,
#     format= on re-declared android: attrs, forward @id/ references
#  2. aapt pass 1 (no public.xml) only to learn which resource types exist; then pins every
#     type the project's public.xml leaves open, so that type 0x01 stays free for attr
#     (aapt v1 aborts "First type is not attr!" when attr is pinned to 0x03 and another type
#     would land on 0x01)
#  3. aapt pass 2: R.java for the app and each library package + resources.ap_
#  4. puts each AAR's classes.jar (and libs/*.jar) into target/classes (compile/runtime AARs)
#     or target/test-classes (test-only AARs): javac and surefire need no class-path setup
#  5. writes com/android/tools/test_config.properties for Robolectric's binary resources
# Usage: aapt.sh BASEDIR BUILD_DIR APP_PACKAGE [OTHER_APP_PACKAGES (colon-separated, e.g. own library code that imports its own R)]
set -euo pipefail

BASEDIR=$1; BUILD=$2; APP_PKG=$3; APP_EXTRA=${4:-}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
AARS=$BUILD/aars
GEN=$BUILD/generated-sources/r
GEN_RES=$BUILD/generated-res
APK=$BUILD/resources.ap_

command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

# .aar files in Maven's order (a library before its dependencies when the pom declares the
# higher-level libraries first; aapt lets the first -S win). all = every scope, main = runtime.
read_list() { tr ':' '\n' < "$1" | grep '\.aar$' || true; }
mapfile -t ALL  < <(read_list "$AARS/all.txt")
mapfile -t MAIN < <(read_list "$AARS/main.txt")
is_main() { local x; for x in "${MAIN[@]}"; do [ "$x" = "$1" ] && return 0; done; return 1; }

# AARs built on the old support library (android.support.*) are rewritten to androidx by jetifier
# (tools/Jetify.java, jars copied to target/jetifier by maven-dependency-plugin) before use
OLD_SUPPORT='/com/daimajia/slider/'
jetify() {
  local out=$AARS/jetified/$(basename "$1")
  if [ ! -f "$out" ] || [ "$1" -nt "$out" ]; then
    mkdir -p "$AARS/jetified"
    java -cp "$BUILD/jetifier/*" "$BASEDIR/tools/Jetify.java" "$1" "$out" >&2
  fi
  echo "$out"
}
for i in "${!ALL[@]}"; do
  if [[ ${ALL[$i]} == *$OLD_SUPPORT* ]]; then
    j=$(jetify "${ALL[$i]}")
    for k in "${!MAIN[@]}"; do [ "${MAIN[$k]}" = "${ALL[$i]}" ] && MAIN[$k]=$j; done
    ALL[$i]=$j
  fi
done

rm -rf "$GEN" "$GEN_RES"
mkdir -p "$GEN" "$GEN_RES/values" "$BUILD/classes" "$BUILD/test-classes" "$BUILD/aapt-pass1"
LIB_RES=(); LIB_RES_DIRS=()
PKGS=()
for aar in "${ALL[@]}"; do
  dir=$AARS/$(basename "$aar" .aar)
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    # aapt v1 rejects  <id name="x"/>  and a format on a re-declared android: attr
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e '
        s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
        s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
        s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?\bname="android:)}{$1$2}g;
        s{(<attr\b[^>]*?\bname="android:[^"]*"[^>]*?)\s+format="[^"]*"}{$1}g;'
    fi
    touch "$dir/.unpacked"
  fi
  if is_main "$aar"; then out=$BUILD/classes; else out=$BUILD/test-classes; fi
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$out" && jar xf "$j")
  done
  rm -f "$out/META-INF/MANIFEST.MF"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then LIB_RES+=(-S "$dir/res"); LIB_RES_DIRS+=("$dir/res"); fi
  # R class for the library package when its code uses one (non-empty R.txt), unless the
  # project commits that R itself (androidx.cardview.R): a generated copy = duplicate class
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && [ -s "$dir/R.txt" ] \
     && [ ! -f "$BASEDIR/src/main/java/${pkg//.//}/R.java" ]; then
    PKGS+=("$pkg")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" ${APP_EXTRA//:/ } | awk 'NF && !seen[$0]++' | paste -sd: -)

# aapt v1 cannot resolve a forward @id/x reference (aapt2 can): declare every @+id up front
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$APP_RES" "${LIB_RES_DIRS[@]}" \
    | sed 's|@+id/||' | sort -u | sed 's|.*|  <item type="id" name="&"/>|'
  echo '</resources>'; } > "$GEN_RES/values/aapt_ids.xml"

RES_ARGS=(-S "$APP_RES" -S "$GEN_RES" "${LIB_RES[@]}")
ASSET_ARGS=(); [ -d "$APP_ASSETS" ] && ASSET_ARGS=(-A "$APP_ASSETS")
COMMON=(package -f --auto-add-overlay -M "$MANIFEST" -I "$FRAMEWORK_RES")

# Types pinned by the project's public.xml (type -> slot)
PINNED=$(cat "$APP_RES"/values*/public*.xml 2>/dev/null \
  | perl -ne 'while (/<public\s+type="(\w+)"[^>]*?id="0x7f([0-9a-fA-F]{2})/g) { print "$1 ", hex($2), "\n" }' | sort -u)
if [ -n "$PINNED" ]; then
  # pass 1 without public.xml: which types exist, and one entry name of each
  "$AAPT" "${COMMON[@]}" -m "${RES_ARGS[@]}" \
    --ignore-assets '!public.xml:!.svn:!.git:!.ds_store:!*.scc:.*:<dir>_*:!CVS:!thumbs.db:!picasa.ini:!*~' \
    -J "$BUILD/aapt-pass1" --output-text-symbols "$BUILD/aapt-pass1"
  # pin every other type to a free slot from 0x02 up (0x01 is attr's, or stays empty)
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    awk -v pinned="$PINNED" '
      BEGIN { n = split(pinned, a, "\n"); for (i = 1; i <= n; i++) { split(a[i], p, " "); typ[p[1]] = 1; used[p[2]] = 1 } }
      $1 == "int" && $2 != "styleable" && !($2 in typ) && !($2 in first) { first[$2] = $3; order[++m] = $2 }
      END { s = 2
            for (i = 1; i <= m; i++) { t = order[i]
              if (t == "attr" && !(1 in used)) slot = 1; else { while (s in used) s++; slot = s++ }
              printf "  <public type=\"%s\" name=\"%s\" id=\"0x7f%02x0000\"/>\n", t, first[t], slot } }
    ' "$BUILD/aapt-pass1/R.txt"
    echo '</resources>'; } > "$GEN_RES/values/aapt_type_pins.xml"
fi

set -x
"$AAPT" "${COMMON[@]}" -m "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  --extra-packages "$EXTRA" -J "$GEN" -F "$APK" --output-text-symbols "$BUILD"
set +x

mkdir -p "$BUILD/test-classes/com/android/tools"
cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PKG
EOF
echo "aapt.sh: $(find "$GEN" -name R.java | wc -l) R.java files, $APK $(du -h "$APK" | cut -f1)"
