#!/usr/bin/env bash
# Build step (run by maven-antrun at generate-sources): unpacks the AAR dependencies that
# maven-dependency-plugin copied, puts their classes on the class path, and lets Debian's aapt
# make R.java and the resource package Robolectric reads. The backend's addresses (service_user,
# service_web, service_share) are made here from the setting backend.port (the second argument).
set -euo pipefail
target="$1"
port="${2:-18080}"
gen_res="$target/generated-res"
mkdir -p "$gen_res/values"
cat > "$gen_res/values/service_urls.xml" <<XML
<?xml version="1.0" encoding="utf-8"?>
<resources>
    <string name="service_user">http://127.0.0.1:$port/api/</string>
    <string name="service_web">http://127.0.0.1:$port/web/</string>
    <string name="service_share">http://127.0.0.1:$port/share/</string>
</resources>
XML
ex="$target/aar-x"
mkdir -p "$ex" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=()
for scope in main test; do
  [ -d "$target/aar/$scope" ] || continue
  while IFS= read -r aar; do
    rel=${aar#"$target/aar/$scope/"}
    dir="$ex/$scope/${rel%.aar}"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
    fi
    out="$target/classes"; [ "$scope" = test ] && out="$target/test-classes"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -q -o "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
    done
    if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
    fi
  done < <(find "$target/aar/$scope" -name '*.aar' | sort)
done
extra=android.support.compat:android.support.coreui:android.support.coreutils:android.support.fragment
extra=$extra:android.support.coordinatorlayout:android.support.design:android.support.mediacompat
extra=$extra:android.support.transition:android.support.v7.appcompat:android.support.v7.cardview
extra=$extra:android.support.v7.recyclerview:android.support.graphics.drawable:com.bumptech.glide
extra=$extra
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
  -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res -S "$gen_res" "${res_args[@]}" \
  --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
