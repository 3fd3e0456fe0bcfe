#!/usr/bin/env bash
# Run by Maven at generate-sources: puts the classes of each AAR that Maven copied into target/aars
# (target/test-aars for tests) on the class path, and makes R from the app's and the AARs'
# resources with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
res=() packages=()
unpack() { # $1 folder of AARs, $2 folder of classes
  local aar dir jar
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [[ $1 == target/test-aars && -f target/aars/${aar##*/} ]] && continue
    dir=target/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [[ -f $jar ]] || continue
      unzip -qqo "$jar" -d "$2" -x 'META-INF/*' >/dev/null 2>&1 || [[ $? == 11 ]]
    done
    if [[ $1 == target/aars && -n $(ls -A "$dir/res" 2>/dev/null) ]]; then
      res+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
}
unpack target/aars target/classes
unpack target/test-aars target/test-classes
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J target/generated-sources/r -F target/resources.ap_
