#!/bin/sh
# Recomputes the flat dependency list for ../../pom.xml (helper only; the build never runs it).
# Writes build/deps/closure.xml (paste between the markers in pom.xml) (pass --json FILE for a JSON copy).
# Kotlin's jdk7/jdk8 stubs are pinned to the compiler's version (Gradle would keep 1.9.x).
cd "$(dirname "$0")" || exit 1
exec python3 closure.py @roots.txt \
  --force org.jetbrains.kotlin:kotlin-stdlib-jdk7:2.4.21 \
  --force org.jetbrains.kotlin:kotlin-stdlib-jdk8:2.4.21 \
  --aar-meta --compact --xml closure.xml "$@"
