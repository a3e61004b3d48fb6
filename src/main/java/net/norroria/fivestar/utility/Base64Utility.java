package net.norroria.fivestar.utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.mail.MessagingException;
import javax.mail.internet.MimeUtility;

/**
 * 暗号化クラス。<br>
 * 
 */
public class Base64Utility {

	/**
	 * コンストラクタ
	 */
	protected Base64Utility() {
		super();
		// Throwing here keeps the class from being instantiated even by a subclass; every method
		// is static.
		throw new UnsupportedOperationException();
	}

	/**
	 * BASE64エンコードです。<br>
	 * 
	 * @param value  暗号化する文字列
	 * @return 暗号化された文字列
	 * @throws IOException            入出力例外
	 * @throws UnsupportedEncodingException サポートされていないエンコードです
	 * @throws MessagingException        メッセージ例外
	 */
	public static String encodeBase64(final String value) throws IOException, UnsupportedEncodingException, MessagingException {

		// The platform default charset is used here and again when decoding, so a value
		// round-trips only when both sides share that default.
		return Base64Utility.encodeBase64(value.getBytes());
	}

	/**
	 * BASE64デコードです。<br>
	 * 
	 * @param value  戻す文字列
	 * @return 戻された文字列
	 * @throws IOException            入出力例外
	 * @throws UnsupportedEncodingException サポートされていないエンコードです
	 * @throws MessagingException        メッセージ例外
	 */
	public static String decodeBase64(final String value) throws IOException, UnsupportedEncodingException, MessagingException {

		return Base64Utility.decodeBase64(value.getBytes());
	}

	/**
	 * ＳＨＡ暗号化 と BASE64エンコードです。<br>
	 * 
	 * @param value  暗号化する文字列
	 * @return 暗号化された文字列
	 * @throws NoSuchAlgorithmException  サポートされていないアルゴリズムです
	 * @throws IOException            入出力例外
	 * @throws UnsupportedEncodingException サポートされていないエンコードです
	 * @throws MessagingException        メッセージ例外
	 */
	public static String encryptPassword(final String value) throws NoSuchAlgorithmException, IOException, UnsupportedEncodingException, MessagingException {

		// "SHA" selects SHA-1, whose 20-byte digest encodes to 28 Base64 characters ending in one
		// '='.
		final MessageDigest md = MessageDigest.getInstance("SHA");
		final byte [] bytes = value.getBytes();

		md.update(bytes);
		final byte [] digest = md.digest();

		return encodeBase64(digest);
	}

	/**
	 * BASE64エンコードです。<br>
	 * 
	 * @param values  暗号化するバイト値
	 * @return 暗号化された文字列
	 * @throws IOException            入出力例外
	 * @throws UnsupportedEncodingException サポートされていないエンコードです
	 * @throws MessagingException        メッセージ例外
	 */
	private static String encodeBase64(final byte [] values) throws IOException, UnsupportedEncodingException, MessagingException {

		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// MIME base64 breaks lines every 76 characters, so long inputs come back with CRLFs
		// inside.
		final OutputStream os = MimeUtility.encode(baos, "base64");

		os.write(values);
		// Must close before reading baos: the encoder writes the last partial group and its
		// padding only on close.
		os.close();

		// Base64 output is pure ASCII, so ISO-8859-1 maps each byte to one character unchanged.
		return baos.toString("iso-8859-1");
	}

	/**
	 * BASE64デコードです。<br>
	 * 
	 * @param values  戻す文字列
	 * @return 戻された文字列
	 * @throws IOException            入出力例外
	 * @throws UnsupportedEncodingException サポートされていないエンコードです
	 * @throws MessagingException        メッセージ例外
	 */
	private static String decodeBase64(final byte [] values) throws IOException, UnsupportedEncodingException, MessagingException {

		final ByteArrayInputStream bais = new ByteArrayInputStream(values);
		final InputStream inputStream = MimeUtility.decode(bais, "base64");
		final byte [] buffer = new byte[1024];
		int length;
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// read returns -1 at end of input; decoded bytes are copied 1024 at a time.
		while ((length = inputStream.read(buffer)) != -1) {

			baos.write(buffer, 0, length);
		}

		// Decoded bytes become text with the platform default charset.
		return new String(baos.toByteArray());
	}
}
