#!/usr/bin/env bash
# Run by the build in the folder where Maven copied the AARs; $1 is src/main. Maven puts no AAR on
# a class path: this unzips each AAR, merges their classes into classes/, and links the app's
# resources with theirs, so that aapt writes R for every package and the resources apk.
set -e
main=$1
rm -rf classes r && mkdir -p classes r
res=() pkgs=()
for aar in *.aar; do
  dir=${aar%.aar}
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
  [ -d "$dir/res" ] || continue
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  # androidx core and coordinatorlayout hold the same names as their support twins: aapt
  # refuses both, and R has them through the twins.
  case $dir in androidx.core.core-*|androidx.coordinatorlayout.*) ;; *) res+=(-S "$dir/res") ;; esac
done
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" -S "$main/res" "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -J r -F resources.apk
javac -nowarn -d classes $(find r -name R.java)
