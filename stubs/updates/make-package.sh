#!/usr/bin/env bash
# Stand-in tooling, not app code: makes what the updates.example stand-in (UpdateServer.java) uses:
# doop-update.apk, a bare package of live.doop.app, versionCode 97 (aapt), signed by apksigner with
# update-signer.p12 with a v1 (JAR) signature only: Robolectric cannot run the platform's v2/v3
# readers, and a test shadow reads v1 with the JDK; hence targetSdk 29, for which the platform
# accepts v1. server.p12 is the server's self-signed certificate for updates.example, and
# ../truststore.p12 the trust store that holds it (-Djavax.net.ssl.trustStore).
# Needs aapt, apksigner, keytool and Debian's android-framework-res.
set -euo pipefail
cd "$(dirname "$0")"
pass=changeit
[ -f update-signer.p12 ] || keytool -genkeypair -keyalg RSA -keysize 2048 -validity 36500 -alias update -dname "CN=Acme Stream updates" \
    -keystore update-signer.p12 -storetype PKCS12 -storepass $pass -keypass $pass
aapt package -f -M AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -F /tmp/doop-update-unsigned.apk
apksigner sign --v2-signing-enabled false --v3-signing-enabled false --ks update-signer.p12 --ks-pass pass:$pass --out doop-update.apk /tmp/doop-update-unsigned.apk
rm -f doop-update.apk.idsig /tmp/doop-update-unsigned.apk
if [ ! -f server.p12 ]; then
    keytool -genkeypair -keyalg RSA -keysize 2048 -validity 36500 -alias server -dname "CN=updates.example" -ext san=dns:updates.example \
        -keystore server.p12 -storetype PKCS12 -storepass $pass -keypass $pass
    keytool -exportcert -alias server -keystore server.p12 -storepass $pass -file /tmp/updates-example.cer
    rm -f ../truststore.p12
    keytool -importcert -noprompt -alias updates.example -file /tmp/updates-example.cer -keystore ../truststore.p12 -storetype PKCS12 -storepass $pass
    rm -f /tmp/updates-example.cer
fi
