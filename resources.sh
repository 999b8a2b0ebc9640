#!/bin/sh
# Packs the app's manifest and resources into target/app.ap_ with the ids that R.java gives.
# $1 is the local Maven repository, which holds android-all (version $2) and androidx.test:monitor.
set -e
npm ci --ignore-scripts --legacy-peer-deps
gen=target/res
rm -rf $gen && mkdir -p $gen/drawable $gen/raw $gen/values
assets=node_modules/@react-navigation/elements/lib/module/assets
for f in $assets/*-icon.png $assets/*-mask.png node_modules/@expo/vector-icons/build/vendor/react-native-vector-icons/Fonts/*.ttf node_modules/@expo-google-fonts/grand-hotel/400Regular/*.ttf; do
  name=$(echo "${f%.*}" | tr A-Z a-z | tr -cd 'a-z0-9_/\n' | tr / _)
  case $f in *.ttf) cp $f $gen/raw/$name.ttf ;; *) cp $f $gen/drawable/$name.png ;; esac
done
awk 'BEGIN { print "<resources>" } / class [a-z]+ / { type = $5 }
  / int / { name = $4; if (type == "style") gsub(/_/, ".", name); sub(/;/, "", $6)
    printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, name, $6 }
  END { print "</resources>" }' src/main/java/com/welmelio/Reelo/R.java > $gen/values/public.xml
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $gen \
  -I $1/org/robolectric/android-all/$2/android-all-$2.jar -F target/app.ap_
unzip -p $1/androidx/test/monitor/1.8.0/monitor-1.8.0.aar classes.jar > target/monitor.jar
