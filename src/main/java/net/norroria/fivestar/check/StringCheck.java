/*
 * Validates one string against a bitmask of allowed character kinds and an optional range of
 * encoded byte length, and reports a single ERROR_* code. Constructors and setters store the
 * value, flags and limits. validate then checks presence first, then the kind of each character,
 * then the byte length, and returns the first failure it finds. The trim flag only affects values
 * passed to setValue after the flag is set. The length setters reject any range whose maximum is
 * below its minimum.
 */
package net.norroria.fivestar.check;

import java.io.UnsupportedEncodingException;

/**
 * 共通チェック処理(文字列)をおこないます.
 */
public class StringCheck extends AbstractCheck {
	
	/**
	 * 制限許可文字(空)
	 */
	public static final int TYPE_ANY = 0;
	
	/**
	 * 制限許可文字(アルファベット)
	 */
	public static final int TYPE_ALPHABET = 1;
	
	/**
	 * 制限許可文字(数字)
	 */
	public static final int TYPE_NUMERIC = 2;
	
	/**
	 * 制限許可文字(アルファベット・数字)
	 */
	public static final int TYPE_ALPHABET_NUMERIC = 3;
	
	/**
	 * 制限許可文字(カナ)
	 */
	public static final int TYPE_KANA = 4;
	
	/**
	 * 制限許可文字(英・数・カナ)
	 */
	public static final int TYPE_ANK = 7;
	
	/**
	 * 制限許可文字(SJIS文字コード)
	 */
	public static final int TYPE_SJIS = 8;
	
	/**
	 * 制限許可文字(記号) 
	 */
	public static final int TYPE_SYMBOL = 16;
	
	/**
	 * 制限許可文字(アルファベット・数字・記号) 
	 */
	public static final int TYPE_ASCII = TYPE_ALPHABET
			| TYPE_NUMERIC
			| TYPE_SYMBOL;
	
	/**
	 * エラーなし
	 */
	public static final int ERROR_NONE = 0;
	
	/**
	 * NULL値
	 */
	public static final int ERROR_NULL_VALUE = 1;
	
	/**
	 * 不正な文字タイプ
	 */
	public static final int ERROR_INVALID_CHARACTER_TYPE = 2;
	
	/**
	 * 文字数不足
	 */
	public static final int ERROR_TOO_SHORT = 3;
	
	/**
	 * 文字数オーバー
	 */
	public static final int ERROR_TOO_LONG = 4;
	
	/**
	 * 制限文字タイプ
	 */
	private int characterType = TYPE_ANY;
	
	/**
	 * 文字列下限値
	 */
	private int minLength;
	
	/**
	 * 文字列上限値
	 */
	private int maxLength = Integer.MAX_VALUE;
	
	/**
	 * 文字列上限・下限処理を有効化するフラグ
	 */
	private boolean limitLength;
	
	/**
	 * チェックする文字列
	 */
	private String value;
	
	/**
	 * 文字列前後のスペースを削除するか
	 */
	private boolean trim;
	
	/**
	 * StringCheckを構築します. 
	 */
	public StringCheck(String value, boolean notNull) {
		// A trim flag set after setValue does not trim the stored value; only values passed to
		// setValue afterwards are trimmed.
		setValue(value);
		setNotNull(notNull);
	}
	
	/**
	 * StringCheckを構築します. 
	 */
	public StringCheck(String value, int characterType) {
		// The trim flag is still false here, so the value is stored as given; no length range is
		// set, so validate skips the byte-length check.
		setValue(value);
		setCharacterType(characterType);
	}

	/**
	 * StringCheckを構築します. 
	 */
	public StringCheck(String value, boolean notNull, int characterType) {
		setValue(value);
		setNotNull(notNull);
		setCharacterType(characterType);
	}

	/**
	 * StringCheckを構築します. 
	 */
	public StringCheck(String value, int characterType, int minLength, int maxLength) {
		setValue(value);
		setCharacterType(characterType);
		// Throws IllegalArgumentException out of the constructor when maxLength is less than
		// minLength.
		setLimitLength(minLength, maxLength);
	}

	/**
	 * StringCheckを構築します. 
	 */
	public StringCheck(String value, boolean notNull, int characterType, int minLength, int maxLength) {
		setValue(value);
		setNotNull(notNull);
		setCharacterType(characterType);
		setLimitLength(minLength, maxLength);
	}

