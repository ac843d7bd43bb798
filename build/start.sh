#!/bin/bash
# The start command: starts the backend replacement and the app under Robolectric from its
# launcher activity (see AppLauncher); each screen's text is printed and saved under target/screens.
cd "$(dirname "$0")/.."
build/backend.sh start || exit 1
mvn -B -q -DskipTests test-compile exec:exec@launch "$@"
rc=$?
build/backend.sh stop
exit $rc
