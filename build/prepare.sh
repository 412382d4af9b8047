#!/usr/bin/env bash
# Build step (generate-sources): unpacks the Android libraries (AARs) that Maven copied to target/aars,
# puts their classes on the class path, writes R for every R package the code uses with Debian's aapt,
# and links the Kotlin files into target/kotlin-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-aar-classes $T/aar $T/generated-sources/r

# The R packages that the code imports or uses from its own package.
PACKAGES=(k.i.w.i.m.assemble module.airdrop z.y.c.televisions com.draviria.family com.bravatro.kiwi
  com.chat.topicgroup com.ansen.chatinput k.i.w.i.m.live k.i.w.i.m.dynamiclist k.i.w.i.m.chat.auth
  com.torviren.livemessage k.i.w.i.m.teenages k.i.w.i.m.mysetting k.i.w.i.m.music_manage k.i.w.i.m.jaldevel
  k.i.w.i.m.dynamiclist_auth com.y.c.m.giftview com.snn.giftrain com.moudle.goddess.setting com.example.wxpay
  com.app.plugins com.app.base com.ansen.shape com.bravatro.giftanim com.module.voiceroom
  k.i.w.i.lantaren.giftview k.i.w.i.m.person k.i.w.i.m.topic_square k.i.w.i.m.yuanfen)

RES_ARGS=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.done2" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "../../../$aar")
    dest=$T/classes
    case "$name" in monitor-*) dest=$T/test-aar-classes ;; esac
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && (cd $dest && jar xf "../../$j")
    done
    # Kotlin finds the top-level functions and extensions of a library (lifecycleScope) through its .kotlin_module.
    find $dest/META-INF -type f ! -name "*.kotlin_module" -delete 2>/dev/null || true
    # Debian's aapt refuses a format on android: attrs inside declare-styleable.
    # and knows ids only as <item type="id">.
    if [ -f "$dir/res/values/values.xml" ]; then
      sed -i -E 's/<id name="([^"]*)"\/>/<item type="id" name="\1"\/>/g' "$dir/res/values/values.xml"
      sed -i -E 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g; s/(<attr name="android:[^"]*") format="[^"]*"/\1/g' "$dir/res/values/values.xml"
    fi
    touch "$dir/.done2"
  fi
  case "$name" in monitor-*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PACKAGES+=("$pkg")
done

EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
ASSET_ARGS=()
[ -d src/main/assets ] && ASSET_ARGS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res \
  "${ASSET_ARGS[@]}" "${RES_ARGS[@]}" -I "$FRAMEWORK" -F $T/resources.ap_ --extra-packages "$EXTRA"

# Kotlin files: linked into the Kotlin compile's own source folder (see pom.xml).
rm -rf $T/kotlin-sources; mkdir -p $T/kotlin-sources
find src/main/java -name '*.kt' | while read -r f; do
  ln -s "$PWD/$f" "$T/kotlin-sources/$(echo "${f#src/main/java/}" | tr / _)"
done
