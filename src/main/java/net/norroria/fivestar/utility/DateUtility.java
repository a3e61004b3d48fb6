package net.norroria.fivestar.utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import net.norroria.fivestar.check.DateCheck;

/**
 * 日付関連のユーティリティクラスです。<br>
 * 
 */
public class DateUtility {

	/**
	 * Quoted slashes are literals in SimpleDateFormat; year 2024, month 3, day 5 gives
	 * "2024/03/05".
	 */
	private static final String DEFAULT_FORMAT = "yyyy'/'MM'/'dd";

	/**
	 * getWarekiToSeireki matches these codes with a case-sensitive equals, so only these exact
	 * letters are accepted.
	 */
	public static final String WAREKI_MEIJI = "M";
	public static final String WAREKI_TAISHO = "T";
	public static final String WAREKI_SHOWA = "S";
	public static final String WAREKI_HEISEI = "H";
	public static final String WAREKI_REIWA = "R";

	/**
	 * The order must start with 子, since getEto maps index 0 to it.
	 */
	public static final String ETO_NE = "子";
	public static final String ETO_USHI = "丑";
	public static final String ETO_TORA = "寅";
	public static final String ETO_U = "卯";
	public static final String ETO_TATSU = "辰";
	public static final String ETO_MI = "巳";
	public static final String ETO_UMA = "午";
	public static final String ETO_HITSUJI = "未";
	public static final String ETO_SARU = "申";
	public static final String ETO_TORI = "酉";
	public static final String ETO_INU = "戌";
	public static final String ETO_I = "亥";

	public static final String SUNDAY_JA = "日";
	public static final String MONDAY_JA = "月";
	public static final String TUESDAY_JA = "火";
	public static final String WEDNESDAY_JA = "水";
	public static final String THURSDAY_JA = "木";
	public static final String FRIDAY_JA = "金";
	public static final String SATURDAY_JA = "土";

	// 和暦テーブル
	// 開始日,終了日,和暦
	private static final String [][] WAREKI_TABLE = new String [][] {
		{"18680908", "19120729", WAREKI_MEIJI},
		{"19120730", "19261224", WAREKI_TAISHO},
		{"19261225", "19890107", WAREKI_SHOWA},
		{"19890108", "20190430", WAREKI_HEISEI},
		{"20190501", "99991231", WAREKI_REIWA}
	};

	/**
	 * 干支テーブル
	 */
	private static final String [] ETO_TABLE = new String [] {
		ETO_NE,
		ETO_USHI,
		ETO_TORA,
		ETO_U,
		ETO_TATSU,
		ETO_MI,
		ETO_UMA,
		ETO_HITSUJI,
		ETO_SARU,
		ETO_TORI,
		ETO_INU,
		ETO_I
	};

	/**
	 * The order must start with Sunday: Calendar.DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), and
	 * getWeekToJa subtracts 1.
	 */
	private static final String [] WEEK_JA_TABLE = new String [] {
		SUNDAY_JA,
		MONDAY_JA,
		TUESDAY_JA,
		WEDNESDAY_JA,
		THURSDAY_JA,
		FRIDAY_JA,
		SATURDAY_JA
	};

	/**
	 * コンストラクタ
	 */
	protected DateUtility() {
		super();
		throw new UnsupportedOperationException();
	}

	/**
	 * 日付をフォーマットします。<br>
	 * デフォルトは、yyyy'/'MM'/'ddにフォーマットされます。<br>
	 *
	 * @param value 対象日付
	 * @return フォーマットされた文字列
	 */
	public static String format(final Date value) {

		return format(value,null);
	}

	/**
	 * 日付をフォーマットします。<br>
	 *
	 * @param value  対象日付
	 * @param format フォーマット形式
	 * @return フォーマットされた文字列
	 */
	public static String format(final Date value, final String format) {

		final Calendar calendar = new GregorianCalendar();

		// A null date yields an empty string rather than an exception.
		if( value == null ) {

			return "";
		}

		calendar.setTime(value);
		final int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based; adding 1 gives 1-12, which insideFormat turns back to
		// 0-based.
		final int month = calendar.get(Calendar.MONTH) + 1;
		final int day = calendar.get(Calendar.DATE);

		return insideFormat(year,month,day,format);
	}

