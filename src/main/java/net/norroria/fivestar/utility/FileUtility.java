package net.norroria.fivestar.utility;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

/**
 * ファイル関連のユーティリティクラスです。<br>
 * 
 */
public class FileUtility {

	/**
	 * コンストラクタ
	 */
	protected FileUtility() {
		super();
		throw new UnsupportedOperationException();
	}

	/**
	 * 入力ストリームを閉じます。<br>
	 * 
	 * @param inputStream 入力ストリーム
	 */
	public static void closeInputStream(final InputStream inputStream) {

		try {
			if (inputStream != null) {

				inputStream.close();
			}
		} catch (final IOException e) {

			// クローズ時の例外は無視する
		}
	}

	/**
	 * 出力ストリームを閉じます。<br>
	 * 
	 * @param outputStream 出力ストリーム
	 */
	public static void closeOutputStream(final OutputStream outputStream) {

		try {
			if (outputStream != null) {

				outputStream.close();
			}
		} catch (final IOException e) {

			// クローズ時の例外は無視する
		}
	}

	/**
	 * リーダーを閉じます。<br>
	 * 
	 * @param reader リーダー
	 */
	public static void closeReader(final Reader reader) {

		try {
			if (reader != null) {

				reader.close();
			}
		} catch (final IOException e) {

			// クローズ時の例外は無視する
		}
	}

	/**
	 * ライターを閉じます。<br>
	 * 
	 * @param writer ライター
	 */
	public static void closeWriter(final Writer writer) {

		try {
			if (writer != null) {

				writer.close();
			}
		} catch (final IOException e) {

			// クローズ時の例外は無視する
		}
	}

	/**
	 * 例外のスタックトレースを文字列で取得します。<br>
	 * 
	 * @param throwable 例外
	 * @return スタックトレース
	 */
	public static String getStackTrace(final Throwable throwable) {

		final StringWriter stringWriter = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(stringWriter);

		throwable.printStackTrace(printWriter);
		printWriter.flush();

		return stringWriter.toString();
	}
}
