package net.norroria.fivestar.check;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 日付項目に対する<br>
 * 1. 必須項目か<br>
 * 2. 有効な日付か<br>
 * の2つの制約を検証・保持するクラス。<br>
 * <br>
 */
public class DateCheck extends AbstractCheck {
	/** エラーなし */
	public static final int ERROR_NONE = 0;
	/** NULL 値 */
	public static final int ERROR_NULL_VALUE = 1;
	/** 不正な日付 */
	public static final int ERROR_INVALID_DATE = 2;

	/** 日付 */
	private Date date;

	/** 年 */
	private String year;
	/** 月 */
	private String month;
	/** 日 */
	private String day;
	/** 時 */
	private String hour;
	/** 分 */
	private String minute;
	/** 秒 */
	private String second;

	/**
	 * java.util.Date を引数に取るコンストラクタ。<br>
	 * 必須項目ではないものとして設定される。<br>
	 * 日付の有効性チェック以外の制約は一切設けられていない。
	 *
	 * @param date 日付
	 */
	public DateCheck(Date date) {
		setDate(date);
	}

	/**
	 * java.util.Date および必須項目フラグを引数に取るコンストラクタ。<br>
	 * 必須項目の場合、必須項目の制約のみが課される。<br>
	 * 日付の有効性チェックなどの制約は一切設けられない。<br>
	 *
	 * @param date 日付
	 * @param notNull true なら必須項目とする。
	 */
	public DateCheck(Date date, boolean notNull) {
		setDate(date);
		setNotNull(notNull);
	}

	/**
	 * 年、月、日を引数に取るコンストラクタ。<br>
	 * 指定のない時間項目はすべて0として処理される。<br>
	 * 必須項目ではないものとして設定される。<br>
	 *
	 * @param year 年
	 * @param month 月(1-12)
	 * @param day 日
	 */
	public DateCheck(String year, String month, String day) {
		setYear(year);
		setMonth(month);
		setDay(day);
		// Time parts default to "0" so that a date-only check can still build a Date in getDate.
		// Because of this, isNull is false for this object even when year, month and day are
		// blank.
		setHour("0");
		setMinute("0");
		setSecond("0");
	}

	/**
	 * 年、月、日および必須項目フラグを引数に取るコンストラクタ。<br>
	 * 指定のない時間項目はすべて0として処理される。<br>
	 *
	 * @param year 年
	 * @param month 月(1-12)
	 * @param day 日
	 * @param notNull true なら必須項目とする。
	 */
	public DateCheck(String year, String month, String day, boolean notNull) {
		setYear(year);
		setMonth(month);
		setDay(day);
		setHour("0");
		setMinute("0");
		setSecond("0");
		setNotNull(notNull);
	}

	/**
	 * 年、月、日を引数に取るコンストラクタ。<br>
	 * 指定のない時間項目はすべて0として処理される。<br>
	 * 必須項目ではないものとして設定される。<br>
	 *
	 * @param year 年
	 * @param month 月(1-12)
	 * @param day 日
	 */
	public DateCheck(int year, int month, int day) {
		setYear(year);
		setMonth(month);
		setDay(day);
		setHour(0);
		setMinute(0);
		setSecond(0);
	}

	/**
	 * 年、月、日および必須項目フラグを引数に取るコンストラクタ。<br>
	 * 指定のない時間項目はすべて0として処理される。<br>
	 *
	 * @param year 年
	 * @param month 月(1-12)
	 * @param day 日
	 * @param notNull true なら必須項目とする。
	 */
	public DateCheck(int year, int month, int day, boolean notNull) {
		setYear(year);
		setMonth(month);
		setDay(day);
		setHour(0);
		setMinute(0);
		setSecond(0);
		setNotNull(notNull);
	}

