package net.norroria.fivestar.check;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

/**
 * BigDecimal型の項目に対する4つの制約を検証・保持するクラス。<br>
 * <br>
 * 1. 必須項目か<br>
 * 2. 数字か<br>
 * 3. 小数点以下の長さが許容範囲内か<br>
 * 4. 値が許容範囲内か<br>
 * <br>
 */
public class BigDecimalCheck extends AbstractCheck {
	/** エラーなし */
	public static final int ERROR_NONE = 0;
	/** NULL 値 */
	public static final int ERROR_NULL_VALUE = 1;
	/** 数値でない */
	public static final int ERROR_NOT_NUMERIC = 2;
	/** 小数点以下の許容範囲を下回っている */
	public static final int ERROR_TOO_SCALE_SMALL = 3;
	/** 小数点以下の許容範囲を上回っている */
	public static final int ERROR_TOO_SCALE_BIG = 4;
	/** 許容範囲を下回っている */
	public static final int ERROR_TOO_SMALL = 5;
	/** 許容範囲を上回っている */
	public static final int ERROR_TOO_BIG = 6;

	/** 小数点以下の有効桁数が上下限の範囲内である制約を設ける */
	private boolean limitScaleValue;
	/** 小数点以下の有効桁数の下限値 */
	private int minScaleValue;
	/** 小数点以下の有効桁数の上限値 */
	private int maxScaleValue = Integer.MAX_VALUE;

	/** 値が上下限の範囲内である制約を設ける */
	private boolean limitValue;
	/** 値の下限値 */
	private BigDecimal minValue;
	/** 値の上限値 */
	private BigDecimal maxValue;

	/** 検証値 */
	private String value;

	/**
	 * 検証値を引数に取るコンストラクタ。<br>
	 * 必須項目ではないものとして設定される。<br>
	 * 制約は一切設けられていない。
	 *
	 * @param value 検証値
	 */
	public BigDecimalCheck(String value) {
		// String input is trimmed by setValue, so surrounding blanks never reach the numeric
		// check.
		setValue(value);
	}

	/**
	 * 検証値を引数に取るコンストラクタ。<br>
	 * 必須項目ではないものとして設定される。<br>
	 * 制約は一切設けられていない。
	 *
	 * @param value 検証値
	 */
	public BigDecimalCheck(BigDecimal value) {
		setValue(value);
	}

	/**
	 * 検証値および必須項目フラグを引数に取るコンストラクタ。
	 * 必須項目の場合、必須項目の制約のみが課される。<br>
	 * 数字や値の範囲、小数点以下の長さ等の制約は一切設けられない。<br>
	 *
	 * @param value 検証値
	 * @param notNull true なら必須項目とする。
	 */
	public BigDecimalCheck(String value, boolean notNull) {
		setValue(value);
		setNotNull(notNull);
	}

	/**
	 * 検証値および必須項目フラグを引数に取るコンストラクタ。
	 * 必須項目の場合、必須項目の制約のみが課される。<br>
	 * 数字や値の範囲、小数点以下の長さ等の制約は一切設けられない。<br>
	 *
	 * @param value 検証値
	 * @param notNull true なら必須項目とする。
	 */
	public BigDecimalCheck(BigDecimal value, boolean notNull) {
		setValue(value);
		setNotNull(notNull);
	}

	/**
	 * 値をチェックする制約を含む。
	 * 必須項目フラグがセットされていない場合は、初期値である<B>必須項目ではない</B>ものとして設定される。<br>
	 * しかし、検証値が NULL や 空文字の場合は、数字や他の制約は実行されない。<br>
	 * 数字の制約が実行され、数字であれば値の制約が実行されるのみである。<br>
	 * また小数点以下の長さの制約は実行されない。
	 *
	 * @param value 検証値
	 * @param minValue 値の最小値
	 * @param maxValue 値の最大値
	 */
	public BigDecimalCheck(String value, BigDecimal minValue, BigDecimal maxValue) {
		setValue(value);
		setLimitValue(minValue, maxValue);
	}

