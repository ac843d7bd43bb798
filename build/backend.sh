#!/bin/bash
# Starts or stops the backend replacement (stubs/server) for the tests and the launcher:
# makes its TLS key and the trust store the test JVM is given, copies the data folder to
# target/backend-data (tests may change that copy) and serves it on 127.0.0.1:80 and :443.
set -e
cd "$(dirname "$0")/.."
T=target/backend
mkdir -p $T
case "$1" in
start)
  if [ ! -f $T/key.p12 ]; then
    hosts=$(grep -v '^#' stubs/hosts | awk '{for(i=2;i<=NF;i++) printf "dns:%s,", $i}' | sed 's/,$//')
    keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend \
      -ext "SAN=$hosts" -storetype PKCS12 -keystore $T/key.p12 -storepass changeit -keypass changeit 2>/dev/null
    keytool -exportcert -alias backend -keystore $T/key.p12 -storepass changeit -file $T/key.cer 2>/dev/null
    rm -f $T/trust.p12
    keytool -importcert -noprompt -alias backend -file $T/key.cer -storetype PKCS12 \
      -keystore $T/trust.p12 -storepass changeit >/dev/null 2>&1
  fi
  "$0" stop
  rm -rf target/backend-data && cp -r stubs/server/data target/backend-data
  nohup java stubs/server/Backend.java 80 443 $T/key.p12 target/backend-data > $T/server.log 2>&1 &
  echo $! > $T/pid
  for i in $(seq 1 60); do
    grep -q "backend ready" $T/server.log 2>/dev/null && exit 0
    sleep 0.5
  done
  cat $T/server.log; exit 1 ;;
stop)
  if [ -f $T/pid ]; then kill "$(cat $T/pid)" 2>/dev/null || true; rm -f $T/pid; sleep 0.3; fi ;;
esac
