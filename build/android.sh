#!/usr/bin/env bash
# Puts the AndroidX libraries that Maven copied into $1 onto Maven's class paths (their classes
# unpacked into target/classes), and links the app's and the libraries' resources with Debian's
# aapt into one apk that Robolectric loads (named in test_config.properties), with the libraries'
# R classes compiled beside them. The app's own R stays src/main/java/com/calmero/app/R.java.
set -euo pipefail
deps=$1 target=$2
root=$(cd "$(dirname "$0")/.." && pwd)
classes=$target/classes aars=$target/aars gen=$target/generated-sources/r
rm -rf "$aars" "$gen"
mkdir -p "$classes" "$aars" "$gen" "$target/test-classes/com/android/tools"

unpack() { unzip -qo "$1" -d "$classes"; }

resources=() packages=()
for file in "$deps"/*; do
    case $file in
    *.jar) unpack "$file" ;;
    *.aar)
        dir=$aars/$(basename "$file" .aar)
        unzip -qo "$file" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unpack "$jar"; done
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        if [ -d "$dir/res" ]; then
            # aapt1 knows neither android:lStar (API 31) nor the <id name="x"/> form.
            find "$dir/res" -name '*.xml' -exec sed -i -E -e '/android:lStar/d' \
                -e 's#<id name="([^"]*)" ?/>#<item type="id" name="\1"/>#g' {} +
            resources+=(-S "$dir/res")
        fi
        ;;
    esac
done

rm -rf "$classes/module-info.class" "$classes/META-INF/versions"

# aapt1 can't link android:localeConfig (API 33): it links a copy of the manifest without it.
sed -E 's/ *android:localeConfig="[^"]*"//' "$root/src/main/AndroidManifest.xml" > "$target/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay --non-constant-id \
    -M "$target/AndroidManifest.xml" -S "$root/src/main/res" "${resources[@]}" \
    -A "$root/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    -F "$target/calmero.apk" -J "$gen" --extra-packages "$(IFS=:; echo "${packages[*]}")"
rm "$gen/com/calmero/app/R.java"
javac -nowarn -d "$classes" $(find "$gen" -name R.java)
echo "android_resource_apk=$target/calmero.apk" > "$target/test-classes/com/android/tools/test_config.properties"
