/*
 * Checks DateUtility's static helpers with fixed inputs and a few values relative to today:
 * formatting and day addition, month lengths and leap years, age and day differences, era
 * conversion both ways, eto and weekdays, and the shape of system date strings.
 */
package net.norroria.fivestar.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * DateUtility のテストです。
 */
public class DateUtilityTest {

	/**
	 * フォーマット(不正な日付は年/月/日のまま)と日数の加算。
	 */
	@Test
	public void testFormatAndAddDate() {
		assertEquals("2024/01/05", DateUtility.format(2024, 1, 5));
		assertEquals("2024/2/30", DateUtility.format("2024", "2", "30"));
		// GregorianCalendar months are zero-based, so 0 is January.
		assertEquals("20240105", DateUtility.format(new GregorianCalendar(2024, 0, 5).getTime(), "yyyyMMdd"));
		// One day past January 31 rolls into February, and the next line rolls over the year end.
		assertEquals("2024/02/01", DateUtility.addDate(2024, 1, 31, 1));
		assertEquals("2024/01/01", DateUtility.addDate(2023, 12, 31, 1));
	}

	/**
	 * 月末日、閏年、年齢、日数差。
	 */
	@Test
	public void testCalendarRules() {
		assertEquals(29, DateUtility.getLastDay(2024, 2));
		assertEquals(28, DateUtility.getLastDay("2023", "2"));
		// Month 13 gives 0 instead of a day count.
		assertEquals(0, DateUtility.getLastDay(2023, 13));
		assertTrue(DateUtility.isLeapYear(2000));
		// 1900 is divisible by 100 but not by 400, so it is not a leap year, while 2000 is.
		assertFalse(DateUtility.isLeapYear(1900));

		LocalDate birthday = LocalDate.now().minusYears(20);
		assertEquals(20, DateUtility.getAge(birthday.getYear(), birthday.getMonthValue(), birthday.getDayOfMonth()));
		// A birthday that falls tomorrow has not yet been reached this year, so the age is one
		// less than 20.
		LocalDate tomorrow = LocalDate.now().plusDays(1).minusYears(20);
		assertEquals(19, DateUtility.getAge(tomorrow.getYear(), tomorrow.getMonthValue(), tomorrow.getDayOfMonth()));
		// An impossible birth date yields -1.
		assertEquals(-1, DateUtility.getAge(2023, 2, 29));

		// February 28 to March 1 in 2024 crosses February 29, giving 2 days.
		assertEquals(2, DateUtility.getDiffDate(new GregorianCalendar(2024, 1, 28).getTime(),
				new GregorianCalendar(2024, 2, 1).getTime()));
	}

	/**
	 * 和暦(元号の切り替わり)、干支、曜日。
	 */
	@Test
	public void testJapaneseCalendar() {
		assertEquals("S64/01/07", DateUtility.getSeirekiToWareki(1989, 1, 7));
		assertEquals("H01/01/08", DateUtility.getSeirekiToWareki("1989", "1", "8"));
		// This is the earliest date converted; the day before gives null.
		assertEquals("M01/09/08", DateUtility.getSeirekiToWareki(1868, 9, 8));
		// H ends on 2019-04-30 and R year 1 begins on 2019-05-01.
		assertEquals("H31/04/30", DateUtility.getSeirekiToWareki(2019, 4, 30));
		assertEquals("R01/05/01", DateUtility.getSeirekiToWareki(2019, 5, 1));
		// R year n maps to 2018 + n, so 8 gives 2026.
		assertEquals("2026/12/13", DateUtility.getWarekiToSeireki("R", 8, 12, 13));
		assertNull(DateUtility.getSeirekiToWareki(1868, 9, 7));
		assertEquals("1989/01/07", DateUtility.getWarekiToSeireki("S", 64, 1, 7));
		assertEquals("1926/12/25", DateUtility.getWarekiToSeireki("S", "1", "12", "25"));
		// An unknown era letter gives null.
		assertNull(DateUtility.getWarekiToSeireki("X", 1, 1, 1));
		assertEquals(DateUtility.ETO_NE, DateUtility.getEto(2020));
		assertEquals(DateUtility.ETO_TATSU, DateUtility.getEto("2024"));
		assertEquals(DateUtility.MONDAY_JA, DateUtility.getWeekToJa(2024, 1, 1));
		assertEquals(DateUtility.SUNDAY_JA, DateUtility.getWeekToJa(new GregorianCalendar(2024, 0, 7).getTime()));
	}

	/**
	 * システム日付・時刻の文字列の形。
	 */
	@Test
	public void testSystemStrings() {
		// Only the pattern is checked, since the values depend on the clock.
		assertTrue(DateUtility.getSystemDate().matches("\\d{4}/\\d{2}/\\d{2}"));
		assertTrue(DateUtility.getSystemTime().matches("\\d{2}:\\d{2}:\\d{2}"));
		assertTrue(DateUtility.getSystemMilliTime().matches("\\d{2}:\\d{2}:\\d{2}\\.\\d{3}"));
		assertTrue(DateUtility.getSystemDateMilliTime().matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2}\\.\\d{3}"));
	}
}
