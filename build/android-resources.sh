#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks each AAR that maven-dependency-plugin copied
# to target/aars, puts its classes and Java resources into target/classes, and packs src/main/res with the AARs'
# resources into target/resources.ap_ for Robolectric (com/android/tools/test_config.properties),
# writing the libraries' R classes. The app's own R.java stays as the first commit gives it:
# res/values/public.xml pins its ids.
set -euo pipefail
out=target
gen=$out/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen" "$out/classes"
res_args=()
packages=()
for aar in "$out"/aars/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && python3 -m zipfile -e "$aar" "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && python3 -c 'import sys,zipfile
z=zipfile.ZipFile(sys.argv[1])
z.extractall(sys.argv[2],[n for n in z.namelist() if not n.endswith("/") and n not in ("module-info.class","META-INF/MANIFEST.MF") and not n.endswith((".SF",".RSA",".DSA"))])' "$jar" "$out/classes"
  done
  [ -d "$d/res" ] || continue
  # aapt 1 knows ids only as <item type="id">, and the framework it links against (API 29) has no
  # android:lStar: a local attr of the same field name stands in for it. A framework attr named
  # in a styleable takes no format of its own.
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's/<id name=\("[^"]*"\)\/>/<item type="id" name=\1\/>/g' \
    -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/' \
    -e 's/<attr format="[^"]*" name="\(android:[^"]*\)"\/>/<attr name="\1"\/>/' {} +
  res_args+=(-S "$d/res")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done
# The app's own packages whose R.java the first commit does not give get theirs written too.
packages+=(com.jalderix.nitro.swe.zalnenex.livenotification)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$extra" -F "$out/resources.ap_"
rm -f "$gen/com/zalnenex/abrpapp/R.java"
