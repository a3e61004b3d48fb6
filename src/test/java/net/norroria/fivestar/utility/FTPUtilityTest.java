/*
 * Starts an embedded FtpServer on the loopback address with one user whose home is a temporary
 * folder, uploads a generated binary file through FTPUtility, and compares the stored bytes with
 * the original. A wrong password is tried first against the same server. The server is stopped and
 * the local file deleted in a finally block whether or not the uploads succeed.
 */
package net.norroria.fivestar.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * FTPUtility のテストです。Apache FtpServer をこのマシン上で起動します。
 */
public class FTPUtilityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * バイナリモードのアップロードで、ファイルがそのままのバイト列で格納される。
	 * ログインを拒否された場合は待ち続けずに例外となる。
	 */
	@Test(timeout = 20000)
	public void testUploadBinary() throws Exception {
		File home = folder.newFolder("home");
		// ファイル名はそのまま STOR に渡されるため、サーバ側にも同じフォルダを用意する
		new File(home, "in/target").mkdirs();

		BaseUser user = new BaseUser();
		user.setName("alice");
		user.setPassword("secret");
		user.setHomeDirectory(home.getPath());
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		UserManager userManager = new PropertiesUserManagerFactory().createUserManager();
		userManager.save(user);

		ListenerFactory listenerFactory = new ListenerFactory();
		listenerFactory.setServerAddress("127.0.0.1");
		// Port 0 lets the listener bind a free port, read back through getPort for the uploads.
		listenerFactory.setPort(0);
		Listener listener = listenerFactory.createListener();
		FtpServerFactory serverFactory = new FtpServerFactory();
		serverFactory.addListener("default", listener);
		serverFactory.setUserManager(userManager);
		FtpServer server = serverFactory.createServer();
		server.start();

		// The bytes cycle through every value from 0 to 255, so a transfer that rewrote line
		// endings would change the stored file.
		byte[] data = new byte[3000];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		File local = new File("target/ftp-upload.bin");
		Files.write(local.toPath(), data);
		// The upload is expected under home/in/target, joining the remote folder and the relative
		// file name.
		File stored = new File(home, "in/target/ftp-upload.bin");
		try {
			try {
				FTPUtility.upload("localhost", listener.getPort(), "alice", "wrong", 1, "in", "target/ftp-upload.bin");
				fail();
			} catch (IOException e) {
				// 530 is the FTP reply code for a failed login, expected at the start of the
				// message.
				assertTrue(e.getMessage().startsWith("530"));
			}
			FTPUtility.upload("localhost", listener.getPort(), "alice", "secret", 1, "in", "target/ftp-upload.bin");
		} finally {
			server.stop();
			local.delete();
		}
		assertArrayEquals(data, Files.readAllBytes(stored.toPath()));
	}
}
