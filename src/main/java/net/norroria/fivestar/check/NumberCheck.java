package net.norroria.fivestar.check;

import java.io.UnsupportedEncodingException;

/**
 * long型の項目に対する3つの制約を検証・保持するクラス。<br>
 * <br>
 * 1. 必須項目か<br>
 * 2. 数字か<br>
 * 3. 値が許容範囲内か<br>
 * <br>
 */
public class NumberCheck extends AbstractCheck {
	/** エラーなし */
	public static final int ERROR_NONE = 0;
	/** NULL 値 */
	public static final int ERROR_NULL_VALUE = 1;
	/** 数字でない */
	public static final int ERROR_NOT_NUMERIC = 2;
	/** 許容範囲を下回っている */
	public static final int ERROR_TOO_SMALL = 3;
	/** 許容範囲を上回っている */
	public static final int ERROR_TOO_BIG = 4;

	/** 値が上下限値の範囲内である制約を設ける */
	private boolean limitValue;
	/** 検証値の下限値 */
	private long minValue = Long.MIN_VALUE;
	/** 検証値の上限値 */
	private long maxValue = Long.MAX_VALUE;

	/** 検証値 */
	private String value;

	/**
	 * 検証値を引数に取るコンストラクタ。<br>
	 * 必須項目ではないものとして設定される。<br>
	 * 制約は一切設けられていない。
	 *
	 * @param value 検証値
	 */
	public NumberCheck(String value) {
		setValue(value);
	}

	/**
	 * 検証値を引数に取るコンストラクタ。<br>
	 * 必須項目ではないものとして設定される。<br>
	 * 制約は一切設けられていない。
	 *
	 * @param value 検証値
	 */
	public NumberCheck(long value) {
		// The long is stored as its decimal string, so it always passes the numeric check.
		setValue(value);
	}

	/**
	 * 検証値および必須項目フラグを引数に取るコンストラクタ。
	 * 必須項目の場合、必須項目の制約のみが課される。<br>
	 * 数字や値の範囲等の制約は一切設けられない。<br>
	 *
	 * @param value 検証値
	 * @param notNull true なら必須項目とする。
	 */
	public NumberCheck(String value, boolean notNull) {
		setValue(value);
		setNotNull(notNull);
	}

	/**
	 * 検証値および必須項目フラグを引数に取るコンストラクタ。
	 * 必須項目の場合、必須項目の制約のみが課される。<br>
	 * 数字や値の範囲等の制約は一切設けられない。<br>
	 *
	 * @param value 検証値
	 * @param notNull true なら必須項目とする。
	 */
	public NumberCheck(long value, boolean notNull) {
		setValue(value);
		setNotNull(notNull);
	}

	/**
	 * 値をチェックする制約を含む。<br>
	 * 必須項目フラグがセットされていない場合は、初期値である<B>必須項目ではない</B>ものとして設定される。<br>
	 * しかし、検証値が NULL や 空文字の場合は、数字や他の制約は実行されない。<br>
	 * 数字の制約が実行され、数字であれば値の制約が実行されるのみである。
	 *
	 * @param value 検証値
	 * @param minValue 値の最小値
	 * @param maxValue 値の最大値
	 */
	public NumberCheck(String value, long minValue, long maxValue) {
		setValue(value);
		setLimitValue(minValue, maxValue);
	}

	/**
	 * 値をチェックする制約を含む。<br>
	 * 必須項目フラグがセットされていない場合は、初期値である<B>必須項目ではない</B>ものとして設定される。<br>
	 * しかし、検証値が NULL や 空文字の場合は、数字や他の制約は実行されない。<br>
	 * 数字の制約が実行され、数字であれば値の制約が実行されるのみである。<br>
	 *
	 * @param value 検証値
	 * @param minValue 値の最小値
	 * @param maxValue 値の最大値
	 */
	public NumberCheck(long value, long minValue, long maxValue) {
		setValue(value);
		setLimitValue(minValue, maxValue);
	}

