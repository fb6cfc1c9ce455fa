#!/usr/bin/env bash
# Made the backend stand-in's self-signed certificate (service.example, calls.example, and the call
# origins calls-one.example, calls-two.example with their www. names) and a trust
# store that holds it, in $1: backend.p12 beside this file came from it, and its certificate was
# added to stubs/truststore.p12 (the tests' trust store).
set -euo pipefail
dir=$1
[ -f "$dir/trust.p12" ] && exit 0
mkdir -p "$dir"
keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=service.example \
  -ext SAN=dns:service.example,dns:calls.example,dns:calls-one.example,dns:www.calls-one.example,dns:calls-two.example,dns:www.calls-two.example \
  -keystore "$dir/backend.p12" -storetype PKCS12 -storepass stand-in -keypass stand-in
keytool -exportcert -alias backend -keystore "$dir/backend.p12" -storepass stand-in -file "$dir/backend.cer"
keytool -importcert -noprompt -alias backend -file "$dir/backend.cer" -keystore "$dir/trust.p12" -storetype PKCS12 -storepass stand-in
