package live.doop.app;

import android.content.pm.Signature;
import android.content.pm.SigningDetails;
import android.content.pm.parsing.result.ParseInput;
import android.content.pm.parsing.result.ParseResult;
import java.io.InputStream;
import java.security.CodeSigner;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The platform reads an APK's v1 (JAR) signature through its native zip code, which Robolectric
 * does not run; this verifies it with the JDK's jar verifier instead (every entry read in full, a
 * tampered entry fails) and hands back the signer certificates, as the platform does. The app's own
 * checks on the package's signers stay in force.
 */
@Implements(className = "android.util.apk.ApkSignatureVerifier", isInAndroidSdk = false)
public class ShadowApkSignatureVerifier {
    @Implementation
    protected static ParseResult<?> verifyV1Signature(ParseInput input, String apkPath, boolean verifyFull) {
        Set<Signature> signers = new LinkedHashSet<>();
        try (JarFile jar = new JarFile(apkPath, true)) {
            for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                JarEntry entry = entries.nextElement();
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) continue;
                try (InputStream in = jar.getInputStream(entry)) {
                    in.readAllBytes();
                }
                CodeSigner[] codeSigners = entry.getCodeSigners();
                if (codeSigners == null) return input.error(-103, "Package has no certificates at entry " + entry.getName());
                for (CodeSigner signer : codeSigners)
                    for (Certificate certificate : signer.getSignerCertPath().getCertificates().subList(0, 1))
                        signers.add(new Signature(certificate.getEncoded()));
            }
            SigningDetails details = new SigningDetails(signers.toArray(new Signature[0]), SigningDetails.SignatureSchemeVersion.JAR);
            Object result = ReflectionHelpers.callConstructor(Class.forName("android.util.apk.ApkSignatureVerifier$SigningDetailsWithDigests"),
                ClassParameter.from(SigningDetails.class, details), ClassParameter.from(java.util.Map.class, null));
            return input.success(result);
        } catch (Exception e) {
            return input.error(-103, "Failed to collect certificates from " + apkPath, e);
        }
    }
}
