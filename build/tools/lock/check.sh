#!/bin/bash
# Library names used by src/main/java that are on none of: android-libs jar, its plain-jar dependencies, android-all.
# run from anywhere after `mvn -f build/android-libs/pom.xml install`; writes build/tools/lock/missing.tsv
set -e
cd "$(dirname "$0")/../../.."
mvn -q -o -f build/android-libs/pom.xml dependency:build-classpath -Dmdep.outputFile=/tmp/android-libs.cp >/dev/null
JARS=$(tr ':' '\n' < /tmp/android-libs.cp | grep '\.jar$')
AALL=$(ls ~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar)
python3 build/tools/lock/check_imports.py src/main/java ../shared/inventory/obfuscated.md build/android-libs/target/android-libs-1.0.jar $JARS $AALL > build/tools/lock/missing.tsv