	/**
	 * 検証の制約をすべて含む。<br>
	 * 必須項目フラグは引数として与えられたものになる。<br>
	 * しかし、検証値が NULL や 空文字の場合は、数字や他の制約は実行されない。<br>
	 * 数字の制約が実行され、数字であれば値の制約が実行される。<br>
	 *
	 * @param value 検証値
	 * @param notNull true なら必須項目とする。
	 * @param minValue 値の最小値
	 * @param maxValue 値の最大値
	 */
	public NumberCheck(String value, boolean notNull, long minValue, long maxValue) {
		setValue(value);
		setNotNull(notNull);
		setLimitValue(minValue, maxValue);
	}

	/**
	 * 検証の制約をすべて含む。<br>
	 * 必須項目フラグは引数として与えられたものになる。<br>
	 * しかし、検証値が NULL や 空文字の場合は、数字や他の制約は実行されない。<br>
	 * 数字の制約が実行され、数字であれば値の制約が実行される。<br>
	 *
	 * @param value 検証値
	 * @param notNull true なら必須項目とする。
	 * @param minValue 値の最小値
	 * @param maxValue 値の最大値
	 */
	public NumberCheck(long value, boolean notNull, long minValue, long maxValue) {
		setValue(value);
		setNotNull(notNull);
		setLimitValue(minValue, maxValue);
	}

	/**
	 * 検証値の上下限値を設定する。
	 *
	 * @param minValue 上下限値の最小値
	 * @param maxValue 上下限値の最大値
	 * @exception IllegalArgumentException minValue あるいは/および maxValue が不正な値の場合
	 */
	public void setLimitValue(long minValue, long maxValue) {
		// Equal bounds are allowed and fix the value to exactly one number.
		if (maxValue < minValue) {
			StringBuffer msg = new StringBuffer();
			msg.append("minValue").append("=").append(minValue)
			.append(",")
			.append("maxValue").append("=").append(maxValue);
			throw new IllegalArgumentException(msg.toString());
		}

		this.minValue = minValue;
		this.maxValue = maxValue;
		this.limitValue = true;
	}

	/**
	 * 上下限値の制限を撤廃する。<br>
	 * 上下限値はそれぞれ Long.MIN_VALUE と Long.MAX_VALUE に設定される。
	 */
	public void setUnLimitNumberLength() {
		// This resets the range to the full long range (Long.MIN_VALUE to Long.MAX_VALUE) and
		// clears the flag.
		minValue = Long.MIN_VALUE;
		maxValue = Long.MAX_VALUE;
		limitValue = false;
	}

	/**
	 * 上下限値制約があるかを取得する。
	 *
	 * @return true なら上下限値制約に制限があり、false なら制限がない。
	 */
	public boolean isLimitValue() {
		return limitValue;
	}

	/**
	 * 最小値を設定する。
	 *
	 * @param minValue 最小値
	 * @exception IllegalArgumentException minValue が不正な値の場合
	 */
	public void setMinValue(long minValue) {
		// The new minimum is compared with the current maximum, which defaults to Long.MAX_VALUE.
		// To raise the whole range, set the maximum first.
		if (maxValue < minValue) {
			StringBuffer msg = new StringBuffer();
			msg.append("minValue").append("=").append(minValue)
			.append(",")
			.append("maxValue").append("=").append(maxValue);
			throw new IllegalArgumentException(msg.toString());
		}

		this.minValue = minValue;
		this.limitValue = true;
	}

	/**
	 * 最小値を取得する。
	 *
	 * @return 最小値
	 */
	public long getMinValue() {
		return minValue;
	}

	/**
	 * 最大値を設定する。
	 *
	 * @param maxValue 最大値
	 * @exception IllegalArgumentException maxValue が不正な値の場合
	 */
	public void setMaxValue(long maxValue) {
		// The new maximum is compared with the current minimum. To lower the whole range, set the
		// minimum first.
		if (maxValue < minValue) {
			StringBuffer msg = new StringBuffer();
			msg.append("minValue").append("=").append(minValue)
			.append(",")
			.append("maxValue").append("=").append(maxValue);
			throw new IllegalArgumentException(msg.toString());
		}

		this.maxValue = maxValue;
		this.limitValue = true;
	}