	/**
	 * 年、月、日、時、分、秒を引数に取るコンストラクタ。<br>
	 * 必須項目ではないものとして設定される。<br>
	 *
	 * @param year 年
	 * @param month 月(1-12)
	 * @param day 日
	 * @param hour 時(24時間)
	 * @param minute 分
	 * @param second 秒
	 */
	public DateCheck(String year, String month, String day, String hour, String minute, String second) {
		setYear(year);
		setMonth(month);
		setDay(day);
		setHour(hour);
		setMinute(minute);
		setSecond(second);
	}

	/**
	 * 年、月、日、時、分、秒および必須項目フラグを引数に取るコンストラクタ。
	 *
	 * @param year 年
	 * @param month 月(1-12)
	 * @param day 日
	 * @param hour 時(24時間)
	 * @param minute 分
	 * @param second 秒
	 * @param notNull true なら必須項目とする。
	 */
	public DateCheck(String year, String month, String day, String hour, String minute, String second, boolean notNull) {
		setYear(year);
		setMonth(month);
		setDay(day);
		setHour(hour);
		setMinute(minute);
		setSecond(second);
		setNotNull(notNull);
	}

	/**
	 * 年、月、日、時、分、秒を引数に取るコンストラクタ。<br>
	 * 必須項目ではないものとして設定される。<br>
	 *
	 * @param year 年
	 * @param month 月(1-12)
	 * @param day 日
	 * @param hour 時(24時間)
	 * @param minute 分
	 * @param second 秒
	 */
	public DateCheck(int year, int month, int day, int hour, int minute, int second) {
		setYear(year);
		setMonth(month);
		setDay(day);
		setHour(hour);
		setMinute(minute);
		setSecond(second);
	}

	/**
	 * 年、月、日、時、分、秒および必須項目フラグを引数に取るコンストラクタ。
	 *
	 * @param year 年
	 * @param month 月(1-12)
	 * @param day 日
	 * @param hour 時(24時間)
	 * @param minute 分
	 * @param second 秒
	 * @param notNull true なら必須項目とする。
	 */
	public DateCheck(int year, int month, int day, int hour, int minute, int second, boolean notNull) {
		setYear(year);
		setMonth(month);
		setDay(day);
		setHour(hour);
		setMinute(minute);
		setSecond(second);
		setNotNull(notNull);
	}

