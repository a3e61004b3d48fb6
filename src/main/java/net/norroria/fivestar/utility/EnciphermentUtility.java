package net.norroria.fivestar.utility;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 暗号化クラス。<br>
 * 
 */
public class EnciphermentUtility {

	/**
	 * シークレットキー
	 */
	private static final byte [] SECRET_KEY = {1,2,3,4,5,6,7,8};

	/**
	 * コンストラクタ
	 */
	protected EnciphermentUtility() {
		super();
		// Throwing keeps the class static-only.
		throw new UnsupportedOperationException();
	}

	/**
	 * 指定されたキーを用いて文字列を暗号化します。<br>
	 * 
	 * @param value 暗号化したい文字列
	 * @param secretKey 暗号化の為の鍵
	 * @return 暗号化された文字列
	 * @throws IllegalBlockSizeException アルゴリズムが暗号化または復号化に適切なブロック長を提供しない場合（例：RSA暗号）
	 * @throws InvalidKeyException       無効な暗号化キーです
	 * @throws NoSuchAlgorithmException  指定されたアルゴリズムが存在しません
	 * @throws UnsupportedEncodingException サポートされていないエンコードです
	 * @throws BadPaddingException       有効なパディングを持たないまたは暗号復号のデータサイズが有効な値ではない場合
	 * @throws NoSuchPaddingException    パディング機構が存在しません
	 */
	public static String encrypt(final String value, final byte [] secretKey) throws IllegalBlockSizeException, InvalidKeyException, NoSuchAlgorithmException, UnsupportedEncodingException, BadPaddingException, NoSuchPaddingException {

		final SecretKeySpec secretKeySpec;

		if( secretKey == null ) {

			// A null key selects the built-in key; decrypt must be given the same key. A key
			// shorter than 8 bytes makes cipher.init throw InvalidKeyException.
			secretKeySpec = new SecretKeySpec(SECRET_KEY,"DES");
		} else {

			secretKeySpec = new SecretKeySpec(secretKey,"DES");
		}

		// With the default provider, plain "DES" means ECB with PKCS5 padding. Output length
		// rounds up to the next multiple of 8: 5 bytes give 8, 8 bytes give 16.
		final Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);

		// 文字列をバイト列に変換
		byte [] encrypted = value.getBytes();

		// データの暗号化・復号化
		encrypted = cipher.doFinal(encrypted);

		// ISO-8859-1 maps all 256 byte values one-to-one to characters, so the ciphertext survives
		// as a String. decrypt must read it back with the same charset.
		return new String(encrypted,"ISO-8859-1");
	}

	/**
	 * デフォルトの鍵を用いて文字列を暗号化します。<br>
	 * 
	 * @param value 暗号化したい文字列
	 * @return 暗号化された文字列
	 * @throws IllegalBlockSizeException アルゴリズムが暗号化または復号化に適切なブロック長を提供しない場合（例：RSA暗号）
	 * @throws InvalidKeyException       無効な暗号化キーです
	 * @throws NoSuchAlgorithmException  指定されたアルゴリズムが存在しません
	 * @throws UnsupportedEncodingException サポートされていないエンコードです
	 * @throws BadPaddingException       有効なパディングを持たないまたは暗号復号のデータサイズが有効な値ではない場合
	 * @throws NoSuchPaddingException    パディング機構が存在しません
	 */
	public static String encrypt(final String value) throws IllegalBlockSizeException, InvalidKeyException, NoSuchAlgorithmException, UnsupportedEncodingException, BadPaddingException, NoSuchPaddingException {

		// 暗号化
		return encrypt(value,null);
	}

	/**
	 * 指定されたキーを用いて暗号化された文字列を復号化します。<br>
	 * 
	 * @param value 復号化したい文字列
	 * @param secretKey 暗号化の為の鍵
	 * @return 復号化された文字列
	 * @throws IllegalBlockSizeException アルゴリズムが暗号化または復号化に適切なブロック長を提供しない場合（例：RSA暗号）
	 * @throws InvalidKeyException       無効な暗号化キーです
	 * @throws NoSuchAlgorithmException  指定されたアルゴリズムが存在しません
	 * @throws UnsupportedEncodingException サポートされていないエンコードです
	 * @throws BadPaddingException       有効なパディングを持たないまたは暗号復号のデータサイズが有効な値ではない場合
	 * @throws NoSuchPaddingException    パディング機構が存在しません
	 */
	public static String decrypt(final String value, final byte [] secretKey) throws IllegalBlockSizeException, InvalidKeyException, NoSuchAlgorithmException, UnsupportedEncodingException, BadPaddingException, NoSuchPaddingException {

		final SecretKeySpec secretKeySpec;

		if( secretKey == null ) {

			secretKeySpec = new SecretKeySpec(SECRET_KEY,"DES");
		} else {

			secretKeySpec = new SecretKeySpec(secretKey,"DES");
		}

		final Cipher cipher = Cipher.getInstance("DES");
		// A different key or an altered string usually ends in BadPaddingException from doFinal.
		cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

		// 文字列をバイト列に変換
		byte [] decrypted = value.getBytes("ISO-8859-1");

		// データの暗号化・復号化
		decrypted = cipher.doFinal(decrypted);

		// Plain text uses the platform default charset, both when encrypted and here.
		return new String(decrypted);
	}

	/**
	 * デフォルトの鍵を用いて暗号化された文字列を復号化します。<br>
	 * 
	 * @param value 復号化したい文字列
	 * @return 復号化された文字列
	 * @throws IllegalBlockSizeException アルゴリズムが暗号化または復号化に適切なブロック長を提供しない場合（例：RSA暗号）
	 * @throws InvalidKeyException       無効な暗号化キーです
	 * @throws NoSuchAlgorithmException  指定されたアルゴリズムが存在しません
	 * @throws UnsupportedEncodingException サポートされていないエンコードです
	 * @throws BadPaddingException       有効なパディングを持たないまたは暗号復号のデータサイズが有効な値ではない場合
	 * @throws NoSuchPaddingException    パディング機構が存在しません
	 */
	public static String decrypt(final String value) throws IllegalBlockSizeException, InvalidKeyException, NoSuchAlgorithmException, UnsupportedEncodingException, BadPaddingException, NoSuchPaddingException {

		// 復号化
		return decrypt(value,null);
	}
}
