#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin:build-classpath listed the AARs.
#  - installs Debian's aapt + framework-res if missing (root only)
#  - puts every AAR's classes.jar (+ libs/*.jar) onto the class paths:
#      runtime-scope AARs -> target/classes, test-only AARs -> target/aar-test-classes
#  - runs aapt over app res + every AAR's res, generating R.java for each library package
#    and for extra app-side packages (with the same ids), into target/generated-sources/aapt
#  - checks that aapt's ids agree with the hand-written com.example.app.R, then drops aapt's copy
#  - writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail

BASE=${1:?basedir}
TARGET=${2:?target dir}
APP_PACKAGE=com.zenmeren.ziti
# library-side packages of this project: aapt generates an R for each (same ids as the app R);
# com.welsalia.comm's R is committed, so its generated copy is only checked against, then dropped
EXTRA_APP_PACKAGES="com.welsalia.common com.welsalia.comm"
COMMITTED_LIB_R=com.welsalia.comm
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk

log() { echo "[aapt-build] $*"; }

# ---------------------------------------------------------------- tools
need_pkgs=()
command -v aapt >/dev/null 2>&1 || need_pkgs+=(aapt)
[ -f "$FRAMEWORK_RES" ] || need_pkgs+=(android-framework-res)
command -v unzip >/dev/null 2>&1 || need_pkgs+=(unzip)
if [ ${#need_pkgs[@]} -gt 0 ]; then
  log "installing ${need_pkgs[*]}"
  SUDO=""; [ "$(id -u)" = 0 ] || SUDO="sudo"
  $SUDO apt-get update -q >/dev/null
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -q "${need_pkgs[@]}" >/dev/null
fi

AAR_MAIN=$TARGET/aar/main
AAR_TEST=$TARGET/aar/test
CLASSES=$TARGET/classes
TEST_CLASSES=$TARGET/aar-test-classes
GEN=$TARGET/generated-sources/aapt
OUT=$TARGET/aapt
CFG_DIR=$TARGET/generated-test-resources/aapt/com/android/tools
mkdir -p "$CLASSES" "$TEST_CLASSES" "$OUT" "$CFG_DIR"
rm -rf "$GEN"; mkdir -p "$GEN"

# ---------------------------------------------------------------- AAR classes
# unzip each classes.jar into a class dir; META-INF/services files are concatenated, not overwritten
extract_classes() { # $1 = unpacked aar dir, $2 = destination class dir
  local jars=()
  [ -f "$1/classes.jar" ] && jars+=("$1/classes.jar")
  if [ -d "$1/libs" ]; then for j in "$1"/libs/*.jar; do [ -f "$j" ] && jars+=("$j"); done; fi
  for jar in "${jars[@]}"; do
    unzip -qo "$jar" -x 'META-INF/services/*' 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' -d "$2" 2>/dev/null || true
    for svc in $(unzip -Z1 "$jar" 2>/dev/null | grep '^META-INF/services/[^/]*$' || true); do
      mkdir -p "$2/META-INF/services"
      unzip -p "$jar" "$svc" >> "$2/$svc"; echo >> "$2/$svc"
    done
  done
}
# unzip the AARs listed by maven-dependency-plugin:build-classpath (':'-separated paths)
unpack_aars() { # $1 = list file, $2 = destination
  rm -rf "$2"; mkdir -p "$2"
  [ -s "$1" ] || return 0
  tr ':' '\n' < "$1" | while read -r aar || [ -n "$aar" ]; do   # list has no trailing newline
    [ -n "$aar" ] || continue
    unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$2/$(basename "$aar" .aar)" 2>/dev/null || true
  done
}
unpack_aars "$TARGET/aar/main.list" "$AAR_MAIN"
# aapt (v1) does not understand some aapt2-era syntax found in AAR values:
#   <id name="x"/>                         -> <item type="id" name="x"/>
#   <attr name="android:foo" format="..."/> -> <attr name="android:foo"/> (aapt: "has already been defined")
for f in "$AAR_MAIN"/*/res/values*/*.xml; do
  [ -f "$f" ] || continue
  sed -E -i \
    -e 's#<id name=#<item type="id" name=#g' -e 's#</id>#</item>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    "$f"
done
#   forward references "@id/x" (x declared later with @+id, fine for aapt2) -> "@+id/x"
for f in "$AAR_MAIN"/*/res/{layout,menu,xml,navigation,transition,animator,anim,drawable}*/*.xml; do
  [ -f "$f" ] && sed -i 's#"@id/#"@+id/#g' "$f"
done
unpack_aars "$TARGET/aar/test.list" "$AAR_TEST"
rm -rf "$CLASSES/META-INF/services" "$TEST_CLASSES"; mkdir -p "$TEST_CLASSES"
n=0
for d in "$AAR_MAIN"/*/; do extract_classes "$d" "$CLASSES"; n=$((n+1)); done
for d in "$AAR_TEST"/*/; do [ -d "$d" ] && extract_classes "$d" "$TEST_CLASSES"; done
log "classes of $n runtime AARs -> $CLASSES; test AARs -> $TEST_CLASSES"

# ---------------------------------------------------------------- aapt
manifest_package() { # read package="..." from an (unpacked, textual) AndroidManifest.xml
  grep -o 'package="[^"]*"' "$1" | head -1 | sed 's/package="//;s/"$//'
}
res_args=(-S "$BASE/src/main/res")
lib_pkgs=()   # "package<TAB>unpacked-aar-dir" for every AAR that has an R.txt
for d in "$AAR_MAIN"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  pkg=$(manifest_package "$d/AndroidManifest.xml")
  [ -n "$pkg" ] && [ -s "$d/R.txt" ] && lib_pkgs+=("$pkg	$d")
done
# aapt itself only generates R for the app package (checked, then dropped) and the extra app-side packages;
# library R classes are written below from R.txt (aapt's --extra-packages would emit a full ~3 MB R per library)
extra=$(echo $EXTRA_APP_PACKAGES | tr ' ' ':')

asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")

log "aapt package: $(( ${#res_args[@]} / 2 )) res dirs, extra packages: $extra"
aapt package -f -m \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  --auto-add-overlay \
  --extra-packages "$extra" \
  -J "$GEN" \
  --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_"

# ---------------------------------------------------------------- library R classes
# Like AGP: each library's R has exactly the symbols of the AAR's R.txt, with the final ids from aapt's R.txt.
write_lib_r() { # $1 = package, $2 = library R.txt
  local dir="$GEN/${1//.//}"; mkdir -p "$dir"
  awk -v pkg="$1" '
    FNR == NR {                                   # aapt R.txt of the whole app
      key = $2 " " $3
      if ($1 == "int[]") { v = $0; sub(/^[^{]*\{/, "", v); sub(/\}.*$/, "", v); arr[key] = v }
      else val[key] = $4
      next
    }
    {                                             # the library R.txt
      key = $2 " " $3
      if (key in seen) next
      seen[key] = 1
      if ($1 == "int[]") { if (!(key in arr)) next; line = "    public static final int[] " $3 " = {" arr[key] " };" }
      else { if (!(key in val)) next; line = "    public static final int " $3 " = " val[key] ";" }
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] line "\n"
    }
    END {
      print "/* generated by build-tools/aapt-build.sh from R.txt */"
      print "package " pkg ";"
      print "public final class R {"
      for (i = 1; i <= n; i++) { t = order[i]; print "  public static final class " t " {"; printf "%s", body[t]; print "  }" }
      print "}"
    }' "$OUT/R.txt" "$2" > "$dir/R.java"
}
for entry in "${lib_pkgs[@]}"; do
  pkg=${entry%%	*}; d=${entry#*	}
  [ -f "$GEN/${pkg//.//}/R.java" ] && continue   # two AARs with one package: first wins
  write_lib_r "$pkg" "$d/R.txt"
done
log "library R classes: ${#lib_pkgs[@]}"

# ---------------------------------------------------------------- hand-written R vs aapt
# every field of a committed R (ids, styleable int[] and styleable indices) must equal aapt's R.txt;
# aapt 1 puts attr at type 0x01, so the attr/styleable fields of the library R cannot match (skipped)
check_hand_r() { # $1 = package, $2 = classes to skip
  local hand=$BASE/src/main/java/${1//.//}/R.java
  [ -f "$hand" ] || return 0
  awk -v skip="$2" -f "$(dirname "$0")/check-r.awk" "$OUT/R.txt" "$hand"
  rm -f "$GEN/${1//.//}/R.java"   # the committed R.java is the one compiled
}
check_hand_r "$APP_PACKAGE" ""
check_hand_r "$COMMITTED_LIB_R" "attr styleable"

# ---------------------------------------------------------------- Robolectric config
cat > "$CFG_DIR/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_resources=$BASE/src/main/res
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
log "done"
