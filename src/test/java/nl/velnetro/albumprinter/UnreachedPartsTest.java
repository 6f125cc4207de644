/*
 * Tests drive app classes directly: an ActionSequence of file actions that rolls a failed
 * replacement back, a plain Batchable appended to a sequence, the WeakCache's weakly held values,
 * and the AES and RSA encryptors with the embedded RSA public key. Each test gets a fresh
 * temporary folder from the rule. The encryption tests decrypt the output with the standard Cipher
 * API to pin down its byte layout.
 */
package nl.velnetro.albumprinter;

import android.util.Base64;

import app.cache.WeakCache;
import app.cache.action.ActionException;
import app.cache.action.ActionSequence;
import app.cache.action.BackupFile;
import app.cache.action.Batchable;
import app.cache.action.DeleteTempFile;
import app.cache.action.MoveFile;
import app.cache.action.MoveFileSafely;
import app.cache.action.RestoreFile;
import app.prefs.crypto.AesEncryptor;
import app.prefs.crypto.RandomIvGenerator;
import app.prefs.crypto.RsaEncryptor;
import app.prefs.crypto.RsaPublicKeyLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Parts of the first commit that no job of the app calls yet, called directly. */
@RunWith(RobolectricTestRunner.class)
public class UnreachedPartsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** Replaces target by update: back up, move in, and on success delete the backup. */
    private static ActionSequence replace(File target, File update, File backup) {
        // One flag is shared by the backup, restore and delete actions, so all three see the same
        // state of the rename.
        AtomicBoolean renamed = new AtomicBoolean(false);
        ActionSequence sequence = new ActionSequence(new BackupFile(target.getPath(), backup, renamed),
                new RestoreFile(renamed, backup, target.getPath()), new DeleteTempFile(renamed, backup));
        sequence.addStep(new MoveFileSafely(target.getPath(), update.getPath()),
                new MoveFile(target.getPath(), update.getPath()), null);
        return sequence;
    }

    @Test
    public void fileReplacementRollsBackWhenAStepFails() throws Exception {
        // The target starts as "old"; the backup and update exist only as paths.
        File target = tmp.newFile("album.json"), backup = new File(tmp.getRoot(), "album.bak");
        File update = new File(tmp.getRoot(), "album.new");
        Files.write(target.toPath(), "old".getBytes(StandardCharsets.UTF_8));

        ActionSequence failing = replace(target, update, backup);
        try {
            // No update file exists yet, so the move fails and the sequence must undo the backup.
            failing.execute();
            fail("the missing update should fail the move");
        } catch (Exception e) {
            assertTrue(e instanceof ActionException && e.getMessage().startsWith("Cannot move file"));
        }
        // After the rollback the target holds its old text and no backup is left behind.
        assertEquals("old", read(target));
        assertFalse(backup.exists());

        Files.write(update.toPath(), "new".getBytes(StandardCharsets.UTF_8));
        ActionSequence sequence = replace(target, update, backup);
        sequence.execute();
        // The backup must be gone once cleanUp has run, and the update file has been moved away.
        sequence.cleanUp();
        assertEquals("new", read(target));
        assertFalse(backup.exists() || update.exists());
    }

    @Test
    public void aBatchableThatIsNoSequenceRunsAsOneStepOfOne() {
        List<String> calls = new ArrayList<>();
        ActionSequence sequence = new ActionSequence();
        sequence.append(new Batchable() {
            public void execute() { calls.add("execute"); }
            public void rollback() { calls.add("rollback"); }
            public void cleanUp() { calls.add("cleanUp"); }
        });
        sequence.execute();
        sequence.cleanUp();
        // The wrapped Batchable sees execute, then cleanUp; rollback is never called because
        // nothing failed.
        assertEquals(List.of("execute", "cleanUp"), calls);
    }

    @Test
    public void weakCacheKeepsAValueOnlyWhileItIsHeld() throws Exception {
        WeakCache<String, Object> cache = new WeakCache<>();
        Object held = new Object();
        // put again: the replaced value is collected too, its reference still reachable (as while
        // it waits to be enqueued)
        cache.put("held", new Object());
        // The map's reference to the first value is taken before that value is replaced, so it can
        // be checked as cleared at the end.
        Object replaced = cache.map.get("held");
        cache.put("held", held);
        // This value is reachable only through the cache, while held stays referenced by the local
        // variable.
        cache.put("dropped", new Object());
        // System.gc is only a request, so the loop retries up to 100 times with 20 ms sleeps,
        // about two seconds at most, until the dropped entry is cleared and size() counts only
        // held.
        for (int i = 0; i < 100 && (cache.get("dropped") != null || cache.size() != 1); i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(cache.get("dropped"));
        // The replaced value's cleared reference must not take the live entry for the same key
        // with it.
        assertSame(held, cache.get("held"));
        assertEquals(1, cache.size());
        assertNull(((WeakCache.ValueReference) replaced).get());
    }

    @Test
    public void aesCiphertextDecryptsWithTheKeyAndTheIvInFront() throws Exception {
        byte[] key = new byte[16];
        // A seeded Random gives the same 16-byte, AES-128 key on every run.
        new Random(1).nextBytes(key);
        byte[] iv = new RandomIvGenerator(new Random()).generateIv();
        byte[] out = Base64.decode(new AesEncryptor().encrypt(key, iv, "secret preferences"), Base64.DEFAULT);
        // The Base64 output starts with the 16-byte IV, one AES block, followed by the ciphertext.
        assertArrayEquals(iv, Arrays.copyOf(out, 16));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        assertEquals("secret preferences", new String(cipher.doFinal(Arrays.copyOfRange(out, 16, out.length)), StandardCharsets.UTF_8));
    }

    @Test
    public void rsaCiphertextDecryptsChunkByChunkWithThePrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 2048-bit key makes each RSA block 256 bytes.
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // 300 bytes exceed one block's payload under either padding, 190 for OAEP with SHA-256
        // (256 - 2·32 - 2) and 245 for PKCS#1 v1.5 (256 - 11). The 512-byte check below shows the
        // encryptor splits them into two blocks.
        byte[] secret = new byte[300];
        new Random(2).nextBytes(secret);
        String[][] paddings = {{"OAEPPadding", "RSA/ECB/OAEPWITHSHA-256ANDMGF1PADDING"}, {"PKCS1Padding", "RSA/ECB/PKCS1Padding"}};
        for (String[] padding : paddings) {
            String text = new RsaEncryptor().encrypt(secret, pair.getPublic(), padding[0]);
            assertFalse(text.contains("\n"));
            byte[] out = Base64.decode(text, Base64.DEFAULT);
            assertEquals(512, out.length);
            Cipher cipher = Cipher.getInstance(padding[1]);
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            // Each 256-byte block is decrypted on its own and the plaintexts are joined in order.
            for (int i = 0; i < out.length; i += 256) {
                cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
                plain.write(cipher.doFinal(Arrays.copyOfRange(out, i, i + 256)));
            }
            assertArrayEquals(padding[0], secret, plain.toByteArray());
        }
        try {
            new RsaEncryptor().encrypt(secret, pair.getPublic(), "NoPadding");
            fail();
        } catch (IllegalArgumentException e) {
            // Any padding name other than these two is rejected with this message.
            assertEquals("Incorrect padding: NoPadding", e.getMessage());
        }
        RSAPublicKey embedded = new RsaPublicKeyLoader().createPublicKey();
        // The key built into the app is also 2048-bit, so 32 bytes fit one OAEP block of 256
        // bytes.
        assertEquals(2048, embedded.getModulus().bitLength());
        assertEquals(256, Base64.decode(new RsaEncryptor().encrypt(new byte[32], embedded, "OAEPPadding"), Base64.DEFAULT).length);
    }
}
