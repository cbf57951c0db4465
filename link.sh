# Run by Maven before compiling: puts the AARs' classes on the class path, makes R with aapt from the
# app's resources and the app AARs', and tells Robolectric where the manifest and resources are.
set -e
cd target
res= pkgs=
for aar in aar/*/*.aar; do
  dir=${aar%.aar}
  unzip -qo $aar -d $dir
  out=classes
  case $aar in
    aar/test/*) out=test-classes;;
    *) if [ -d $dir/res ]; then
         [ ! -f $dir/res/values/values.xml ] || sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/' $dir/res/values/values.xml
         res="$res -S $dir/res"
         pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml)"
       fi;;
  esac
  for jar in $dir/classes.jar $dir/libs/*.jar; do [ ! -f $jar ] || unzip -qo $jar -d $out; done
done
mkdir -p gen test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J gen -F resources.ap_ --extra-packages ${pkgs#:}
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.fenleza.neonphotoeditor\n' \
  $PWD/../src/main/AndroidManifest.xml $PWD/resources.ap_ > test-classes/com/android/tools/test_config.properties
