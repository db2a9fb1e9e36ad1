/*
 * Starts an embedded FTP server on a free loopback port before each test, with one user whose home
 * is a temporary folder. It checks FTPSimpleClient against that server. Upload must store an
 * encrypted copy and leave the local file unchanged. Download must return the plain bytes, and
 * delete must remove the stored file. A wrong password must fail inside the constructor with a
 * fixed message.
 */
package alratro.tools.ftp;

import static org.junit.Assert.*;

import alratro.jssys.encrypt.EdrpEncryptTag;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FTPSimpleClientTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private FtpServer server;
	private File home;
	private int port;

	@Before
	public void startServer() throws Exception {
		// Binding port 0 gets a free port from the OS, and the socket is then closed so the server
		// can bind that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		home = tmp.newFolder("home");
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(port);
		serverFactory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("ftp_user");
		user.setPassword("secret");
		user.setHomeDirectory(home.getPath());
		// Grants write access so the user may create, store and delete files under home.
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		serverFactory.getUserManager().save(user);
		server = serverFactory.createServer();
		server.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Settings that point at the local server, where only the password differs between tests.
	 */
	private FTPInfo info(final String password) {
		return new FTPInfo() {
			public String getServerAddress() {
				return "127.0.0.1";
			}
			public String getUserLogin() {
				return "ftp_user";
			}
			public String getPassword() {
				return password;
			}
			public Integer getPort() {
				return port;
			}
		};
	}

	@Test
	public void uploadsEncryptedDownloadsDecryptedAndDeletes() throws Exception {
		byte[] data = new byte[20 * 1024];
		new Random(1).nextBytes(data);
		File local = tmp.newFile("contract.doc");
		Files.write(local.toPath(), data);
		FTPSimpleClient client = new FTPSimpleClient(info("secret"));

		client.uploadFile(local.getPath(), "loan/30061/contract.doc");
		// The local source file must stay unchanged after the upload.
		assertArrayEquals(data, Files.readAllBytes(local.toPath()));
		File stored = new File(home, "loan/30061/contract.doc");
		byte[] onServer = Files.readAllBytes(stored.toPath());
		// The stored copy carries the encryption trailer: it is TAGSIZE bytes longer and its first
		// 64 bytes differ.
		assertEquals(data.length + EdrpEncryptTag.TAGSIZE, onServer.length);
		assertFalse(Arrays.equals(Arrays.copyOf(data, 64), Arrays.copyOf(onServer, 64)));

		File downloaded = tmp.newFile("downloaded.doc");
		client.downloadFile("loan/30061/contract.doc", downloaded.getPath());
		assertArrayEquals(data, Files.readAllBytes(downloaded.toPath()));

		client.deleteFile("loan/30061/contract.doc");
		assertFalse(stored.exists());

		try {
			// This remote path names an existing folder, so the upload must throw and still leave
			// the local file intact.
			client.uploadFile(local.getPath(), "loan/30061");
			fail("storing over a folder was reported as done");
		} catch (Exception e) {
			assertArrayEquals(data, Files.readAllBytes(local.toPath()));
		}
		client.close();
	}

	@Test
	public void wrongPasswordFailsLogin() throws Exception {
		try {
			new FTPSimpleClient(info("wrong"));
			fail("logged in with a wrong password");
		} catch (RuntimeException e) {
			// The exact message text is part of what is checked.
			assertEquals("登录FTP服务器失败，用户名或密码错误。", e.getMessage());
		}
	}
}
