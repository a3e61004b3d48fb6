/*
 * Each test builds a value-check object from an input and its limits, calls validate, and compares
 * the returned code with that class's ERROR_ constants. The methods cover character-type masks and
 * byte lengths for strings, integer ranges, decimal scale and range in validate order, and
 * calendar validity for dates and date-times.
 */
package net.norroria.fivestar.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * 値チェッククラス(StringCheck, NumberCheck, BigDecimalCheck, DateCheck)のテストです。
 */
public class CheckTest {

	/**
	 * 文字種のマスクによる許可と拒否。
	 */
	@Test
	public void testStringCharacterType() {
		assertEquals(StringCheck.ERROR_NONE, new StringCheck("abc123", StringCheck.TYPE_ALPHABET_NUMERIC).validate());
		// The exclamation mark is outside the alphabet-numeric mask but inside the ASCII mask used
		// on the next line.
		assertEquals(StringCheck.ERROR_INVALID_CHARACTER_TYPE, new StringCheck("abc!", StringCheck.TYPE_ALPHABET_NUMERIC).validate());
		assertEquals(StringCheck.ERROR_NONE, new StringCheck("abc!1", StringCheck.TYPE_ASCII).validate());
		// 半角カナはカナ、全角文字はSJIS
		assertEquals(StringCheck.ERROR_NONE, new StringCheck("ab1ｱｲ", StringCheck.TYPE_ANK).validate());
		// Full-width katakana is rejected by the ANK mask, while the next line accepts it,
		// together with kanji, under SJIS.
		assertEquals(StringCheck.ERROR_INVALID_CHARACTER_TYPE, new StringCheck("アイ", StringCheck.TYPE_ANK).validate());
		assertEquals(StringCheck.ERROR_NONE, new StringCheck("日本アイ", StringCheck.TYPE_SJIS).validate());
	}

	/**
	 * 必須項目と文字列長(バイト数)の上下限。
	 */
	@Test
	public void testStringRequiredAndLength() {
		// With required set, an empty string counts as a missing value; the next line shows that
		// null passes when not required.
		assertEquals(StringCheck.ERROR_NULL_VALUE, new StringCheck("", true).validate());
		assertEquals(StringCheck.ERROR_NONE, new StringCheck(null, false).validate());
		// The bounds 3 to 5 are inclusive: two characters is too short, three passes and six is
		// too long.
		assertEquals(StringCheck.ERROR_TOO_SHORT, new StringCheck("ab", StringCheck.TYPE_ANY, 3, 5).validate());
		assertEquals(StringCheck.ERROR_NONE, new StringCheck("abc", StringCheck.TYPE_ANY, 3, 5).validate());
		assertEquals(StringCheck.ERROR_TOO_LONG, new StringCheck("abcdef", StringCheck.TYPE_ANY, 3, 5).validate());
		// バイト数は MS932 で数える(全角1文字は2バイト)
		assertEquals(StringCheck.ERROR_NONE, new StringCheck("日本", StringCheck.TYPE_ANY, 4, 4).validate());
		// trim 指定のコンストラクタは前後の空白を除いてからチェックする
		assertEquals(StringCheck.ERROR_NONE, new StringCheck(" ab ", true, StringCheck.TYPE_ALPHABET, 2, 2, true).validate());
		// A maximum below the minimum is rejected by the constructor, before validate is ever
		// reached.
		try {
			new StringCheck("abc", StringCheck.TYPE_ANY, 5, 3);
			fail();
		} catch (IllegalArgumentException e) {
			// 上限が下限未満
		}
	}

