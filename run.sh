#!/usr/bin/env bash
# Starts one of the suite's programs: ./run.sh MODULE MAIN_CLASS [ARGS...]
# Builds and installs the modules (tests skipped), then runs MAIN_CLASS on MODULE's classpath.
set -euo pipefail
cd "$(dirname "$0")"
module=$1 main=$2
shift 2
mvn -B -q install -DskipTests
mvn -B -q -pl "$module" dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
exec java -Duser.language=cs -Duser.country=CZ --add-exports java.base/sun.security.x509=ALL-UNNAMED \
  --add-exports java.xml/com.sun.org.apache.xerces.internal.jaxp.datatype=ALL-UNNAMED \
  -cp "$module/target/classes:$(cat "$module/target/classpath.txt")" "$main" "$@"