	/**
	 * 日付をフォーマットします。<br>
	 * デフォルトは、yyyy'/'MM'/'ddにフォーマットされます。<br>
	 *
	 * @param year 対象日付（年）
	 * @param month 対象日付（月）
	 * @param day 対象日付（日）
	 * @return フォーマットされた文字列
	 */
	public static String format(final String year, final String month, final String day) {

		return format(year, month, day, null);
	}

	/**
	 * 日付をフォーマットします。<br>
	 * yyyy'/'MM'/'ddにフォーマットされます。<br>
	 *
	 * @param year 対象日付（年）
	 * @param month 対象日付（月）
	 * @param day 対象日付（日）
	 * @return フォーマットされた文字列
	 */
	public static String format(final int year, final int month, final int day) {

		return format(year, month, day, null);
	}

	/**
	 * 日付をフォーマットします。<br>
	 *
	 * @param year 対象日付（年）
	 * @param month 対象日付（月）
	 * @param day 対象日付（日）
	 * @param format フォーマット形式
	 * @return フォーマットされた文字列
	 */
	public static String format(final String year, final String month, final String day, final String format) {

		// parseInt throws NumberFormatException on null or non-numeric text.
		final int intYear = Integer.parseInt(year);
		final int intMonth = Integer.parseInt(month);
		final int intDay = Integer.parseInt(day);

		return insideFormat(intYear,intMonth,intDay,format);
	}

	/**
	 * 日付をフォーマットします。<br>
	 *
	 * @param year 対象日付（年）
	 * @param month 対象日付（月）
	 * @param day 対象日付（日）
	 * @param format フォーマット形式
	 * @return フォーマットされた文字列
	 */
	public static String format(final int year, final int month, final int day, final String format) {

		return insideFormat(year,month,day,format);
	}

	/**
	 * 内部フォーマットを実行します。<br>
	 */
	private static String insideFormat(final int year, final int month, final int day, final String format) {

		String result = "";

		try {
			GregorianCalendar calendar  = new GregorianCalendar(year, month - 1, day);
			// Non-lenient mode makes getTime throw IllegalArgumentException for month 13 or day 30
			// of February instead of rolling over. That exception, and an invalid pattern passed
			// as format, both fall into the catch, which returns unpadded "2023/2/30".
			calendar.setLenient(false);
			SimpleDateFormat formatter;

			if (format == null) {

				formatter = new SimpleDateFormat(DEFAULT_FORMAT);
			} else {

				formatter = new SimpleDateFormat(format);
			}
			// SimpleDateFormat is not thread-safe, so it must not become a shared static here.
			result = formatter.format(calendar.getTime());
		} catch (IllegalArgumentException ex) {

			// 不正な日付の場合は、年/月/日をそのまま連結して返す
			result = new StringBuilder(String.valueOf(year)).append("/").append(month).append("/").append(day).toString();
		}

		return result;
	}

	/**
	 * システム日付を取得します。<br>
	 *
	 * @return システム年月日
	 */
	public static String getSystemDate() {

		// getCurrentDateTime returns "yyyy/MM/dd HH:mm:ss.SSS", 23 characters. These offsets take
		// the first 10 (date), first 19 (to seconds), 11-19 (time) or from 11 (time with ms), and
		// assume a four-digit year.
		return getCurrentDateTime().substring(0, 10);
	}

	/**
	 * システム日時を取得します。<br>
	 *
	 * @return システム年月日時
	 */
	public static String getSystemDateTime() {

		return getCurrentDateTime().substring(0,19);
	}

	/**
	 * システム日時(msec)を取得します。<br>
	 *
	 * @return システム年月日(ミリ秒)
	 */
	public static String getSystemDateMilliTime() {

		return getCurrentDateTime();
	}

	/**
	 * システム時刻を取得します。<br>
	 *
	 * @return システム時分秒
	 */
	public static String getSystemTime() {

		return getCurrentDateTime().substring(11,11+8);
	}

