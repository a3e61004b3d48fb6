/*
 * Exercises string and date validation, era conversion in both directions, the eto lookup and a
 * BASE64 round trip with hard-coded arguments, printing each labelled result.
 */
import net.norroria.fivestar.check.DateCheck;
import net.norroria.fivestar.check.StringCheck;
import net.norroria.fivestar.utility.Base64Utility;
import net.norroria.fivestar.utility.DateUtility;

/**
 * fivestar の使用例です。<br>
 * 入力値のチェック、和暦への変換、BASE64 を固定の値で呼び出し、結果を表示します。
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// 入力値のチェック(0 はエラーなし)
		System.out.println("StringCheck abc123 = " + new StringCheck("abc123", StringCheck.TYPE_ALPHABET_NUMERIC).validate());
		// The exclamation mark is outside the alphabet-numeric mask, so this prints a nonzero
		// error code, unlike the line above.
		System.out.println("StringCheck abc!   = " + new StringCheck("abc!", StringCheck.TYPE_ALPHABET_NUMERIC).validate());
		// 2023 is not a leap year, so February 29 is reported as an invalid date.
		System.out.println("DateCheck 2023/02/29 = " + new DateCheck(2023, 2, 29).validate());

		// 西暦と和暦
		System.out.println("1989/01/07 -> " + DateUtility.getSeirekiToWareki(1989, 1, 7));
		// These two dates straddle the era change, giving S64/01/07 for the 7th and H01/01/08 for
		// the 8th.
		System.out.println("1989/01/08 -> " + DateUtility.getSeirekiToWareki(1989, 1, 8));
		System.out.println("H01/01/08 -> " + DateUtility.getWarekiToSeireki(DateUtility.WAREKI_HEISEI, 1, 1, 8));
		System.out.println("2024 eto = " + DateUtility.getEto(2024));

		// BASE64
		String encoded = Base64Utility.encodeBase64("fivestar").trim();
		// The encoder appends CRLF, so it was trimmed away; decoding should return the original
		// text.
		System.out.println("base64 = " + encoded + " -> " + Base64Utility.decodeBase64(encoded));
	}
}
