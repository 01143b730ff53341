#!/bin/sh -e
C=node_modules/@capacitor/android/capacitor/src/main
npm install
mvn -q dependency:copy-dependencies -DoutputDirectory=target/lib
for a in target/lib/*.aar; do
  d=${a%.aar}; unzip -qo $a -d $d; unzip -qo $d/classes.jar -d target/classes
  P=$P:$(sed -n 's/.*package="\([^"]*\).*/\1/p' $d/AndroidManifest.xml)
done
sed -i 's/<id name=/<item type="id" name=/' target/lib/*/res/values/values.xml
aapt package -f -m --auto-add-overlay -I target/lib/android-all-*.jar -M src/main/AndroidManifest.xml -J target/classes \
  -F target/app.apk -S src/main/res -S $C/res $(printf ' -S %s' target/lib/*/res) -A src/main/assets -A $C/assets --extra-packages com.getcapacitor.android$P
rm target/classes/com/galbeza/app/R.java
javac -d target/classes -cp "target/classes:target/lib/*" $(find target/classes $C/java -name '*.java')
mvn -ntp test