	/**
	 * 各項目がすべて NULL や 空文字かを調べる。<br>
	 * 日付自体が NULL や 空文字の場合も NULL や 空文字と同じ扱いとする。
	 *
	 * @return true なら、各項目がすべて NULL や 空文字。
	 */
	public boolean isNull() {
		// Unlike isNotNullValue, this also considers the time parts.
		boolean nullInDate = (isNullYear() && isNullMonth() && isNullDay());
		boolean nullInTime = (isNullHour() && isNullMinute() && isNullSecond());
		if (nullInDate && nullInTime) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 年を設定する。
	 *
	 * @param year 年
	 */
	public void setYear(String year) {
		this.year = year;
	}

	/**
	 * 年を設定する。
	 *
	 * @param year 年
	 */
	public void setYear(int year) {
		this.year = String.valueOf(year);
	}

	/**
	 * 年を数字に変換して取得する。<br>
	 * 数字が入っていない場合は例外が発生する。
	 *
	 * @return 年
	 * @exception IllegalArgumentException 年が不正な値の場合
	 */
	public int getYearToNumber() {
		// 半角ではない
		if (isNarrow(year) == false) {
			// A null string fails isNarrow and throws here. A blank string passes isNarrow and
			// then throws NumberFormatException from parseInt. validate maps both to
			// ERROR_INVALID_DATE.
			throw new IllegalArgumentException("Year = " + year);
		}

		// 不正な年
		int y = Integer.parseInt(year);
		if (y < 0) {
			throw new IllegalArgumentException("Year = " + year);
		}

		return y;
	}

	/**
	 * 年を設定されているそのままの形で取得する。<br>
	 * 別な形として setter に渡したときのまま。
	 *
	 * @return 年
	 */
	public String getYear() {
		return year;
	}

	/**
	 * 日付と年がともに NULL や 空文字かを調べる。
	 *
	 * @return true なら年がセットされていない。
	 */
	public boolean isNullYear() {
		// Once a Date is held, every part counts as set, whatever its string holds.
		if (date != null) return false;

		if (year == null || year.trim().length() == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 月を設定する。
	 *
	 * @param month 月(1-12)
	 */
	public void setMonth(String month) {
		this.month = month;
	}

	/**
	 * 月を設定する。
	 *
	 * @param month 月(1-12)
	 */
	public void setMonth(int month) {
		this.month = String.valueOf(month);
	}

	/**
	 * 月を数字に変換して取得する。<br>
	 * 数字が入っていない場合は例外が発生する。
	 *
	 * @return 月(1-12)
	 * @exception IllegalArgumentException 月が不正な値の場合
	 */
	public int getMonthToNumber() {
		// 半角ではない
		if (isNarrow(month) == false) {
			throw new IllegalArgumentException("Month = " + month);
		}

		// 不正な月
		int m = Integer.parseInt(month);
		// Accepts 1 to 12. getDate converts this to Calendar's 0-based month.
		if (m < 1 || m > 12) {
			throw new IllegalArgumentException("Month = " + month);
		}

		return m;
	}

	/**
	 * 月を設定されているそのままの形で取得する。
	 *
	 * @return 月(1-12)
	 */
	public String getMonth() {
		return month;
	}

	/**
	 * 日付と月がともに NULL や 空文字かを調べる。
	 *
	 * @return true なら月がセットされていない。
	 */
	public boolean isNullMonth() {
		if (date != null) return false;

		if (month == null || month.trim().length() == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 日を設定する。
	 *
	 * @param day 日
	 */
	public void setDay(String day) {
		this.day = day;
	}

	/**
	 * 日を設定する。
	 *
	 * @param day 日
	 */
	public void setDay(int day) {
		this.day = String.valueOf(day);
	}

	/**
	 * 日を数字に変換して取得する。<br>
	 * 数字が入っていない場合は例外が発生する。
	 *
	 * @return 日
	 * @exception IllegalArgumentException 日が不正な値の場合
	 */
	public int getDayToNumber() {
		// 半角ではない
		if (isNarrow(day) == false) {
			throw new IllegalArgumentException("Day = " + day);
		}

		// 不正な日
		int d = Integer.parseInt(day);
		// Only 1 to 31 is checked here. The month-specific limit is enforced in getDate:
		// 2023-02-30 passes this check but fails there.
		if (d < 1 || d > 31) {
			throw new IllegalArgumentException("Day = " + day);
		}

		return d;
	}

	/**
	 * 日を設定されているそのままの形で取得する。
	 *
	 * @return 日
	 */
	public String getDay() {
		return day;
	}

	/**
	 * 日付と日がともに NULL や 空文字かを調べる。
	 *
	 * @return true なら日がセットされていない。
	 */
	public boolean isNullDay() {
		if (date != null) return false;

		if (day == null || day.trim().length() == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 時を設定する。
	 *
	 * @param hour 時(24時間)
	 */
	public void setHour(String hour) {
		this.hour = hour;
	}

	/**
	 * 時を設定する。
	 *
	 * @param hour 時(24時間)
	 */
	public void setHour(int hour) {
		this.hour = String.valueOf(hour);
	}

	/**
	 * 時を数字に変換して取得する。<br>
	 * 数字が入っていない場合は例外が発生する。<br>
	 *
	 * @return 時(24時間)
	 * @exception IllegalArgumentException 時が不正な値の場合
	 */
	public int getHourToNumber() {
		// 半角ではない
		if (isNarrow(hour) == false) {
			throw new IllegalArgumentException("Hour = " + hour);
		}

		// 不正な時
		int h = Integer.parseInt(hour);
		// Accepts 0 to 23, the range that setDate fills from Calendar.HOUR_OF_DAY.
		if (h < 0 || h > 23) {
			throw new IllegalArgumentException("Hour = " + hour);
		}

		return h;
	}

	/**
	 * 時を設定されているそのままの形で取得する。
	 *
	 * @return 時(24時間)
	 */
	public String getHour() {
		return hour;
	}

	/**
	 * 日付と時がともに NULL や 空文字かを調べる。
	 *
	 * @return true なら時がセットされていない。
	 */
	public boolean isNullHour() {
		if (date != null) return false;

		if (hour == null || hour.trim().length() == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 分を設定する。
	 *
	 * @param minute 分
	 */
	public void setMinute(String minute) {
		this.minute = minute;
	}

	/**
	 * 分を設定する。
	 *
	 * @param minute 分
	 */
	public void setMinute(int minute) {
		this.minute = String.valueOf(minute);
	}

	/**
	 * 分を数字に変換して取得する。<br>
	 * 数字が入っていない場合は例外が発生する。
	 *
	 * @return 分
	 * @exception IllegalArgumentException 分が不正な値の場合
	 */
	public int getMinuteToNumber() {
		// 半角ではない
		if (isNarrow(minute) == false) {
			throw new IllegalArgumentException("Minute = " + minute);
		}

		// 不正な分
		int m = Integer.parseInt(minute);
		if (m < 0 || m > 59) {
			throw new IllegalArgumentException("Minute = " + minute);
		}

		return m;
	}

	/**
	 * 分を設定されているそのままの形で取得する。
	 *
	 * @return 分
	 */
	public String getMinute() {
		return minute;
	}

	/**
	 * 日付と分がともに NULL や 空文字かを調べる。
	 *
	 * @return true なら分がセットされていない。
	 */
	public boolean isNullMinute() {
		if (date != null) return false;

		if (minute == null || minute.trim().length() == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 秒を設定する。
	 *
	 * @param second 秒
	 */
	public void setSecond(String second) {
		this.second = second;
	}

	/**
	 * 秒を設定する。
	 *
	 * @param second 秒
	 */
	public void setSecond(int second) {
		this.second = String.valueOf(second);
	}

	/**
	 * 秒を数字に変換して取得する。<br>
	 * 数字が入っていない場合は例外が発生する。
	 *
	 * @return 秒
	 * @exception IllegalArgumentException 秒が不正な値の場合
	 */
	public int getSecondToNumber() {
		// 半角ではない
		if (isNarrow(second) == false) {
			throw new IllegalArgumentException("Second = " + second);
		}

		// 不正な秒
		int s = Integer.parseInt(second);
		if (s < 0 || s > 59) {
			throw new IllegalArgumentException("Second = " + second);
		}

		return s;
	}

	/**
	 * 秒を設定されているそのままの形で取得する。
	 *
	 * @return 秒
	 */
	public String getSecond() {
		return second;
	}

	/**
	 * 日付と秒がともに NULL や 空文字かを調べる。
	 *
	 * @return true なら秒がセットされていない。
	 */
	public boolean isNullSecond() {
		if (date != null) return false;

		if (second == null || second.trim().length() == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 日付を設定する。<br>
	 * 日付の項目（年/月/日/時/分/秒）の数字はすべて日付から取得して設定する。
	 *
	 * @param date 日付
	 */
	public void setDate(Date date) {
		// A null argument is ignored. The previously held Date and parts stay as they were.
		if (date == null) return;

		// 日付自体を設定
		this.date = new Date(date.getTime());

		// 項目に日付をセット
		Calendar calendar = new GregorianCalendar();
		// The parts are taken in the default time zone and locale calendar.
		calendar.setTime(date);
		year = String.valueOf(calendar.get(Calendar.YEAR));
		month = String.valueOf(calendar.get(Calendar.MONTH) + 1);	// Calendar の MONTH フィールドは 1 ベースではないので補正
		day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));		// AM/PM を指定しない
		minute = String.valueOf(calendar.get(Calendar.MINUTE));
		second = String.valueOf(calendar.get(Calendar.SECOND));
	}

	/**
	 * java.util.Date 型の日付を取得する。<br>
	 * NULL や 空文字の場合例外が発生する。
	 *
	 * @return java.util.Date 型の日付。
	 */
	public Date getDate() {
		// setDate されているときはそれをそのまま返す
		if (date != null) {
			// Once a Date is held, whether from setDate or a successful getDate, it is returned as
			// is. Later setter calls on the individual parts no longer change the result.
			return new Date(date.getTime());
		}

		// 項目チェック
		int y = getYearToNumber();
		// Calendar months run 0 to 11, so 12 (December) becomes 11.
		int m = getMonthToNumber() - 1;	// Calendar の MONTH フィールドは 1 ベースではないので補正
		int d = getDayToNumber();
		int h = getHourToNumber();
		int mi = getMinuteToNumber();
		int s = getSecondToNumber();

		// 日付取得
		try {
			Calendar calendar = new GregorianCalendar(y, m, d, h, mi, s);
			// With leniency off, getTime throws IllegalArgumentException for a date like Feb 30
			// instead of rolling it over to early March.
			calendar.setLenient(false);
			date = calendar.getTime();
			return new Date(date.getTime());
		} catch (IllegalArgumentException ex) {
			StringBuffer msg = new StringBuffer();
			msg.append("Year = ").append(year).append(", ")
			.append("Month = ").append(month).append(", ")
			.append("Day = ").append(day).append(", ")
			.append("Hour = ").append(hour).append(", ")
			.append("Minute = ").append(minute).append(", ")
			.append("Second = ").append(second);
			throw new IllegalArgumentException(msg.toString());
		}
	}

	/**
	 * フィールドのインスタンスの持つ制約を満たしているか検証する。
	 *
	 * @return 0 ですべての条件を満たしている。
	 *         0以外の数字はエラーコード。<br>
	 */
	public int validate() {
		if (isNotNullValue() == false) {
			if (this.isNotNull()) return ERROR_NULL_VALUE;
		} else {
			// 日付として組み立てられなければ不正な日付
			try {
				// NumberFormatException comes from parsing blank or non-numeric parts.
				// IllegalArgumentException comes from range checks or a non-existent calendar
				// date.
				getDate();
			} catch (java.lang.NumberFormatException ex) {
				return ERROR_INVALID_DATE;
			} catch (java.lang.IllegalArgumentException ex) {
				return ERROR_INVALID_DATE;
			}
		}

		return ERROR_NONE;
	}

	/**
	 * 日付をフォーマットされた文字列として返す。<br>
	 * フォーマットは java.util.Date のそれと同様。
	 *
	 * @return フォーマットされた文字列
	 */
	public String toString() {
		return getDate().toString();
	}

	/**
	 * 引数が半角文字かどうかを判定する。
	 *
	 * @param str 文字列
	 * @return true なら半角文字(列)。
	 */
	private boolean isNarrow(String str) {
		// Null counts as not narrow, so the numeric getters throw for unset parts.
		if (str == null) return false;

		int len = str.length();
		for (int i=0;i<len;i++) {
			byte[] byteArray = null;
			try {
				byteArray = String.valueOf(str.charAt(i)).getBytes(ENCODING);
			} catch (UnsupportedEncodingException ex) {
				return false;
			}
			// A character that encodes to more than one MS932 byte, such as a full-width digit, is
			// treated as not narrow.
			if (byteArray.length > 1) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 日付項目がセットされているかどうかを調べる。<br>
	 * （実際には日付、各年、各月、各日のすべてが NULL や 空文字かを調べる。）
	 *
	 * @return true なら日付がセットされている。
	 */
	private boolean isNotNullValue() {
		// Only the date and the year, month and day parts decide presence. Hour, minute and second
		// are ignored here. A set date with blank time parts is therefore validated and fails as
		// ERROR_INVALID_DATE.
		if (date == null && isNullYear() && isNullMonth() && isNullDay()) {
			return false;
		}
		return true;
	}
}
