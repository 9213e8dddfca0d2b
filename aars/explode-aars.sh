#!/usr/bin/env bash
# explode-aars.sh IN OUT
#   IN : folder of *.aar (dependency:copy-dependencies output)
#   OUT: x/NAME/ (exploded AAR), res/NAME/ (aapt-safe copy of res/), aar-classes.jar (all classes.jar + libs/*.jar),
#        aapt-res-args.txt ("-S dir" per AAR with resources), aapt-extra-packages.txt (a:b:c)
set -euo pipefail
in=$1; out=$2; fw=${3:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$out"; mkdir -p "$out/x" "$out/res" "$out/classes"
pkgs=(); sargs=()
# make AGP-produced res/ digestible for Debian aapt v1 + API-29 framework-res.apk
fix_res() {
  find "$1" -path '*/values*/*.xml' -exec sed -i \
    -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:\([^"]*\)"#<attr name="android:\1"#g' \
    -e 's#<attr name="android:\([^"]*\)" format="[^"]*"#<attr name="android:\1"#g' \
    -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' \
    -e 's#<dimen name="\([^"]*\)">\([0-9.]*\)%</dimen>#<item name="\1" type="dimen" format="fraction">\2%</item>#g' \
    {} +
  # <macro> (AGP 7 resources, e.g. material 1.9): aapt v1 knows no macros, so put each macro's value where it is used
  python3 - "$1" <<'PY'
import os, re, sys
macros, files = {}, []
for d, _, fs in os.walk(sys.argv[1]):
    files += [os.path.join(d, f) for f in fs if f.endswith('.xml')]
for f in files:
    s = open(f, encoding='utf-8').read()
    if '<macro' in s:
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', s))
        open(f, 'w', encoding='utf-8').write(re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s))
if macros:
    for f in files:
        s = open(f, encoding='utf-8').read()
        t = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros[m.group(1)], s)
        if t != s: open(f, 'w', encoding='utf-8').write(t)
PY
  # folders for API 30 and newer: aapt links against an API-29 framework, and the default folders serve
  find "$1" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
  # forward references to ids (@id/x before its @+id/x): aapt v1 wants each id declared first
  find "$1" -path '*/layout*/*.xml' -exec sed -i -e 's#="@id/#="@+id/#g' {} +
  # attributes newer than API 29 used as XML attributes (color state lists etc.): drop them
  find "$1" -name '*.xml' -exec sed -i -e 's# android:lStar="[^"]*"##g' {} +
}
for aar in "$in"/*.aar; do
  n=$(basename "$aar" .aar)
  d="$out/x/$n"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out/classes" -x 'META-INF/MANIFEST.MF'
  done
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  # classes of an AAR use <package>.R for their own and their dependencies' resources -> R.txt non-empty = needs R
  if [ -s "$d/R.txt" ] && [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
  # the old support library's resources repeat androidx core's under other formats: its R comes from the rest
  if [[ "$n" != com.android.support.* ]] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$out/res/$n"
    fix_res "$out/res/$n"
    sargs+=("-S" "$out/res/$n")
  fi
done
# android:X attributes newer than the framework-res.apk aapt links against (e.g. clipToOutline, API 31, in glance-appwidget
# values-v31): drop style items and XML attributes that use them (those values only matter on newer devices anyway)
aapt dump resources "$fw" | grep -oE 'spec resource 0x0101[0-9a-f]{4} android:attr/[A-Za-z0-9_]+' | sed 's#.*android:attr/##' | sort -u > "$out/fw-attrs.txt"
{ grep -rhoE 'android:[A-Za-z0-9_]+=' "$out/res" | sed 's/android://;s/=//'
  grep -rhoE 'name="android:[A-Za-z0-9_]+"' "$out/res" | sed 's/name="android://;s/"//'; } | sort -u > "$out/used-attrs.txt"
unknown=$(comm -23 "$out/used-attrs.txt" "$out/fw-attrs.txt")
for a in $unknown; do
  echo "explode-aars: dropping android:$a (not in $(basename "$fw")) from: $(grep -rl "android:$a" "$out/res" | sed "s#$out/res/##" | tr '\n' ' ')"
  grep -rl "android:$a" "$out/res" | xargs sed -i -e "s#<item name=\"android:$a\">[^<]*</item>##g" -e "s# android:$a=\"[^\"]*\"##g"
done
# @android:TYPE/NAME references newer than that framework (glance: @android:color/system_accent1_*, dimen/system_app_widget_*
# in values-v31, drawable-v31): delete such files when they sit in a -vNN (NN >= 30) folder: the default folder still serves
aapt dump resources "$fw" | grep -oE 'spec resource 0x01[0-9a-f]{6} android:[a-z]+/[A-Za-z0-9_.]+' | sed 's#.*android:##' | sort -u > "$out/fw-res.txt"
grep -rhoE '[@?]android:[a-z]+/[A-Za-z0-9_.]+' "$out/res" | sed -E 's/^[@?]android://' | sort -u > "$out/used-res.txt"
for r in $(comm -23 "$out/used-res.txt" "$out/fw-res.txt"); do grep -rlE "android:$r([^A-Za-z0-9_.]|$)" "$out/res"; done | sort -u | while read -r f; do
  if [[ "$(basename "$(dirname "$f")")" =~ -v(3[0-9]|[4-9][0-9])($|-) ]]; then
    echo "explode-aars: deleting ${f#$out/res/} (uses @android: resources newer than $(basename "$fw"))"; rm -f "$f"
  else echo "explode-aars: WARNING ${f#$out/res/} uses @android: resources newer than $(basename "$fw")"; fi
done
(cd "$out/classes" && zip -q -0 -r ../aar-classes.jar .)   # -0 = store only (faster)
rm -rf "$out/classes"
printf '%s ' "${sargs[@]}" > "$out/aapt-res-args.txt"
(IFS=:; printf '%s' "${pkgs[*]}") > "$out/aapt-extra-packages.txt"
echo "explode-aars: $(ls "$in"/*.aar | wc -l) AARs, ${#pkgs[@]} R packages, $(( ${#sargs[@]} / 2 )) res dirs"
