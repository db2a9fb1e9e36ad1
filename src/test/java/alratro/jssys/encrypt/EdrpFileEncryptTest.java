/*
 * Tests in-place file encryption. Encrypt must change the start of a file and append a trailer of
 * EdrpEncryptTag.TAGSIZE bytes, and decrypt must restore the file exactly. A small file must be
 * left plain. Decrypt must not change a plain file. A second encrypt must change nothing. A
 * trailer that names an unknown algorithm must make decrypt throw.
 */
package alratro.jssys.encrypt;

import static org.junit.Assert.*;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EdrpFileEncryptTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File write(int size) throws Exception {
		byte[] data = new byte[size];
		// Seeding with the size makes the contents repeatable for each size, so failures
		// reproduce.
		new Random(size).nextBytes(data);
		File file = tmp.newFile();
		Files.write(file.toPath(), data);
		return file;
	}

	@Test
	public void encryptsAndDecryptsFileInPlace() throws Exception {
		File file = write(40 * 1024);
		byte[] original = Files.readAllBytes(file.toPath());

		EdrpFileEncrypt.encrypt(file);
		byte[] encrypted = Files.readAllBytes(file.toPath());
		assertEquals(original.length + EdrpEncryptTag.TAGSIZE, encrypted.length);
		// Only the first 64 bytes are compared, and at least that prefix is expected to change.
		assertFalse(Arrays.equals(Arrays.copyOf(original, 64), Arrays.copyOf(encrypted, 64)));
		assertTrue(EdrpFileEncrypt.checkEncrypt(file));
		// DecryptBuffer on the bare 64-byte prefix must give back the original prefix, without
		// needing the trailer.
		assertArrayEquals(Arrays.copyOf(original, 64), EdrpFileEncrypt.DecryptBuffer(Arrays.copyOf(encrypted, 64)));

		EdrpFileEncrypt.decrypt(file);
		assertArrayEquals(original, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void leavesSmallPlainAndEncryptedFilesAndRefusesOtherArith() throws Exception {
		File small = write(4 * 1024);
		byte[] original = Files.readAllBytes(small.toPath());
		EdrpFileEncrypt.encrypt(small);
		// A 4 KB file must stay unchanged and untagged, while the 8 KB and 40 KB files do get
		// encrypted.
		assertArrayEquals(original, Files.readAllBytes(small.toPath()));
		assertFalse(EdrpFileEncrypt.checkEncrypt(small));

		File plain = write(8 * 1024);
		original = Files.readAllBytes(plain.toPath());
		EdrpFileEncrypt.decrypt(plain);
		assertArrayEquals(original, Files.readAllBytes(plain.toPath()));

		EdrpFileEncrypt.encrypt(plain);
		byte[] encrypted = Files.readAllBytes(plain.toPath());
		// The second encrypt must leave the bytes exactly as the first one wrote them.
		EdrpFileEncrypt.encrypt(plain);
		assertArrayEquals(encrypted, Files.readAllBytes(plain.toPath()));

		EdrpEncryptTag tag = new EdrpEncryptTag();
		tag.setEncryptLength(5 * 1024);
		tag.setEncryptArith(7);
		try (RandomAccessFile acc = new RandomAccessFile(plain, "rw")) {
			// Overwrites the trailer with a tag naming algorithm 7, and decrypt must then throw
			// with 7 in its message.
			acc.seek(acc.length() - EdrpEncryptTag.TAGSIZE);
			acc.write(tag.getBytes());
		}
		try {
			EdrpFileEncrypt.decrypt(plain);
			fail("decrypt accepted an unknown algorithm");
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("7"));
		}
	}
}