	/**
	 * 最大値を取得する。
	 *
	 * @return 最大値
	 */
	public long getMaxValue() {
		return maxValue;
	}

	/**
	 * 検証値を設定する。
	 *
	 * @param value 検証値
	 */
	public void setValue(long value) {
		this.value = Long.toString(value);
	}

	/**
	 * 検証値を設定する。
	 *
	 * @param value 検証値
	 */
	public void setValue(String value) {
		if (value != null) {
			// Only leading and trailing blanks are removed. An inner blank still makes the value
			// non-numeric.
			this.value = value.trim();
		} else {
			this.value = null;
		}
	}

	/**
	 * 検証値を文字列のまま取得する。
	 *
	 * @return 検証値
	 */
	public String getValueAsString() {
		return value;
	}

	/**
	 * 検証値を取得する。<br>
	 * 数字でない場合は 0 が返される。
	 *
	 * @return 検証値。数字でない場合は 0。
	 */
	public long getValue() {
		long lg = 0;
		if (isNumericValue()) {
			try {
				// A non-numeric value yields 0, which is indistinguishable from a real 0. Callers
				// needing the distinction use validate first.
				lg = Long.valueOf(value).longValue();
			} catch (NumberFormatException ex) {
				lg = 0;
			}
		}
		return lg;
	}

	/**
	 * フィールドのインスタンスの持つ制約を満たしているか検証する。
	 *
	 * @return 数字の場合 0 ですべての条件を満たしている。
	 *         0以外の数字はエラーコード。<br>
	 */
	public int validate() {
		// A blank value that is not required returns ERROR_NONE without the numeric or range
		// check.
		if (isNotNullValue() == false) {
			if (this.isNotNull()) return ERROR_NULL_VALUE;
		} else {
			if (isNumericValue() == false) return ERROR_NOT_NUMERIC;

			// 値
			int ret = validateLimitValue();
			if (ret != ERROR_NONE) return ret;
		}

		return ERROR_NONE;
	}

	/**
	 * フィールドの持つ値を文字列として返す。
	 *
	 * @return 文字列
	 */
	public String toString() {
		return value;
	}

	/**
	 * 必須項目フィールドのチェックを行う。
	 *
	 * @return true なら有効な値が入っている。
	 */
	private boolean isNotNullValue() {
		if (value == null || value.trim().length() <= 0) {
			return false;
		}
		return true;
	}

	/**
	 * 数字の検証を行う。
	 *
	 * @return true なら数字チェックをパスする。
	 */
	private boolean isNumericValue() {
		// NULL
		if (value == null) return false;

		// 全角文字
		int len = value.length();
		// Each character is encoded alone in MS932, and any multi-byte result, such as a
		// full-width digit, is rejected.
		for (int i=0;i<len;i++) {
			byte[] byteArray = null;
			try {
				byteArray = String.valueOf(value.charAt(i)).getBytes(ENCODING);
			} catch (UnsupportedEncodingException ex) {
				return false;
			}
			if (byteArray.length > 1) {
				return false;
			}
		}

		// 数字として例外発生
		try {
			// The value must fit in a long. "9223372036854775808" fails here and yields
			// ERROR_NOT_NUMERIC, not ERROR_TOO_BIG. A decimal point such as "1.0" is also
			// rejected.
			Long.valueOf(value).longValue();
		} catch (NumberFormatException ex) {
			return false;
		}
		return true;
	}

	/**
	 * 値の検証を行う。<br>
	 *
	 * @return 数字の場合 0 ですべての条件を満たしている。
	 *         0以外の数字はエラーコード。<br>
	 */
	private int validateLimitValue() {
		if (isLimitValue()) {
			// The numeric check has already passed in validate, so this is never the 0 fallback.
			long lg = getValue();
			if (lg < getMinValue()) {
				return ERROR_TOO_SMALL;
			}
			if (lg > getMaxValue()) {
				return ERROR_TOO_BIG;
			}
		}
		return ERROR_NONE;
	}
}
