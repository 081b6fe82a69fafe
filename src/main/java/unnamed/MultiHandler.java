package unnamed;

import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;

/**
 * A handler of several kinds: one built for a Context with its provider and component (kind 19),
 * or a signature verifier over a public key. A verifier's signatures may start with outputPrefix,
 * and messageSuffix is appended to the data they sign; both are empty unless given.
 */
public final class MultiHandler {
    public final int kind;
    public Object context;
    public NumberedProvider provider;
    public NumberedComponent component;
    public boolean flag;
    public PublicKey key;
    public String algorithm;
    public byte[] outputPrefix = new byte[0];
    public byte[] messageSuffix = new byte[0];

    public MultiHandler(int kind, Object context, NumberedProvider provider, NumberedComponent component, boolean flag) {
        this.kind = kind;
        this.context = context;
        this.provider = provider;
        this.component = component;
        this.flag = flag;
    }

    /** A verifier for algorithm (a java.security Signature name, such as SHA256withECDSA). */
    public MultiHandler(PublicKey key, String algorithm, byte[] outputPrefix, byte[] messageSuffix) {
        this.kind = 0;
        this.key = key;
        this.algorithm = algorithm;
        this.outputPrefix = outputPrefix;
        this.messageSuffix = messageSuffix;
    }

    public void verifyRaw(byte[] signature, byte[] data) throws GeneralSecurityException {
        Signature verifier = Signature.getInstance(algorithm);
        verifier.initVerify(key);
        verifier.update(data);
        if (!verifier.verify(signature)) {
            SecurityErrors.fail("Invalid signature");
        }
    }
}
