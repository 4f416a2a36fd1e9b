set -e
mvn -q dependency:copy-dependencies -DincludeTypes=aar -Dmdep.prependGroupId=true -DoutputDirectory=target/aar
for aar in target/aar/*.aar; do
    unzip -qo $aar -d ${aar%.aar}
    unzip -qo ${aar%.aar}/classes.jar -d target/classes
done
aapt package -f -m --auto-add-overlay -J target/classes -M src/main/AndroidManifest.xml -S src/main/res \
    $(ls -d target/aar/*/res | sed 's/^/-S /') -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_ \
    --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' target/aar/*/AndroidManifest.xml | paste -sd:)
javac $(find target/classes -name R.java)
mvn test "$@"