	/**
	 * 値をチェックする制約を含む。
	 * 必須項目フラグがセットされていない場合は、初期値である<B>必須項目ではない</B>ものとして設定される。<br>
	 * しかし、検証値が NULL や 空文字の場合は、数字や他の制約は実行されない。<br>
	 * 数字の制約が実行され、数字であれば値の制約が実行されるのみである。<br>
	 * また小数点以下の長さの制約は実行されない。
	 *
	 * @param value 検証値
	 * @param minValue 値の最小値
	 * @param maxValue 値の最大値
	 */
	public BigDecimalCheck(BigDecimal value, BigDecimal minValue, BigDecimal maxValue) {
		setValue(value);
		setLimitValue(minValue, maxValue);
	}

	/**
	 * 値と小数点以下の有効桁数をチェックする制約を含む。
	 * 必須項目フラグがセットされていない場合は、初期値である<B>必須項目ではない</B>ものとして設定される。<br>
	 * しかし、検証値が NULL や 空文字の場合は、数字や他の制約は実行されない。<br>
	 * 数字の制約が実行され、数字であれば小数点以下の有効桁数、値の制約が順次実行される。
	 *
	 * @param value 検証値
	 * @param minValue 値の最小値
	 * @param maxValue 値の最大値
	 * @param minScaleValue 小数点以下の有効桁数の最小値
	 * @param maxScaleValue 小数点以下の有効桁数の最大値
	 */
	public BigDecimalCheck(String value, BigDecimal minValue, BigDecimal maxValue, int minScaleValue, int maxScaleValue) {
		setValue(value);
		setLimitValue(minValue, maxValue);
		setLimitScaleValue(minScaleValue, maxScaleValue);
	}

	/**
	 * 値と小数点以下の有効桁数をチェックする制約を含む。
	 * 必須項目フラグがセットされていない場合は、初期値である<B>必須項目ではない</B>ものとして設定される。<br>
	 * しかし、検証値が NULL や 空文字の場合は、数字や他の制約は実行されない。<br>
	 * 数字の制約が実行され、数字であれば小数点以下の有効桁数、値の制約が順次実行される。
	 *
	 * @param value 検証値
	 * @param minValue 値の最小値
	 * @param maxValue 値の最大値
	 * @param minScaleValue 小数点以下の有効桁数の最小値
	 * @param maxScaleValue 小数点以下の有効桁数の最大値
	 */
	public BigDecimalCheck(BigDecimal value, BigDecimal minValue, BigDecimal maxValue, int minScaleValue, int maxScaleValue) {
		setValue(value);
		setLimitValue(minValue, maxValue);
		setLimitScaleValue(minScaleValue, maxScaleValue);
	}

	/**
	 * 値、小数点以下の有効桁数、必須項目フラグをチェックする制約を含む。
	 * 必須項目フラグは引数として与えられたものになる。<br>
	 * しかし、検証値が NULL や 空文字の場合は、数字や他の制約は実行されない。<br>
	 * 数字の制約が実行され、数字であれば小数点以下の有効桁数、値の制約が順次実行される。<br>
	 *
	 * @param value 検証値
	 * @param notNull true なら必須項目とする。
	 * @param minValue 値の最小値
	 * @param maxValue 値の最大値
	 * @param minScaleValue 小数点以下の有効桁数の最小値
	 * @param maxScaleValue 小数点以下の有効桁数の最大値
	 */
	public BigDecimalCheck(String value, boolean notNull, BigDecimal minValue, BigDecimal maxValue, int minScaleValue, int maxScaleValue) {
		setValue(value);
		setNotNull(notNull);
		setLimitValue(minValue, maxValue);
		setLimitScaleValue(minScaleValue, maxScaleValue);
	}

