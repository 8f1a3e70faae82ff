#!/usr/bin/env bash
# Starts the app as its host does (Robolectric: App, then the manifest's launcher), with the backend
# stand-in serving a data folder, and prints each screen the app lands on.
# Usage: bash stubs/start.sh [data folder] [stored user info JSON]
#   bash stubs/start.sh                                  -> launch, then the mobile login screen
#   bash stubs/start.sh stubs/sample stubs/sample/user.json  -> launch, then the main screen
set -euo pipefail
cd "$(dirname "$0")/.."
data=$(realpath "${1:-stubs/sample}")
user=${2:+$(realpath "$2")}
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart.data="$data" \
  -Dstart.user="$user" -DtrimStackTrace=false -Dsurefire.useFile=false \
  -Dbuild.dir="${BUILD_DIR:-$PWD/target}" 2>&1 | grep -E "^(backend|screen|dialog|user taps|permission|stored user|intent for|finished)|Exception|ERROR" || true