	/**
	 * StringCheckを構築します. 
	 */
	public StringCheck(String value, boolean notNull, int characterType, int minLength, int maxLength, boolean trim) {
		// setTrim runs first here, so the value given to this constructor is trimmed when trim is
		// true.
		setTrim(trim);
		setValue(value);
		setNotNull(notNull);
		setCharacterType(characterType);
		setLimitLength(minLength, maxLength);
	}

	/**
	 * 許可する文字タイプを設定します. 
	 * character type.
	 */
	public void setCharacterType(int characterType) {
		// Not range-checked: the value is used as a bitmask, so combined kinds such as TYPE_ANK
		// (1|2|4 = 7) or TYPE_ASCII (1|2|16 = 19) are accepted as they are.
		this.characterType = characterType;
	}

	/**
	 * 許可する文字タイプを返却します. 
	 * character type.
	 */
	public int getCharacterType() {
		return characterType;
	}

	/**
	 * 文字列上下限値を設定します. 
	 */
	public void setLimitLength(int minLength, int maxLength) {
		
		// Equal bounds are allowed; for example, min 4 and max 4 demand exactly four encoded
		// bytes. Only max < min is rejected.
		if (maxLength < minLength) {
			StringBuffer msg = new StringBuffer();
			msg.append("minLength=").append(minLength).append(",maxLength=")
					.append(maxLength);
			throw new IllegalArgumentException(msg.toString());
		}
		
		this.minLength = minLength;
		this.maxLength = maxLength;
		this.limitLength = true;
	}
	
	/**
	 * 文字列上下限制限を無効にします.
	 */
	public void setUnlimitStringLength() {
		this.minLength = 0;
		this.maxLength = Integer.MAX_VALUE;
		this.limitLength = false;
	}
	
	/**
	 * 文字数制限を有効化しているかを取得します.
	 * @return 文字数制限を有効化しているかを取得します.
	 */
	public boolean isLimitLength() {
		return limitLength;
	}

	/**
	 * 最小文字数を設定します.
	 * @param minlen 最小文字数.
	 */
	public void setMinLength(int minlen) {
		
		// The check uses the current maximum, so call order matters. To go from 0..5 to 10..20,
		// calling setMinLength(10) first throws because 5 < 10, while calling setMaxLength(20) and
		// then setMinLength(10) succeeds.
		if (this.maxLength < minlen) {
			StringBuffer msg = new StringBuffer();
			msg.append("minLength=").append(minlen).append(",maxLength=")
					.append(this.maxLength);
			throw new IllegalArgumentException(msg.toString());
		}
		
		this.minLength = minlen;
		this.limitLength = true;
	}
	
	/**
	 * 最小文字数を返却します. 
	 */
	public int getMinLength() {
		return minLength;
	}

	/**
	 * 最大文字数を設定します. 
	 */
	public void setMaxLength(int maxlen) {
		
		if (maxlen < this.minLength) {
			StringBuffer msg = new StringBuffer();
			msg.append("minLength=").append(this.minLength).append(",maxLength=")
					.append(maxlen);
			throw new IllegalArgumentException(msg.toString());
		}
		
		this.maxLength = maxlen;
		this.limitLength = true;
	}
	
	/**
	 * 最大文字数を返却します. 
	 */
	public int getMaxLength() {
		return maxLength;
	}
	
	/**
	 * チェックする文字列を設定します. 
	 */
	public void setValue(String str) {
		// Null stays null and is not trimmed; a string that trims to empty is stored as empty, and
		// validate treats it like null.
		if (str == null) {
			this.value = str;
		} else if (this.trim) {
			this.value = str.trim();
		} else {
			this.value = str;
		}
	}
	
	/**
	 * チェックする文字列を返却します. 
	 */
	public String getValue() {
		return this.value;
	}
	
	/**
	 * 文字列前後のスペースを削除するかを設定します. 
	 */
	public void setTrim(boolean trim) {
		this.trim = trim;
	}
	
	/**
	 * 文字列前後のスペースを削除するかを判断します. 
	 */
	public boolean isTrim() {
		return trim;
	}
	