	/**
	 * 値、小数点以下の有効桁数、必須項目フラグをチェックする制約を含む。
	 * 必須項目フラグは引数として与えられたものになる。<br>
	 * しかし、検証値が NULL や 空文字の場合は、数字や他の制約は実行されない。<br>
	 * 数字の制約が実行され、数字であれば小数点以下の有効桁数、値の制約が順次実行される。<br>
	 *
	 * @param value 検証値
	 * @param notNull true なら必須項目とする。
	 * @param minValue 値の最小値
	 * @param maxValue 値の最大値
	 * @param minScaleValue 小数点以下の有効桁数の最小値
	 * @param maxScaleValue 小数点以下の有効桁数の最大値
	 */
	public BigDecimalCheck(BigDecimal value, boolean notNull, BigDecimal minValue, BigDecimal maxValue, int minScaleValue, int maxScaleValue) {
		setValue(value);
		setNotNull(notNull);
		setLimitValue(minValue, maxValue);
		setLimitScaleValue(minScaleValue, maxScaleValue);
	}

	/**
	 * 検証値の上下限値を設定する。<br>
	 * 引数を null にすることもできる。<br>
	 * 引数に null が指定された場合、その側の上下限値には制限がないものとみなす。
	 *
	 * @param minValue 上下限値の最小値
	 * @param maxValue 上下限値の最大値
	 * @exception IllegalArgumentException minValue あるいは/および maxValue が不正な値の場合
	 */
	public void setLimitValue(BigDecimal minValue, BigDecimal maxValue) {
		// A null on either side skips the order check, so a single open-ended bound can be set
		// alongside the other.
		if (minValue != null && maxValue != null && minValue.compareTo(maxValue) > 0) {
			StringBuffer msg = new StringBuffer();
			msg.append("minValue").append("=").append(minValue)
			.append(",")
			.append("maxValue").append("=").append(maxValue);
			throw new IllegalArgumentException(msg.toString());
		}

		this.minValue = minValue;
		this.maxValue = maxValue;
		// The flag is set even when both bounds are null. validateLimitValue treats a null side as
		// unbounded, so that case behaves like no limit.
		limitValue = true;
	}

	/**
	 * 値の上下限値の制限を撤廃する。
	 */
	public void setUnLimitValue() {
		minValue = null;
		maxValue = null;
		limitValue = false;
	}

	/**
	 * 値の上下限値に制限があるかを取得する。
	 *
	 * @return true なら値の上下限値に制限があり、false なら制限がない。
	 */
	public boolean isLimitValue() {
		return limitValue;
	}

