/*
 * Uploads one local file to an FTP server over a raw control socket, in active mode: this side
 * listens and the server connects back for the data. upload opens the control connection and keeps
 * its writer, its reader and the local address in static fields. It then sends USER, PASS, CWD and
 * TYPE, reading one reply after each, and uploadFile gets a data socket from dataConnection,
 * streams the file and reads the completion reply. Every call shares these static fields, so the
 * port-taking upload is synchronized and the private helpers rely on the fields it has just
 * opened.
 */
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
	 * コントロールコネクションのBufferedReaderです。<br>
	 */
	private static BufferedReader ctrlBufferedReader;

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

		// Delegates with port 21, the standard FTP control port.
		FTPUtility.upload(host, PORT, user, password, mode, uploadDir, fileName);
	}

	/**
	 * 指定されたホスト、ポート番号に対して、FTPアップロードを実施します。<br>
	 * コントロールコネクションはクラスで1つのため、アップロードは1つずつ実施します。<br>
	 * 
	 * @param host ホスト名
	 * @param port ポート番号
	 * @param user ユーザ名
	 * @param password パスワード
	 * @param mode 転送モード
	 * @param uploadDir アップロードファイル格納ディレクトリ
	 * @param fileName ファイル名
	 * @throws IOException 入出力例外、またはサーバが要求を拒否した場合
	 */
	public static synchronized void upload(final String host, final int port, final String user, final String password, final int mode, final String uploadDir, final String fileName) throws IOException {

		Socket ctrlSocket = null;
		// Cleared before connecting so that, if the socket cannot be opened, the finally block
		// gets null instead of a reader left from an earlier upload.
		ctrlBufferedReader = null;

		try {
			ctrlSocket = new Socket(host,port);
			// The local interface address of the control connection is kept so dataConnection can
			// put it in the PORT command for the server to connect back to.
			localHostAddress = ctrlSocket.getLocalAddress().getAddress();
			ctrlPrintWriter = new PrintWriter(ctrlSocket.getOutputStream());
			ctrlBufferedReader = new BufferedReader(new InputStreamReader(ctrlSocket.getInputStream()));
			// Consumes the server greeting; each readReply throws on a 4xx or 5xx reply, so a
			// rejected login or directory stops the upload before any file data is sent.
			readReply();

			ctrlPrintWriter.println(new StringBuilder("USER ").append(user).toString());
			ctrlPrintWriter.flush();
			readReply();

			ctrlPrintWriter.println(new StringBuilder("PASS ").append(password).toString());
			ctrlPrintWriter.flush();
			readReply();

			ctrlPrintWriter.println(new StringBuilder("CWD ").append(uploadDir).toString());
			ctrlPrintWriter.flush();
			readReply();

			// アスキーモード
			if (mode == 0) {

				// Mode 0 selects ASCII transfer; any other value selects binary (image) type.
				ctrlPrintWriter.println("TYPE A");
			} else {

				ctrlPrintWriter.println("TYPE I");
			}
			ctrlPrintWriter.flush();
			readReply();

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
			// The same fileName string opens the local file and is sent as the STOR argument.
			dataSocket = dataConnection(new StringBuilder("STOR ").append(fileName).toString());
			outputStream = dataSocket.getOutputStream();

			final byte [] buff = new byte[1024];
			int n;

			while ((n = fileInputStream.read(buff)) > 0) {

				outputStream.write(buff,0,n);
			}

			// The data socket is closed before reading the reply, because closing the data
			// connection marks the end of the file for the server, which only then sends its
			// completion reply.
			dataSocket.close();
			fileInputStream.close();
			// 転送完了の応答
			readReply();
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
		// Port 0 lets the system choose a free port, and a backlog of 1 matches the single data
		// connection the server will open.
		final ServerSocket serverDataSocket = new ServerSocket(0,1);

		try {

			// データコネクションを準備
			cmd.append("PORT ");

			for (int i = 0; i < 4; i++) {

				// Masking with 0xff turns a signed byte into 0 to 255, so byte -64 is sent as 192.
				cmd.append(new StringBuilder(String.valueOf(localHostAddress[i]&0xff)).append(",").toString());
			}
			// Splits the port into high and low bytes: port 50001 gives 195,81, since 195*256+81 =
			// 50001.
			cmd.append((serverDataSocket.getLocalPort()/256) & 0xff).append(",").append(serverDataSocket.getLocalPort()&0xff);
			ctrlPrintWriter.println(cmd.toString());
			ctrlPrintWriter.flush();
			readReply();
			ctrlPrintWriter.println(ctrlCmd);
			ctrlPrintWriter.flush();
			// 拒否された場合はデータコネクションを待たない
			readReply();

			// Blocks until the server connects; closing the listening socket afterwards leaves the
			// accepted socket open.
			return serverDataSocket.accept();
		} finally {

			serverDataSocket.close();
		}
	}

	/**
	 * コントロールコネクションの応答を読み込みます。<br>
	 * 応答コードが4xx、5xxの場合は例外とします。<br>
	 * 
	 * @throws IOException 入出力例外、またはサーバが要求を拒否した場合
	 */
	private static void readReply() throws IOException {

		// readLine returns null if the server has closed the connection, which the check below
		// treats as a failure.
		String reply = ctrlBufferedReader.readLine();

		// 複数行の応答は「応答コード + 空白」で始まる行で終わる
		if (reply != null && reply.length() > 3 && reply.charAt(3) == '-') {

			// For a first line such as "220-Welcome" this gives "220 ", and lines are skipped
			// until one starts with it.
			final String last = new StringBuilder(reply.substring(0, 3)).append(" ").toString();
			while (reply != null && !reply.startsWith(last)) {

				reply = ctrlBufferedReader.readLine();
			}
		}
		// Only the first digit is tested, so 1xx, 2xx and 3xx replies all pass.
		if (reply == null || reply.startsWith("4") || reply.startsWith("5")) {

			throw new IOException(reply);
		}
	}

	/** ソケットを閉じます。<br>
	 *
	 * @param socket ソケット
	 */
	private static void closeSocket(final Socket socket){

		// Errors on close are swallowed so cleanup in a finally block does not replace an
		// exception already being thrown.
		try {
			if(socket!=null) {

				socket.close();
			}
		} catch(final IOException e) {

			// クローズ時の例外は無視する
		}
	}
}