	/**
	 * 文字種チェックをおこないます. 
	 */
	public int validate() {
		// isNotNullValue is false for both null and the empty string, so an empty value never
		// reaches the length check; with minLength 3 and notNull false, "" returns ERROR_NONE.
		if (!isNotNullValue()) {
			// チェック対象の値が存在しない場合
			if (isNotNull()) {
				// NULLの存在を許可しない
				return ERROR_NULL_VALUE;
			} else {
				// NULLの存在を許可する
				return ERROR_NONE;
			}
		} else {
			// チェック対象の値が存在する場合
			if (!isValidCharacterType()) {
				// 文字種が不正な場合
				return ERROR_INVALID_CHARACTER_TYPE;
			}
			
			// 文字列の上下限チェック
			int result;
			// Character kind is checked before length, so a value that fails both reports
			// ERROR_INVALID_CHARACTER_TYPE.
			if ((result = validateLimitLength()) != ERROR_NONE) {
				return result;
			}
			
			// ここに来た場合はOK
			return ERROR_NONE;
		}
	}
	
	/**
	 * StringCheckの情報を文字列で返却します. 
	 */
	public String toString() {
		return this.value;
	}
	
	/**
	 * 文字種が適切か判断します. 
	 * @return 文字種が適切か判断します.
	 */
	private boolean isValidCharacterType() {
		if (getCharacterType() == TYPE_ANY) {
			// 文字種制限なし
			return true;
		} else if (!isNotNullValue()) {
			// 文字列なし
			return true;
		} else {
			int length = this.value.length();
			char character;
			for (int i = 0; i < length; ++i) {
				character = value.charAt(i);
				// getType yields one bit per character and the configured type is a mask of
				// allowed bits. With TYPE_ALPHABET_NUMERIC (3), '5' gives TYPE_NUMERIC (2), and 2
				// & 3 = 2 passes; '-' gives TYPE_SYMBOL (16), and 16 & 3 = 0 fails the whole
				// value.
				if ((getType(character) & getCharacterType()) == 0) {
					return false;
				}
			}
			// 最後まで来た場合はOK
			return true;
		}
	}
	
	/**
	 * 単語列から値から文字タイプを取得します. 
	 * @param character 判定する文字.
	 * @return 文字タイプ.
	 */
	private int getType(char character) {
		try {
			// 文字をSJISのバイト配列に変換
			byte[] sjisCharacter = String.valueOf(character).getBytes(ENCODING);
			// The two-byte test runs before any Unicode classification, so a character that
			// encodes to two bytes in ENCODING is reported as TYPE_SJIS even if it is a letter or
			// digit; only characters that encode otherwise reach the categories below.
			if (sjisCharacter.length == 2) {
				return TYPE_SJIS;
			}
		} catch (UnsupportedEncodingException e) {
			// TYPE_ANY is 0, so a character that gets here matches no mask bit and fails any
			// restricted character type.
			return TYPE_ANY;
		}
		
		int type = Character.getType(character);
		// Caseless letters (Unicode categories Lo and Lm) are matched before isLetter, which would
		// also accept them, so they count as TYPE_KANA rather than TYPE_ALPHABET.
		if (type == Character.OTHER_LETTER
				|| type == Character.MODIFIER_LETTER) {
			return TYPE_KANA;
		} else  if (Character.isDigit(character)) {
			return TYPE_NUMERIC;
		} else  if (Character.isLetter(character)) {
			return TYPE_ALPHABET;
		} else {
			// Everything left, including spaces and control characters, is a symbol.
			return TYPE_SYMBOL;
		}
	}

	/**
	 * 値の大きさ(バイト数)を取得します. 
	 * @return 値の大きさ(バイト数).
	 */
	private int getValueByteSize() {
		int byteSize = 0;
		if (this.value != null) {
			// The length limits are compared in MS932 bytes, not in characters, so a full-width
			// character counts twice.
			byteSize = this.value.getBytes(java.nio.charset.Charset.forName(ENCODING)).length;
		}
		return byteSize;
	}

	/**
	 * チェック対象の値が有効か判断します. 
	 * @return チェック対象の値が有効か判断します.
	 */
	private boolean isNotNullValue() {
		if (this.value != null && this.value.length() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 文字数のチェックを行います. 
	 * @return 適切な文字数か判断します.
	 */
	private int validateLimitLength() {
		if (isLimitLength()) {
			int byteSize = getValueByteSize();
			// Both limits are inclusive and counted in encoded bytes: with min 2 and max 4, sizes
			// 2 to 4 pass, 1 gives ERROR_TOO_SHORT and 5 gives ERROR_TOO_LONG.
			if (byteSize < getMinLength()) {
				return ERROR_TOO_SHORT;
			} else if (byteSize > getMaxLength()) {
				return ERROR_TOO_LONG;
			}
		}
		return ERROR_NONE;
	}
	
}