	/**
	 * 最小値を設定する。<br>
	 * 最小値が null な場合は下限値の制約がないものとする。
	 *
	 * @param minValue 最小値
	 * @exception IllegalArgumentException minValue が不正な値の場合
	 */
	public void setMinValue(BigDecimal minValue) {
		// The new minimum is compared with the current maximum. To move the whole range upward,
		// set the maximum first, or this call throws.
		if (minValue != null && maxValue != null && minValue.compareTo(maxValue) > 0) {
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
	 * 最小値を取得する。<br>
	 * 最小値が null な場合は下限値の制約がないものとする。
	 *
	 * @return 最小値
	 */
	public BigDecimal getMinValue() {
		return minValue;
	}

	/**
	 * 最大値を設定する。<br>
	 * 最大値が null な場合は上限値の制約がないものとする。
	 *
	 * @param maxValue 最大値
	 * @exception IllegalArgumentException maxValue が不正な値の場合
	 */
	public void setMaxValue(BigDecimal maxValue) {
		// The new maximum is compared with the current minimum. To move the whole range downward,
		// set the minimum first.
		if (minValue != null && maxValue != null && minValue.compareTo(maxValue) > 0) {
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
	 * 最大値を取得する。<br>
	 * 最大値が null な場合は上限値の制約がないものとする。
	 *
	 * @return 最大値。null な場合は上限値の制約がないものとする。
	 */
	public BigDecimal getMaxValue() {
		return maxValue;
	}

	/**
	 * 小数点以下の有効桁数の上下限値を設定する。
	 *
	 * @param minScaleValue 桁下限値
	 * @param maxScaleValue 桁上限値
	 * @exception IllegalArgumentException minScaleValue あるいは/および maxScaleValue が不正な値の場合
	 */
	public void setLimitScaleValue(int minScaleValue, int maxScaleValue) {
		// Negative bounds are rejected, yet BigDecimal scales can be negative. For example, "1E+3"
		// has scale -3, so with any limit set it fails as ERROR_TOO_SCALE_SMALL.
		if (minScaleValue < 0) {
			StringBuffer msg = new StringBuffer();
			msg.append("minScaleValue").append("=").append(minScaleValue);
			throw new IllegalArgumentException(msg.toString());
		}

		if (maxScaleValue < 0) {
			StringBuffer msg = new StringBuffer();
			msg.append("maxScaleValue").append("=").append(maxScaleValue);
			throw new IllegalArgumentException(msg.toString());
		}

		if (maxScaleValue < minScaleValue) {
			StringBuffer msg = new StringBuffer();
			msg.append("minScaleValue").append("=").append(minScaleValue)
			.append(",")
			.append("maxScaleValue").append("=").append(maxScaleValue);
			throw new IllegalArgumentException(msg.toString());
		}

		// Fields are assigned only after all three checks pass, so a rejected call leaves the
		// previous bounds unchanged.
		this.minScaleValue = minScaleValue;
		this.maxScaleValue = maxScaleValue;
		limitScaleValue = true;
	}

	/**
	 * 桁上下限値の制限を撤廃する。<br>
	 * 上下限値はそれぞれ 0 と Integer.MAX_VALUE に設定される。
	 */
	public void setUnLimitScaleValue() {
		// These defaults (0 and Integer.MAX_VALUE) admit every non-negative scale.
		minScaleValue = 0;
		maxScaleValue = Integer.MAX_VALUE;
		limitScaleValue = false;
	}

	/**
	 * 桁上下限値に制限があるかを取得する。
	 *
	 * @return true なら桁上下限値に制限があり、false なら制限がない。
	 */
	public boolean isLimitScaleValue() {
		return limitScaleValue;
	}

	/**
	 * 桁下限値を設定する。
	 *
	 * @param minScaleValue 桁下限値
	 * @exception IllegalArgumentException minScaleValue が不正な値の場合
	 */
	public void setMinScaleValue(int minScaleValue) {
		if (minScaleValue < 0) {
			StringBuffer msg = new StringBuffer();
			msg.append("minScaleValue").append("=").append(minScaleValue);
			throw new IllegalArgumentException(msg.toString());
		}

		// The check compares against the current maximum, which defaults to Integer.MAX_VALUE. Any
		// non-negative minimum is therefore accepted until a maximum is set.
		if (maxScaleValue < minScaleValue) {
			StringBuffer msg = new StringBuffer();
			msg.append("minScaleValue").append("=").append(minScaleValue)
			.append(",")
			.append("maxScaleValue").append("=").append(maxScaleValue);
			throw new IllegalArgumentException(msg.toString());
		}

		this.minScaleValue = minScaleValue;
		this.limitScaleValue = true;
	}

	/**
	 * 桁下限値を取得する。
	 *
	 * @return 桁下限値
	 */
	public int getMinScaleValue() {
		return minScaleValue;
	}

	/**
	 * 桁上限値を設定する。
	 *
	 * @param maxScaleValue 桁上限値
	 * @exception IllegalArgumentException maxScaleValue が不正な値の場合
	 */
	public void setMaxScaleValue(int maxScaleValue) {
		if (maxScaleValue < 0) {
			StringBuffer msg = new StringBuffer();
			msg.append("maxScaleValue").append("=").append(maxScaleValue);
			throw new IllegalArgumentException(msg.toString());
		}

		// The check compares against the current minimum, which defaults to 0.
		if (maxScaleValue < minScaleValue) {
			StringBuffer msg = new StringBuffer();
			msg.append("minScaleValue").append("=").append(minScaleValue)
			.append(",")
			.append("maxScaleValue").append("=").append(maxScaleValue);
			throw new IllegalArgumentException(msg.toString());
		}

		this.maxScaleValue = maxScaleValue;
		this.limitScaleValue = true;
	}

	/**
	 * 桁上限値を取得する。
	 *
	 * @return 桁上限値
	 */
	public int getMaxScaleValue() {
		return maxScaleValue;
	}

	/**
	 * 検証値を設定する。
	 *
	 * @param value 検証値
	 */
	public void setValue(BigDecimal value) {
		if (value == null) {
			this.value = null;
		} else {
			// BigDecimal.toString may use exponent form. For example, a value with unscaled 1 and
			// scale -3 prints as "1E+3". That form is still parsed back with the same scale.
			this.value = value.toString();
		}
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
	 * BigDecimal型の検証値を取得する。<br>
	 * 数字でない場合は null が返される。
	 *
	 * @return BigDecimal型の検証値。数字でない場合は null。
	 */
	public BigDecimal getValue() {
		BigDecimal bd = null;
		// Returns null unless the numeric check passes. The validators below call this only after
		// validate has confirmed the value is numeric.
		if (isNumericValue()) {
			try {
				bd = new BigDecimal(value);
			} catch (NumberFormatException ex) {
				bd = null;
			}
		}
		return bd;
	}

	/**
	 * フィールドのインスタンスの持つ制約を満たしているか検証する。
	 *
	 * @return 数字の場合 0 ですべての条件を満たしている。
	 *         0以外の数字はエラーコード。<br>
	 */
	public int validate() {
		// Checks run in this order: blank, numeric, scale, then range. The first failure's code is
		// returned. A blank value that is not required returns ERROR_NONE without any further
		// check.
		if (isNotNullValue() == false) {
			if (this.isNotNull()) return ERROR_NULL_VALUE;
		} else {
			if (isNumericValue() == false) return ERROR_NOT_NUMERIC;

			// 有効桁数
			int ret = validateLimitScale();
			if (ret != ERROR_NONE) return ret;

			// 値
			ret = validateLimitValue();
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

		// マイナス記号が連続している
		if (value.indexOf("--") != -1) return false;

		// 空文字
		int len = value.length();
		if (len == 0) {
			return false;
		}

		// 全角文字
		for (int i=0;i<len;i++) {
			// Each character is encoded alone in MS932, and any multi-byte result is rejected.
			// This excludes full-width digits such as "１", which BigDecimal itself would otherwise
			// parse.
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
			// This parse is the final test. It accepts a sign, a decimal point and an exponent,
			// e.g. "1.5e3".
			new BigDecimal(value);
		} catch (NumberFormatException ex) {
			return false;
		}
		return true;
	}

	/**
	 * 小数点以下の有効桁数を検証する。
	 *
	 * @return 数字の場合 0 ですべての条件を満たしている。
	 *         0以外の数字はエラーコード。<br>
	 */
	private int validateLimitScale() {
		if (isLimitScaleValue()) {
			// Scale counts trailing zeros: "1.50" has scale 2, while "1.5" has scale 1.
			if (getValue().scale() < getMinScaleValue()) {
				return ERROR_TOO_SCALE_SMALL;
			}
			if (getValue().scale() > getMaxScaleValue()) {
				return ERROR_TOO_SCALE_BIG;
			}
		}
		return ERROR_NONE;
	}

	/**
	 * 値の上下限値を検証する。
	 *
	 * @return 数字の場合 0 ですべての条件を満たしている。
	 *         0以外の数字はエラーコード。<br>
	 */
	private int validateLimitValue() {
		if (isLimitValue()) {
			BigDecimal min = getMinValue();
			// compareTo ignores scale, so "2.0" is equal to a minimum of 2 and passes.
			if (min != null && getValue().compareTo(min) < 0) {
				return ERROR_TOO_SMALL;
			}

			BigDecimal max = getMaxValue();
			if (max != null && getValue().compareTo(max) > 0) {
				return ERROR_TOO_BIG;
			}
		}
		return ERROR_NONE;
	}
}
