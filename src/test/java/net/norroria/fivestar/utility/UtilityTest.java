/*
 * Round-trip tests for the encoding, cipher and compression utilities, using fixed mixed Japanese
 * and ASCII text and temporary files. Each test encodes, encrypts or compresses, checks a visible
 * property of the result such as header bytes or the entry list, and then reverses the step to
 * compare with the input.
 */
package net.norroria.fivestar.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.BadPaddingException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Base64Utility, EnciphermentUtility, GZipUtility, ZipUtility のテストです。
 */
public class UtilityTest {

	private static final String TEXT = "日本語のテキスト abc";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * BASE64のエンコードとデコード、パスワードのSHAダイジェスト。
	 * MimeUtility のBASE64は行末に CRLF を付ける。
	 */
	@Test
	public void testBase64() throws Exception {
		// Three bytes encode to exactly four characters, followed by CRLF.
		assertEquals("YWJj\r\n", Base64Utility.encodeBase64("abc"));
		assertEquals(TEXT, Base64Utility.decodeBase64(Base64Utility.encodeBase64(TEXT)));
		byte[] digest = MessageDigest.getInstance("SHA-1").digest("secret".getBytes(StandardCharsets.UTF_8));
		// The expected value is computed independently with SHA-1 and the JDK Base64 encoder, with
		// the same CRLF appended.
		assertEquals(Base64.getEncoder().encodeToString(digest) + "\r\n", Base64Utility.encryptPassword("secret"));
	}

	/**
	 * DESの暗号化と復号化。デフォルトの鍵、指定の鍵、異なる鍵。
	 */
	@Test
	public void testEncipherment() throws Exception {
		String encrypted = EnciphermentUtility.encrypt(TEXT);
		assertNotEquals(TEXT, encrypted);
		assertEquals(TEXT, EnciphermentUtility.decrypt(encrypted));

		// DES takes an 8-byte key, and this ASCII string supplies exactly 8 bytes.
		byte[] key = "8bytekey".getBytes(StandardCharsets.US_ASCII);
		encrypted = EnciphermentUtility.encrypt(TEXT, key);
		assertEquals(TEXT, EnciphermentUtility.decrypt(encrypted, key));
		String other;
		// Decrypting with the default key may fail the padding check, so BadPaddingException is
		// taken as a mismatch, and any text that does decode must still differ.
		try {
			other = EnciphermentUtility.decrypt(encrypted);
		} catch (BadPaddingException e) {
			other = null;
		}
		assertNotEquals(TEXT, other);
	}

	/**
	 * GZIP圧縮して解凍すると元のファイルに戻る。
	 */
	@Test
	public void testGZip() throws Exception {
		File source = folder.newFile("source.txt");
		Files.write(source.toPath(), TEXT.getBytes(StandardCharsets.UTF_8));
		File gz = new File(folder.getRoot(), "source.txt.gz");
		File back = new File(folder.getRoot(), "back.txt");
		// proccessGZip takes the output path first and the input second, while proccessUnGZip
		// below takes input then output.
		GZipUtility.proccessGZip(gz.getPath(), source.getPath());
		byte[] head = Files.readAllBytes(gz.toPath());
		// 0x1f and 0x8b are the GZIP magic bytes, showing the output is GZIP data and not a plain
		// copy.
		assertEquals((byte) 0x1f, head[0]);
		assertEquals((byte) 0x8b, head[1]);
		GZipUtility.proccessUnGZip(gz.getPath(), back.getPath());
		assertEquals(TEXT, new String(Files.readAllBytes(back.toPath()), StandardCharsets.UTF_8));
	}

	/**
	 * フォルダ内のファイルのみを平坦なZIPにする。フォルダが無い場合はZIPを作らない。
	 */
	@Test
	public void testZip() throws Exception {
		File target = folder.newFolder("target");
		Files.write(new File(target, "a.txt").toPath(), "A".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(target, "b.txt").toPath(), "BB".getBytes(StandardCharsets.UTF_8));
		// The subfolder and its file are expected to be left out, so only top-level files become
		// entries.
		new File(target, "sub").mkdir();
		Files.write(new File(target, "sub/c.txt").toPath(), "C".getBytes(StandardCharsets.UTF_8));
		File zip = new File(folder.getRoot(), "out.zip");
		ZipUtility.processingZip(zip.getPath(), target.getPath());

		// A TreeMap sorts entries by name, so the string comparison does not depend on archive
		// order.
		Map<String, String> entries = new TreeMap<String, String>();
		try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zip))) {
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				entries.put(entry.getName(), new String(zis.readAllBytes(), StandardCharsets.UTF_8));
			}
		}
		assertEquals("{a.txt=A, b.txt=BB}", entries.toString());

		File none = new File(folder.getRoot(), "none.zip");
		// A missing source folder produces no ZIP file, rather than an empty archive.
		ZipUtility.processingZip(none.getPath(), new File(folder.getRoot(), "missing").getPath());
		assertFalse(none.exists());
	}
}
