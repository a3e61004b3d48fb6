package net.norroria.fivestar.utility;

/**
 * 文字列関連のユーティリティクラスです。<br>
 * 
 */
public class StringUtility {

	/**
	 * コンストラクタ
	 */
	protected StringUtility() {
		super();
		// Only static methods are meant for use; construction always throws.
		throw new UnsupportedOperationException();
	}

	/**
	 * 指定された長さになるまで、文字列の左側を空白で埋めます。<br>
	 * 
	 * @param value 対象文字列
	 * @param length 長さ
	 * @return 埋められた文字列
	 */
	public static String lPad(final String value, final int length) {

		return lPad(value, length, " ");
	}

	/**
	 * 指定された長さになるまで、文字列の左側を指定された文字で埋めます。<br>
	 * 
	 * @param value 対象文字列
	 * @param length 長さ
	 * @param pad 埋める文字
	 * @return 埋められた文字列
	 */
	public static String lPad(final String value, final int length, final String pad) {

		// value must not be null; StringBuilder throws NullPointerException for it.
		final StringBuilder sb = new StringBuilder(value);

		// Whole pad strings are inserted until the length is at least length, so lPad("7", 4,
		// "ab") gives "abab7". A value already long enough is returned unchanged.
		while (sb.length() < length) {

			sb.insert(0, pad);
		}

		return sb.toString();
	}

	/**
	 * 文字列が null または空白のみかどうかを判定します。<br>
	 * 
	 * @param value 対象文字列
	 * @return true：null または空白のみ、false：それ以外
	 */
	public static boolean isBlank(final String value) {

		// trim only strips characters up to U+0020, so a full-width space counts as content.
		return value == null || value.trim().length() == 0;
	}

	/**
	 * 文字列が null または空文字かどうかを判定します。<br>
	 * 
	 * @param value 対象文字列
	 * @return true：null または空文字、false：それ以外
	 */
	public static boolean isNull(final String value) {

		return value == null || value.length() == 0;
	}

	/**
	 * 文字列が null の場合に、デフォルト値を返します。<br>
	 * 
	 * @param value 対象文字列
	 * @param def デフォルト値
	 * @return 対象文字列、null の場合はデフォルト値
	 */
	public static String defaultValue(final String value, final String def) {

		if (value == null) {

			return def;
		}

		return value;
	}

	/**
	 * null を空文字に変換します。<br>
	 * 
	 * @param value 対象文字列
	 * @return 対象文字列、null の場合は空文字
	 */
	public static String string2null(final String value) {

		return defaultValue(value, "");
	}
}
