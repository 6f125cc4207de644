/*
 * Produces 16-byte IVs, the AES block size, filled from the injected Random.
 */
package app.prefs.crypto;

import java.util.Random;

public class RandomIvGenerator {
    public Random random;
    
    public RandomIvGenerator(final Random random) {
        this.random = random;
    }
    
    public byte[] generateIv() {
        byte[] iv = new byte[16];
        this.random.nextBytes(iv);
        return iv;
    }
}
