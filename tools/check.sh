#!/usr/bin/env bash
# Developer aid: builds a private copy of the work tree (so that several people can build the
# shared tree at once) and prints the compiler errors, optionally only those of files matching $2.
# Usage: tools/check.sh NAME [path-regex] [maven goal, default: compile]; needs rsync and a filled
# Maven cache (it builds offline: run the README's test command once first).
set -u
NAME=$1; FILTER=${2:-.}; GOAL=${3:-compile}
SRC=$(cd "$(dirname "$0")/.." && pwd); DST=/tmp/build-$NAME
mkdir -p "$DST"
rsync -a --delete --exclude target --exclude .git "$SRC/" "$DST/"
cd "$DST" && mvn -B -o -q $GOAL > build.log 2>&1; rc=$?
grep -E '^\[ERROR\] (e: )?/|^\[ERROR\] .*\.java:\[|^e: ' build.log | sed "s#$DST/target/src/##; s#$DST/##" | sort -u | grep -E "$FILTER"
grep -E "Tests run:|BUILD|Exception" build.log | head -20
echo "rc=$rc (full log: $DST/build.log)"
bash "$SRC/../shared/limits" "$SRC" 2>/dev/null | grep -E "kept|OVER"
