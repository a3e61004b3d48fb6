package net.norroria.fivestar.utility;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * FTPユーティリティクラスです。<br>
 * 
 */
public class FTPUtility {

	/**
	 * デフォルトのポートです。<br>
	 */
	private static final int PORT = 21;

	/**
	 * コントロールコネクションのPrintWriterです。<br>
	 */
	private static PrintWriter ctrlPrintWriter;

	/**
	 * ローカルのホストアドレスです。<br>
	 */
	private static byte [] localHostAddress;

	/**
	 * コンストラクタ
	 */
	protected FTPUtility() {
		super();
		throw new UnsupportedOperationException();
	}

	/**
	 * 指定されたホストに対して、FTPアップロードを実施します。<br>
	 * 
	 * @param host ホスト名
	 * @param user ユーザ名
	 * @param password パスワード
	 * @param mode 転送モード
	 * @param uploadDir アップロードファイル格納ディレクトリ
	 * @param fileName ファイル名
	 * @throws IOException 入出力例外
	 */
	public static void upload(final String host, final String user, final String password, final int mode, final String uploadDir, final String fileName) throws IOException {

		FTPUtility.upload(host, PORT, user, password, mode, uploadDir, fileName);
	}

	/**
	 * 指定されたホスト、ポート番号に対して、FTPアップロードを実施します。<br>
	 * 
	 * @param host ホスト名
	 * @param port ポート番号
	 * @param user ユーザ名
	 * @param password パスワード
	 * @param mode 転送モード
	 * @param uploadDir アップロードファイル格納ディレクトリ
	 * @param fileName ファイル名
	 * @throws IOException 入出力例外
	 */
	public static void upload(final String host, final int port, final String user, final String password, final int mode, final String uploadDir, final String fileName) throws IOException {

		Socket ctrlSocket = null;
		BufferedReader ctrlBufferedReader = null;

		try {
			ctrlSocket = new Socket(host,port);
			localHostAddress = ctrlSocket.getLocalAddress().getAddress();
			ctrlPrintWriter = new PrintWriter(ctrlSocket.getOutputStream());
			final InputStreamReader isr = new InputStreamReader(ctrlSocket.getInputStream());
			ctrlBufferedReader = new BufferedReader(isr);

			ctrlPrintWriter.println(new StringBuilder("USER ").append(user).toString());
			ctrlPrintWriter.flush();

			ctrlPrintWriter.println(new StringBuilder("PASS ").append(password).toString());
			ctrlPrintWriter.flush();

			ctrlPrintWriter.println(new StringBuilder("CWD ").append(uploadDir).toString());
			ctrlPrintWriter.flush();

			// アスキーモード
			if (mode == 0) {

				ctrlPrintWriter.println("TYPE A");
			} else {

				ctrlPrintWriter.println("TYPE I");
			}
			ctrlPrintWriter.flush();

			// アップロード
			uploadFile(fileName);
		} finally {

			FileUtility.closeWriter(ctrlPrintWriter);
			FileUtility.closeReader(ctrlBufferedReader);
			FTPUtility.closeSocket(ctrlSocket);
		}
	}

	/**
	 * 指定されたファイルをFTPアップロードします。<br>
	 * 
	 * @param fileName ファイル名
	 * @throws IOException 入出力例外
	 */
	private static void uploadFile(final String fileName) throws IOException {

		FileInputStream fileInputStream = null;
		Socket dataSocket = null;
		OutputStream outputStream = null;

		try {
			fileInputStream = new FileInputStream(fileName);
			dataSocket = dataConnection(new StringBuilder("STOR ").append(fileName).toString());
			outputStream = dataSocket.getOutputStream();

			final byte [] buff = new byte[1024];
			int n;

			while ((n = fileInputStream.read(buff)) > 0) {

				outputStream.write(buff,0,n);
			}

			dataSocket.close();
			fileInputStream.close();
		} finally {

			FileUtility.closeInputStream(fileInputStream);
			FTPUtility.closeSocket(dataSocket);
		}
	}

	/**
	 * データ転送コネクションを張ります。<br>
	 * 
	 * @param ctrlCmd コントロールコマンド
	 * @return ソケット
	 * @throws IOException 入出力例外
	 */
	private static Socket dataConnection(final String ctrlCmd) throws IOException {

		final StringBuffer cmd = new StringBuffer();
		final ServerSocket serverDataSocket = new ServerSocket(0,1);

		// データコネクションを準備
		cmd.append("PORT ");

		for (int i = 0; i < 4; i++) {

			cmd.append(new StringBuilder(String.valueOf(localHostAddress[i]&0xff)).append(",").toString());
		}
		cmd.append((serverDataSocket.getLocalPort()/256) & 0xff).append(",").append(serverDataSocket.getLocalPort()&0xff);
		ctrlPrintWriter.println(cmd.toString());
		ctrlPrintWriter.flush();
		ctrlPrintWriter.println(ctrlCmd);
		ctrlPrintWriter.flush();

		final Socket dataSocket = serverDataSocket.accept();

		serverDataSocket.close();

		return dataSocket;
	}

	/** ソケットを閉じます。<br>
	 *
	 * @param socket ソケット
	 */
	private static void closeSocket(final Socket socket){

		try {
			if(socket!=null) {

				socket.close();
			}
		} catch(final IOException e) {

			// クローズ時の例外は無視する
		}
	}
}