	/**
	 * システム時刻(msec)を取得します。<br>
	 *
	 * @return システム時分秒(ミリ秒)
	 */
	public static String getSystemMilliTime() {

		return getCurrentDateTime().substring(11);
	}

	/**
	 * 指定した日付の月の末日を返します。<br>
	 *
	 * @param date 対象日付
	 * @return 月の末日
	 */
	public static int getLastDay(final Date date) {

		final Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);

		final int iYear = calendar.get(Calendar.YEAR);
		final int iMonth = calendar.get(Calendar.MONTH) + 1;

		return getLastDay(iYear,iMonth);
	}

	/**
	 * 指定した日付の月の末日を返します。<br>
	 *
	 * @param sYear 対象年
	 * @param sMonth 対象月
	 * @return 月の末日
	 */
	public static int getLastDay(final String sYear, final String sMonth) {

		final int iYear = Integer.parseInt(sYear);
		final int iMonth = Integer.parseInt(sMonth);

		return getLastDay(iYear,iMonth);
	}

	/**
	 * 指定した日付の月の末日を返します。<br>
	 *
	 * @param iYear 対象年
	 * @param iMonth 対象月
	 * @return 月の末日
	 */
	public static int getLastDay(final int iYear, final int iMonth) {

		// Day 1 exists in every month, so the check depends only on year and month; an invalid
		// pair returns 0.
		final DateCheck check = new DateCheck(iYear,iMonth,1);

		if( check.validate() != DateCheck.ERROR_NONE ) {

			return 0;
		}

		final GregorianCalendar gc = new GregorianCalendar(iYear,iMonth - 1,1);

		// getActualMaximum follows leap years: February 2024 gives 29, February 2023 gives 28.
		return gc.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 誕生日から現在の満の年齢を返します。<br>
	 * 
	 * @param date 誕生日
	 * @return 年齢
	 */
	public static int getAge(final Date date) {

		final Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);

		final int iYear = calendar.get(Calendar.YEAR);
		final int iMonth = calendar.get(Calendar.MONTH) + 1;
		final int iDay = calendar.get(Calendar.DATE);

		return getAge(iYear,iMonth,iDay);
	}

	/**
	 * 誕生日から現在の満の年齢を返します。<br>
	 * 
	 * @param sYear  誕生年
	 * @param sMonth 誕生月
	 * @param sDay   誕生日
	 * @return 年齢
	 */
	public static int getAge(final String sYear, final String sMonth, final String sDay) {

		final int iYear = Integer.parseInt(sYear);
		final int iMonth = Integer.parseInt(sMonth);
		final int iDay = Integer.parseInt(sDay);

		return getAge(iYear,iMonth,iDay);
	}

	/**
	 * 誕生日から現在の満の年齢を返します。<br>
	 * 
	 * @param iYear  誕生年
	 * @param iMonth 誕生月
	 * @param iDay   誕生日
	 * @return 年齢
	 */
	public static int getAge(final int iYear, final int iMonth, final int iDay) {

		final DateCheck dateCheck = new DateCheck(iYear,iMonth,iDay);
		final int checkResult = dateCheck.validate();

		if( checkResult != DateCheck.ERROR_NONE ) {

			// -1 means either an invalid date or, further down, a birth date in the future.
			return -1;
		}

		final Calendar now = Calendar.getInstance();
		final int nowYear = now.get(Calendar.YEAR);
		final int nowMonth = now.get(Calendar.MONTH);
		final int nowDay = now.get(Calendar.DATE);

		final Calendar birth = new GregorianCalendar();
		// The values are already validated. Both month values are 0-based, so the comparison below
		// stays consistent. Someone born on 29 February gains a year on 1 March in non-leap years.
		birth.set(iYear, iMonth - 1, iDay);
		final int birthYear = birth.get(Calendar.YEAR);
		final int birthMonth = birth.get(Calendar.MONTH);
		final int birthDay = birth.get(Calendar.DATE);

		// 年齢を計算
		int age = nowYear - birthYear;

		// まだ誕生日が来ていない場合は、１引く
		if( nowMonth < birthMonth ){

		    age--;
		} else if( (nowMonth == birthMonth) && (nowDay < birthDay) ) {

		    age--;
		}

		if (age < 0) {

			return -1;
		}

		return age;
	}

	/**
	 * 閏年かどうかを判断します。<br>
	 * 
	 * @param date 日付
	 * @return true：閏年である、false：閏年でない。
	 */
	public static boolean isLeapYear(final Date date) {

		final Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);

		return isLeapYear(calendar.get(Calendar.YEAR));
	}

	/**
	 * 閏年かどうかを判定します。<br>
	 * 
	 * @param sYear 年
	 * @return true：閏年である、false：閏年でない。
	 */
	public static boolean isLeapYear(final String sYear) {

		return isLeapYear(Integer.parseInt(sYear));
	}

	/**
	 * 閏年かどうかを判定します。<br>
	 * 
	 * @param iYear 年
	 * @return true：閏年である、false：閏年でない。
	 */
	public static boolean isLeapYear(final int iYear) {

		// Only the argument passed to isLeapYear matters. Before the Gregorian cutover
		// GregorianCalendar uses Julian rules. After it, 1900 is not a leap year and 2000 is.
		final GregorianCalendar cal = new GregorianCalendar(iYear,1,1);

		return cal.isLeapYear(iYear);
	}

	/**
	 * 西暦から干支へ変換します。<br>
	 * 
	 * @param date 西暦
	 * @return 干支
	 */
	public static String getEto(final Date date) {

		final Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);

		return getEto(calendar.get(Calendar.YEAR));
	}

	/**
	 * 西暦から干支へ変換します。<br>
	 * 
	 * @param sYear 西暦年
	 * @return 干支
	 */
	public static String getEto(final String sYear) {

		return getEto(Integer.parseInt(sYear));
	}

	/**
	 * 西暦から干支へ変換します。<br>
	 * 
	 * @param iYear 西暦年
	 * @return 干支
	 */
	public static String getEto(final int iYear) {

		// Year 2020 gives (2020 + 8) % 12 = 0, that is 子. For years below -8 the remainder is
		// negative and the array access throws.
		int index = (iYear + 8) % 12;
		
		return ETO_TABLE[index];
	}

	/**
	 * 西暦から和暦へ変換します。<br>
	 * 
	 * @param date 西暦日付
	 * @return 和暦
	 */
	public static String getSeirekiToWareki(final Date date) {

		final Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		final int iYear = calendar.get(Calendar.YEAR);
		final int iMonth = calendar.get(Calendar.MONTH) + 1;
		final int iDay = calendar.get(Calendar.DATE);

		return getSeirekiToWareki(iYear,iMonth,iDay);
	}

	/**
	 * 西暦から和暦へ変換します。<br>
	 * 
	 * @param sYear  西暦年
	 * @param sMonth 西暦月
	 * @param sDay   西暦日
	 * @return 和暦
	 */
	public static String getSeirekiToWareki(final String sYear, final String sMonth, final String sDay) {

		final int iYear = Integer.parseInt(sYear);
		final int iMonth = Integer.parseInt(sMonth);
		final int iDay = Integer.parseInt(sDay);

		return getSeirekiToWareki(iYear,iMonth,iDay);
	}

	/**
	 * 西暦から和暦へ変換します。<br>
	 * 
	 * @param iYear  西暦年
	 * @param iMonth 西暦月
	 * @param iDay   西暦日
	 * @return 和暦
	 */
	public static String getSeirekiToWareki(final int iYear, final int iMonth, final int iDay) {

		final DateCheck dateCheck = new DateCheck(iYear,iMonth,iDay);
		final int checkResult = dateCheck.validate();

		if( checkResult != DateCheck.ERROR_NONE ) {

			return null;
		}

		int year = -1;
		// The yyyyMMdd form makes string comparison with the table match date order, provided the
		// year has four digits.
		final String ymd = format(iYear,iMonth,iDay,"yyyyMMdd");

		int index = 0;
		// The loop stops at the first row whose start-end range holds the date. If none does,
		// index ends at the table length and null is returned, e.g. for dates before the first
		// row.
		for (index = 0; index < WAREKI_TABLE.length; index++) {
			if (ymd.compareTo(WAREKI_TABLE[index][0]) < 0) {
				continue;
			}

			if (ymd.compareTo(WAREKI_TABLE[index][1]) > 0) {
				continue;
			}

			break;
		}

		if (index < WAREKI_TABLE.length) {
			String sYear = WAREKI_TABLE[index][0].substring(0, 4);
			// The era year counts from 1 in the start year: 2019-05-01 gives 2019 - 2019 + 1 = 1,
			// "R01/05/01".
			year = iYear - Integer.parseInt(sYear) + 1;

			final StringBuffer wareki = new StringBuffer();
			wareki.append(WAREKI_TABLE[index][2])
						.append(StringUtility.lPad(String.valueOf(year),2,"0"))
						.append("/")
						.append(StringUtility.lPad(String.valueOf(iMonth),2,"0"))
						.append("/")
						.append(StringUtility.lPad(String.valueOf(iDay),2,"0"));

			return wareki.toString();
		}

		return null;
	}

	/**
	 * 和暦を西暦へ変換します。<br>
	 * 
	 * @param gengou 元号
	 * @param sYear  和暦年
	 * @param sMonth 和暦月
	 * @param sDay   和暦日
	 * @return 西暦
	 */
	public static String getWarekiToSeireki(final String gengou, final String sYear, final String sMonth, final String sDay) {

		final int iYear = Integer.parseInt(sYear);
		final int iMonth = Integer.parseInt(sMonth);
		final int iDay = Integer.parseInt(sDay);

		return getWarekiToSeireki(gengou,iYear,iMonth,iDay);
	}

	/**
	 * 和暦を西暦へ変換します。<br>
	 * 
	 * @param gengou 元号
	 * @param iYear  和暦年
	 * @param iMonth 和暦月
	 * @param iDay   和暦日
	 * @return 西暦
	 */
	public static String getWarekiToSeireki(final String gengou, final int iYear, final int iMonth, final int iDay) {

		// A null or unknown gengou matches no row and gives null.
		int index = 0;

		for (index = 0; index < WAREKI_TABLE.length; index++) {
			if(WAREKI_TABLE[index][2].equals(gengou)) {

				break;
			}
		}

		if (index >= WAREKI_TABLE.length) {
			return null;
		}

		String sYear = WAREKI_TABLE[index][0].substring(0,4);
		// The western year is the start year + iYear - 1, so R 1 gives 2019. The date is not
		// checked against the era's own range: H 31/12/01 gives 2019/12/01.
		final int year = Integer.parseInt(sYear) + iYear - 1;

		final DateCheck dateCheck = new DateCheck(year,iMonth,iDay);
		final int checkResult = dateCheck.validate();

		if( checkResult != DateCheck.ERROR_NONE ) {

			return null;
		}

		return format(year,iMonth,iDay);
	}

	/**
	 * 指定された年月日に日数の加算を行います。<br>
	 * 
	 * @param date   開始日付
	 * @param amount 加算日数
	 * @return フォーマットされた日付
	 */
	public static String addDate(final Date date, final int amount) {

		final Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);

		final int iYear = calendar.get(Calendar.YEAR);
		final int iMonth = calendar.get(Calendar.MONTH) + 1;
		final int iDay = calendar.get(Calendar.DATE);

		return addDate(iYear, iMonth, iDay, amount);
	}
	/**
	 * 指定された年月日に日数の加算を行います。<br>
	 * 
	 * @param sYear  開始年
	 * @param sMonth 開始月
	 * @param sDay   開始日
	 * @param amount 加算日数
	 * @return フォーマットされた日付
	 */
	public static String addDate(final String sYear, final String sMonth, final String sDay, final int amount) {

		final int iYear = Integer.parseInt(sYear);
		final int iMonth = Integer.parseInt(sMonth);
		final int iDay = Integer.parseInt(sDay);

		return addDate(iYear, iMonth, iDay, amount);
	}

	/**
	 * 指定された年月日に日数の加算を行います。<br>
	 * 
	 * @param iYear  開始年
	 * @param iMonth 開始月
	 * @param iDay   開始日
	 * @param amount 加算日数
	 * @return フォーマットされた日付
	 */
	public static String addDate(final int iYear, final int iMonth, final int iDay, final int amount) {

		// 日数加算
		Calendar calendar = Calendar.getInstance();
		// The calendar is lenient, so an invalid start date rolls over instead of failing. add
		// carries across months and years (1/31 + 1 gives 2/1), and a negative amount subtracts.
		// Only year, month and day are read, so the current time of day in the calendar has no
		// effect.
		calendar.set(iYear, iMonth - 1, iDay);
		calendar.add(Calendar.DATE, amount);

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DATE);

		return format(year, month, day);
	}

	/**
	 * 指定された２つの日付から、差分日数を返します。<br>
	 * 
	 * @param dateFrom 開始日付
	 * @param dateTo 終了日付
	 * @return 同士の差
	 */
	public static int getDiffDate(final Date dateFrom, final Date dateTo) {

		// 日数差分（２日から１日引いたものが１日になる）
		long diff = dateTo.getTime() - dateFrom.getTime();

		// Integer division truncates toward zero: 36 hours gives 1 and -36 hours gives -1. The
		// result depends on the time of day held in both dates.
		return (int) (diff / 1000 / 60 / 60 / 24);
	}

	/**
	 * 日付から曜日に変換します。<br>
	 * 
	 * @param date 日付
	 * @return 和暦曜日
	 */
	public static String getWeekToJa(final Date date) {

		final Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);

		final int iYear = calendar.get(Calendar.YEAR);
		final int iMonth = calendar.get(Calendar.MONTH) + 1;
		final int iDay = calendar.get(Calendar.DATE);

		return getWeekToJa(iYear, iMonth, iDay);
	}

	/**
	 * 日付から曜日に変換します。<br>
	 * 
	 * @param sYear  年
	 * @param sMonth 月
	 * @param sDay   日
	 * @return 和暦曜日
	 */
	public static String getWeekToJa(final String sYear, final String sMonth, final String sDay) {

		final int iYear = Integer.parseInt(sYear);
		final int iMonth = Integer.parseInt(sMonth);
		final int iDay = Integer.parseInt(sDay);

		return getWeekToJa(iYear, iMonth, iDay);
	}

	/**
	 * 日付から曜日に変換します。<br>
	 * 
	 * @param iYear  年
	 * @param iMonth 月
	 * @param iDay   日
	 * @return 和暦曜日
	 */
	public static String getWeekToJa(final int iYear, final int iMonth, final int iDay) {

		final Calendar cal = Calendar.getInstance();

		cal.set(iYear,iMonth- 1,iDay);

		// cal.set is lenient, so out-of-range input rolls over to another day rather than failing.
		return WEEK_JA_TABLE[cal.get(Calendar.DAY_OF_WEEK)-1];
	}

	/**
	 * 現在の日付時間を取得します。<br>
	 *
	 * @return 現在の日付
	 */
	private static String getCurrentDateTime() {

		// Every field except the year has a fixed width, because the substring offsets in the
		// getSystem* methods depend on it.
		final StringBuffer sb = new StringBuffer();
		final Calendar calendar = new GregorianCalendar();
		final Date date = new Date();
		calendar.setTime(date);

		// 現在日付の取得
		String year = String.valueOf(calendar.get(Calendar.YEAR));

		String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		month = StringUtility.lPad(month, 2, "0");

		String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		day = StringUtility.lPad(day, 2, "0");

		String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
		hour = StringUtility.lPad(hour, 2, "0");

		String minute = String.valueOf(calendar.get(Calendar.MINUTE));
		minute = StringUtility.lPad(minute, 2, "0");

		String second = String.valueOf(calendar.get(Calendar.SECOND));
		second = StringUtility.lPad(second, 2, "0");

		String milliSecond = String.valueOf(calendar.get(Calendar.MILLISECOND));
		milliSecond = StringUtility.lPad(milliSecond, 3, "0");

		sb.append(year)
			.append("/")
			.append(month)
			.append("/")
			.append(day)
			.append(" ")
			.append(hour)
			.append(":")
			.append(minute)
			.append(":")
			.append(second)
			.append(".")
			.append(milliSecond);

		return sb.toString();
	}
}
