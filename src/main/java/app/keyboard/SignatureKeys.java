package app.keyboard;

/**
 * Signatures {@link SignatureVerifier} accepts. No key is known to this build, so every check
 * against them refuses.
 */
public final class SignatureKeys {
    public final byte[][] knownSignatures = new byte[0][];
    public final byte[][] trustedSignatures = new byte[0][];
    public final byte[] issuerCertificate = null;
}
