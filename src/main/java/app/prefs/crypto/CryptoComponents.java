/*
 * Groups the RSA and AES encryptors, the RSA public-key loader and the IV generator into one
 * holder. The constructor sets each public field, and the fields can be reassigned later.
 */
package app.prefs.crypto;

public class CryptoComponents {

    public RsaEncryptor rsaEncryptor;

    public AesEncryptor aesEncryptor;

    public RsaPublicKeyLoader publicKeyLoader;

    public RandomIvGenerator ivGenerator;

    public CryptoComponents(final RsaEncryptor rsaEncryptor,
                            final AesEncryptor aesEncryptor,
                            final RsaPublicKeyLoader publicKeyLoader,
                            final RandomIvGenerator ivGenerator) {
        this.rsaEncryptor = rsaEncryptor;
        this.aesEncryptor = aesEncryptor;
        this.publicKeyLoader = publicKeyLoader;
        this.ivGenerator = ivGenerator;
    }
}
