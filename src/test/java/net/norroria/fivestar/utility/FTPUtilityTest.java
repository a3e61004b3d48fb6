package net.norroria.fivestar.utility;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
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
	 */
	@Test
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
		listenerFactory.setPort(0);
		Listener listener = listenerFactory.createListener();
		FtpServerFactory serverFactory = new FtpServerFactory();
		serverFactory.addListener("default", listener);
		serverFactory.setUserManager(userManager);
		FtpServer server = serverFactory.createServer();
		server.start();

		byte[] data = new byte[3000];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		File local = new File("target/ftp-upload.bin");
		Files.write(local.toPath(), data);
		File stored = new File(home, "in/target/ftp-upload.bin");
		try {
			FTPUtility.upload("localhost", listener.getPort(), "alice", "secret", 1, "in", "target/ftp-upload.bin");
			// サーバの応答を待たずに終わるため、格納の完了を待つ
			for (int i = 0; i < 50 && stored.length() < data.length; i++) {
				Thread.sleep(100);
			}
		} finally {
			server.stop();
			local.delete();
		}
		assertArrayEquals(data, Files.readAllBytes(stored.toPath()));
	}
}
