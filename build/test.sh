#!/bin/bash
# The test command: builds the app and runs its tests against the backend replacement.
cd "$(dirname "$0")/.."
build/backend.sh start || exit 1
mvn -B verify "$@"
rc=$?
build/backend.sh stop
exit $rc
