/*
 * Compresses a file into GZIP format and expands a GZIP file back out. Both methods copy through a
 * 1024-byte buffer until read returns -1, open their streams inside try and close them in finally
 * through FileUtility helpers.
 */
package net.norroria.fivestar.utility;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIPユーティリティクラスです。<br>
 * 
 */
public class GZipUtility {

	/**
	 * コンストラクタ
	 */
	protected GZipUtility() {
		super();
		throw new UnsupportedOperationException();
	}

	/**
	 * 指定されたファイルをＧＺＩＰ圧縮します。<br>
	 * 
	 * @param zipFileName GZIP圧縮後のファイル名
	 * @param targetFileName ターゲットファイル名
	 * @throws IOException 入出力例外
	 */
	public static void proccessGZip(final String zipFileName, final String targetFileName) throws IOException {

		final byte [] buf = new byte[1024];
		BufferedInputStream bin = null;
		GZIPOutputStream gzos = null;

		try {
			bin = new BufferedInputStream(new FileInputStream(targetFileName));
			gzos = new GZIPOutputStream(new FileOutputStream(zipFileName));

			int size;
			while ((size = bin.read(buf,0,buf.length)) != -1) {

				gzos.write(buf,0,size);
			}

			gzos.flush();

		} finally {

			FileUtility.closeOutputStream(gzos);
			FileUtility.closeInputStream(bin);
		}
	}

	/**
	 * 指定されたＧＺＩＰファイルを解凍します。<br>
	 * 
	 * @param zipFileName GZIP圧縮ファイル名
	 * @param targetFileName GZIP解凍後のファイル名
	 * @throws IOException 入出力例外
	 */
	public static void proccessUnGZip(final String zipFileName, final String targetFileName) throws IOException {

		final byte [] buf = new byte[1024];
		FileInputStream fis = null;
		GZIPInputStream gzin = null;
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;

		try {

			fis = new FileInputStream(zipFileName);
			// GZIPInputStream reads the header in its constructor, so a file that is not GZIP
			// fails here, before the target file is created.
			gzin = new GZIPInputStream(fis);
			fos = new FileOutputStream(targetFileName);
			bos = new BufferedOutputStream(fos);

			int size;
			while ((size = gzin.read(buf,0,buf.length)) != -1) {

				bos.write(buf,0,size);
			}

			bos.flush();
		} finally {

			// Wrappers are passed to the close helpers before the streams beneath them, bos before
			// fos and gzin before fis.
			FileUtility.closeOutputStream(bos);
			FileUtility.closeOutputStream(fos);
			FileUtility.closeInputStream(gzin);
			FileUtility.closeInputStream(fis);
		}
	}
}
