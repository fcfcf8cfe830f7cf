/*
 * Decides whether an installed package's signing certificates match stored bytes, or chain to a
 * stored issuer certificate. Keys come from a new SignatureKeys each call. getSignatures reads the
 * certificates per API level, and hasSignature compares the raw bytes. matchesAnySignature tries
 * each stored entry in turn. hasTrustedIssuer first tries exact matches, then falls back to
 * parsing X.509 certificates and verifying each certificate against the issuer's public key.
 */
package app.keyboard;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

public class SignatureVerifier
{
    /**
     * True only when some signing certificate equals one of the known byte arrays.
     */
    public boolean isKnownSigner(PackageManager pm, String packageName)
    {
        return matchesAnySignature(pm, packageName, new SignatureKeys().knownSignatures);
    }

    /**
     * An exact byte match returns at once. The slower issuer check runs only when nothing in the
     * trusted list matches.
     */
    public boolean hasTrustedIssuer(PackageManager pm, String packageName)
    {
        if (matchesAnySignature(pm, packageName, new SignatureKeys().trustedSignatures))
        {
            return true;
        }

        byte[] issuerCert = new SignatureKeys().issuerCertificate;
        if ((pm == null) || (packageName == null) || (issuerCert == null))
        {
            return false;
        }

        X509Certificate issuerCA = parseCertificate(issuerCert);
        // This is the issuer name of the stored certificate, not its subject. A package
        // certificate must name the same issuer.
        Principal principal = issuerCA.getIssuerDN();
        PublicKey publicKey = issuerCA.getPublicKey();

        Signature[] signatures = getSignatures(pm, packageName);
        if (signatures == null)
        {
            return false;
        }

        for (Signature signature : signatures)
        {
            byte[] encoded = signature.toByteArray();
            X509Certificate cert = parseCertificate(encoded);
            Principal subject = cert.getSubjectDN();
            String dn = subject.getName();

            short seed = (short) (MaskSeed.getSeed() ^ 0xfffff424);
            int[] chars = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext())
            {
                int c = reader.next();
                GlyphMapper mapper = GlyphMapper.forChar(c);
                chars[count] = mapper.fromIndex((seed ^ count) + mapper.toIndex(c));
                count++;
            }
            String marker = new String(chars, 0, count);
            // Finds a decoded marker in the subject DN and reads the text that follows it, up to a
            // decoded separator.
            int idx = dn.indexOf(marker);

            String separator = CryptoUtil.decryptStringWithKey("", (short) (CipherKey.getSeed() ^ 0xffffdc45), (short) (CipherKey.getSeed() ^ 0xffffd537));
            int limit = dn.indexOf(separator, idx);
            if (limit == -1)
            {
                // With no separator after the marker, the name runs to the end of the DN.
                limit = subject.getName().length();
            }

            // Skips three characters past the marker. For example, with the marker at index 10 and
            // the separator at 25, the name is characters 13 to 24, trimmed.
            String subname = subject.getName().substring(idx + 3, limit).trim();
            if (!packageName.equals(subname))
            {
                continue;
            }

            Principal issuerDN = cert.getIssuerDN();
            if (!issuerDN.equals(principal))
            {
                continue;
            }

            try
            {
                // The certificate must carry a signature made by the stored issuer's key. Any
                // verification failure moves on to the next signer.
                cert.verify(publicKey);
                return true;
            }
            catch (CertificateException | InvalidKeyException | NoSuchAlgorithmException | NoSuchProviderException | SignatureException ex)
            {
                // fall through to next signature
            }
        }

        return false;
    }

    /**
     * A null argument or a package that can't be found returns false. Otherwise any one signer
     * whose encoded bytes equal the expected bytes is enough.
     */
    public boolean hasSignature(PackageManager pm, String packageName, byte[] expectedSignature)
    {
        if (pm == null)
        {
            return false;
        }
        if (packageName == null)
        {
            return false;
        }
        if (expectedSignature == null)
        {
            return false;
        }
        Signature[] signatures = getSignatures(pm, packageName);
        if (signatures == null)
        {
            return false;
        }
        for (Signature signature : signatures)
        {
            byte[] actual = signature.toByteArray();
            if (Arrays.equals(actual, expectedSignature))
            {
                return true;
            }
        }
        return false;
    }

    public final Signature[] getSignatures(PackageManager pm, String packageName)
    {
        Signature[] signatures = null;
        try
        {
            // Below API 28 the older signatures field is read. From API 28, the APK content
            // signers of the signing info are read instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
            {
                signatures = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            }
            else
            {
                signatures = pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                               .signingInfo.getApkContentsSigners();
            }
        }
        catch (PackageManager.NameNotFoundException ex)
        {
            // ignore
        }
        // Stays null when the package is not installed, and every caller treats null as no match.
        return signatures;
    }

    public final X509Certificate parseCertificate(byte[] certBytes)
    {
        ByteArrayInputStream in = new ByteArrayInputStream(certBytes);
        // The certificate factory type is decoded at call time. A parse failure or an unknown type
        // returns null.
        String type = ZipIntegrityChecker.decodeRotated("", (short) (SeedRandom.getSeed() ^ 0xffffcdcc));
        CertificateFactory cf;
        try
        {
            cf = CertificateFactory.getInstance(type);
            return (X509Certificate) cf.generateCertificate(in);
        }
        catch (CertificateException ex)
        {
            return null;
        }
    }

    public final boolean matchesAnySignature(PackageManager pm, String packageName, byte[][] signatures)
    {
        if ((pm == null) || (packageName == null))
        {
            return false;
        }
        if (signatures == null)
        {
            return false;
        }
        // Each entry calls hasSignature, which fetches the signatures from PackageManager again. A
        // null entry simply fails to match.
        for (byte[] bytes : signatures)
        {
            if (hasSignature(pm, packageName, bytes))
            {
                return true;
            }
        }
        return false;
    }
}
