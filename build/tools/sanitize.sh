#!/usr/bin/env bash
# Makes newer AARs' res/ digestible for Debian's aapt2 (<macro> inlined, <id> tags, fraction dimens). Idempotent; runs on <dir>/*/res.
set -euo pipefail
AARS=$1
for f in "$AARS"/*/res/values*/*.xml; do
  [ -f "$f" ] || continue
  sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]+)"\s*>\s*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    "$f"
done
# aapt2 <macro> (material >= 1.9): inline every @macro/x, then drop the definitions
for res in "$AARS"/*/res; do
  v="$res/values/values.xml"
  [ -f "$v" ] && grep -q '<macro ' "$v" || continue
  script="$res/../macros.sed"
  sed -nE 's#.*<macro name="([^"]+)">([^<]*)</macro>.*#s~@macro/\1([^A-Za-z0-9_]|$)~\2\\1~g#p' "$v" > "$script"
  for i in 1 2 3; do  # macros may point at macros
    { grep -rlZ --include='*.xml' '@macro/' "$res" || true; } | xargs -0 -r sed -i -E -f "$script"
  done
  sed -i -E '/<macro name=/d' "$v"
done
