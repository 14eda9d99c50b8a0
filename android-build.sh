#!/usr/bin/env bash
# Run by Maven at generate-sources, after the library aars are copied to target/aars/{main,test}.
# Unpacks each aar's classes (main ones into target/classes, test ones into target/test-classes),
# then runs Debian's aapt over the app's resources and the libraries' ones: R.java for the app and
# each library package goes to target/generated-sources/r, the resource package with the assets
# (stored uncompressed, for AssetManager.openFd) to target/app.ap_.
set -euo pipefail
cd "$(dirname "$0")"
out=target
rm -rf "$out/aars/unpacked"
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/r"
resources=(-S src/main/res)
packages=()

for aar in "$out"/aars/main/*.aar "$out"/aars/test/*.aar; do
	dir="$out/aars/unpacked/$(basename "$aar" .aar)"
	classes="$out/classes"
	[[ "$aar" == */test/* ]] && classes="$out/test-classes"
	mkdir -p "$dir"
	unzip -qo "$aar" -d "$dir"
	for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
		if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
	done
	if [ -d "$dir/res" ] && [[ "$aar" == */main/* ]]; then
		resources+=(-S "$dir/res")
		packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
	fi
done

aapt package -f -m --auto-add-overlay -0 '' \
	-M src/main/AndroidManifest.xml "${resources[@]}" -A src/main/assets \
	-I /usr/share/android-framework-res/framework-res.apk \
	--extra-packages "$(IFS=:; echo "${packages[*]}")" \
	-J "$out/generated-sources/r" -F "$out/app.ap_"
