#!/usr/bin/env bash
# Made the live-room service stand-in's self-signed certificate (realtime.cloudflare.com and its
# socket host api.realtime.cloudflare.com): live.p12 beside this file came from it, and its
# certificate was added to stubs/truststore.p12 (the tests' trust store, password changeit).
set -euo pipefail
cd "$(dirname "$0")"
keytool -genkeypair -alias live -keyalg RSA -keysize 2048 -validity 3650 -dname CN=realtime.cloudflare.com \
  -ext SAN=dns:realtime.cloudflare.com,dns:api.realtime.cloudflare.com -keystore live.p12 -storetype PKCS12 \
  -storepass changeit -keypass changeit
keytool -exportcert -alias live -keystore live.p12 -storepass changeit -file live.cer
keytool -importcert -noprompt -alias live -file live.cer -keystore ../truststore.p12 -storetype PKCS12 -storepass changeit
rm live.cer
