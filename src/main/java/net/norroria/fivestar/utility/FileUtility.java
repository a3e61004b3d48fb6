/*
 * Static helpers that close streams, readers and writers, and that render a throwable's stack
 * trace as a string. The four public close methods differ only in parameter type and all pass
 * their argument to one private Closeable handler.
 */
package net.norroria.fivestar.utility;

import java.io.Closeable;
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
		// The throw makes the class non-instantiable, even from subclasses that can reach this
		// protected constructor.
		throw new UnsupportedOperationException();
	}

	/**
	 * 入力ストリームを閉じます。<br>
	 * 
	 * @param inputStream 入力ストリーム
	 */
	public static void closeInputStream(final InputStream inputStream) {

		close(inputStream);
	}

	/**
	 * 出力ストリームを閉じます。<br>
	 * 
	 * @param outputStream 出力ストリーム
	 */
	public static void closeOutputStream(final OutputStream outputStream) {

		close(outputStream);
	}

	/**
	 * リーダーを閉じます。<br>
	 * 
	 * @param reader リーダー
	 */
	public static void closeReader(final Reader reader) {

		close(reader);
	}

	/**
	 * ライターを閉じます。<br>
	 * 
	 * @param writer ライター
	 */
	public static void closeWriter(final Writer writer) {

		close(writer);
	}

	/**
	 * 閉じることのできるオブジェクトを閉じます。<br>
	 * 
	 * @param closeable 閉じる対象
	 */
	private static void close(final Closeable closeable) {

		// A null argument is a no-op, and an IOException from close is discarded, so callers need
		// no handling of their own, for example in a finally block.
		try {
			if (closeable != null) {

				closeable.close();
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

		// A null throwable throws NullPointerException here.
		throwable.printStackTrace(printWriter);
		// Flushing before reading the buffer makes sure everything printed has reached the
		// StringWriter.
		printWriter.flush();

		return stringWriter.toString();
	}
}
