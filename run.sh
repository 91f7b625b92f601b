#!/usr/bin/env bash
# Starts the app as its user would: the discount service stand-in from stubs/, then the manifest's
# launcher activity (StartActivity) under Robolectric, its connections sent to the stand-in through
# the JVM's proxy settings; it goes on to MainActivity and prints what the main screen's tabs list.
set -eu
cd "$(dirname "$0")"
port=${PORT:-8089}
java stubs/service/DiscountService.java stubs/service/discounts.txt "$port" &
service=$!
trap 'kill $service' EXIT
until (echo > "/dev/tcp/127.0.0.1/$port") 2>/dev/null; do sleep 0.2; done
mvn -q -B test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false \
    "-Dapp.args=-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=$port"