	/**
	 * 整数の必須、数字、範囲のチェック。
	 */
	@Test
	public void testNumber() {
		// Surrounding spaces are ignored, and the upper bound 10 is inclusive.
		assertEquals(NumberCheck.ERROR_NONE, new NumberCheck(" 10 ", 1, 10).validate());
		assertEquals(NumberCheck.ERROR_TOO_SMALL, new NumberCheck("0", 1, 10).validate());
		assertEquals(NumberCheck.ERROR_TOO_BIG, new NumberCheck("11", 1, 10).validate());
		// Full-width digits do not count as numeric.
		assertEquals(NumberCheck.ERROR_NOT_NUMERIC, new NumberCheck("１２", 1, 100).validate());
		// A decimal point makes the value non-numeric for the integer check.
		assertEquals(NumberCheck.ERROR_NOT_NUMERIC, new NumberCheck("1.0").validate());
		assertEquals(NumberCheck.ERROR_NULL_VALUE, new NumberCheck(" ", true).validate());
	}

	/**
	 * 小数の数字、小数点以下桁数、範囲のチェックを、validate の順に確認する。
	 */
	@Test
	public void testBigDecimal() {
		BigDecimal min = new BigDecimal("0");
		BigDecimal max = new BigDecimal("10");
		// Here 1 and 2 are the minimum and maximum number of fractional digits, and 0 to 10 is the
		// value range.
		assertEquals(BigDecimalCheck.ERROR_NONE, new BigDecimalCheck("9.99", min, max, 1, 2).validate());
		assertEquals(BigDecimalCheck.ERROR_NOT_NUMERIC, new BigDecimalCheck("1--2", min, max, 1, 2).validate());
		// 桁数は範囲より先に判定される
		assertEquals(BigDecimalCheck.ERROR_TOO_SCALE_BIG, new BigDecimalCheck("11.123", min, max, 1, 2).validate());
		// An integer has zero fractional digits, one below the minimum.
		assertEquals(BigDecimalCheck.ERROR_TOO_SCALE_SMALL, new BigDecimalCheck("5", min, max, 1, 2).validate());
		assertEquals(BigDecimalCheck.ERROR_TOO_BIG, new BigDecimalCheck("10.5", min, max, 1, 2).validate());
		// These values reach the range check only because their single fractional digit is within
		// the allowed scale.
		assertEquals(BigDecimalCheck.ERROR_TOO_SMALL, new BigDecimalCheck("-0.1", min, max, 1, 2).validate());
		assertEquals(BigDecimalCheck.ERROR_NULL_VALUE, new BigDecimalCheck((String) null, true).validate());
	}

	/**
	 * 日付・日時の妥当性と必須のチェック。
	 */
	@Test
	public void testDate() {
		// 2023 is not a leap year, while 2024 on the next line is.
		assertEquals(DateCheck.ERROR_INVALID_DATE, new DateCheck(2023, 2, 29).validate());
		assertEquals(DateCheck.ERROR_NONE, new DateCheck(2024, 2, 29).validate());
		// Blank parts with required set give a missing-value code; without required, the next line
		// accepts all-empty input.
		assertEquals(DateCheck.ERROR_NULL_VALUE, new DateCheck(" ", "", null, true).validate());
		assertEquals(DateCheck.ERROR_NONE, new DateCheck("", "", "").validate());
		// Full-width digits and month 13 are both reported as invalid dates, not as a separate
		// code.
		assertEquals(DateCheck.ERROR_INVALID_DATE, new DateCheck("２０２４", "1", "1").validate());
		assertEquals(DateCheck.ERROR_INVALID_DATE, new DateCheck("2024", "13", "1").validate());
		assertEquals(DateCheck.ERROR_NONE, new DateCheck(2024, 1, 1, 23, 59, 59).validate());
		// Hour 24 is out of range; 23:59:59 is the last accepted time.
		assertEquals(DateCheck.ERROR_INVALID_DATE, new DateCheck(2024, 1, 1, 24, 0, 0).validate());
		assertEquals(DateCheck.ERROR_NONE, new DateCheck(new Date(), true).validate());
		// 午後の時刻は24時間制で保持する
		assertEquals(15, new DateCheck(new GregorianCalendar(2024, 0, 1, 15, 0, 0).getTime()).getHourToNumber());
		// 年月日から組み立てた日付も文字列にできる
		assertEquals(new GregorianCalendar(2024, 0, 2).getTime().toString(), new DateCheck(2024, 1, 2).toString());
	}
}
