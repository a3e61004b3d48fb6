/*
 * Drives SeleniumTestTool end to end. A local HTTP server on a free port answers every path with
 * one fixed form and records what the browser requests, while a helper writes an Excel workbook of
 * commands for the tool to read. Tests then assert on the recorded form query or on whether any
 * request arrived at all. The server is created before and stopped after each test.
 */
package net.norroria.fivestar.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

/**
 * SeleniumTestTool のテストです。<br>
 * テスト対象のフォームを JDK の HttpServer で提供し、stubs/chromium 経由で Debian の Chromium を操作します。
 */
public class SeleniumTestToolTest {

	private static final String FORM = "<html><body><form action=\"/submit\">"
			+ "<input id=\"name\" name=\"name\" value=\"preset\">"
			+ "<select id=\"s\" name=\"s\" multiple><option>a</option><option>b</option></select>"
			+ "<input type=\"submit\" id=\"go\" value=\"go\"></form></body></html>";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HttpServer server;

	/** 最初のリクエストのパス、フォーム送信のクエリ */
	private final AtomicReference<String> firstRequest = new AtomicReference<String>();
	private final AtomicReference<String> submitted = new AtomicReference<String>();

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system choose a free port, which writeCases reads back to build the base
		// URL.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			// compareAndSet keeps only the first path seen, so later requests cannot change the
			// record of whether the browser connected.
			firstRequest.compareAndSet(null, exchange.getRequestURI().getPath());
			if ("/submit".equals(exchange.getRequestURI().getPath())) {
				submitted.set(exchange.getRequestURI().getRawQuery());
			}
			byte[] body = FORM.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(body);
			}
		});
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/**
	 * テストケースファイルを作成します。先頭の2シートと見出し行は読み飛ばされます。
	 */
	private String writeCases(String skipMark, String[][] commands) throws Exception {
		HSSFWorkbook workbook = new HSSFWorkbook();
		workbook.createSheet("表紙");
		workbook.createSheet("目次");
		HSSFSheet sheet = workbook.createSheet("シナリオ");
		for (int i = 0; i < 5; i++) {
			sheet.createRow(i).createCell(0).setCellValue("見出し");
		}
		// Row 3 doubles as the settings row: column 0 holds the skip mark, column 2 the base URL,
		// column 5 the browser launch string and column 7 a numeric value.
		HSSFRow setting = sheet.getRow(3);
		setting.createCell(0).setCellValue(skipMark);
		setting.createCell(2).setCellValue("http://localhost:" + server.getAddress().getPort() + "/");
		setting.createCell(5).setCellValue("*googlechrome " + new File("stubs/chromium").getAbsolutePath());
		setting.createCell(7).setCellValue(100);
		for (int i = 0; i < commands.length; i++) {
			// null は空行
			if (commands[i] == null) {
				// Skipping leaves row 5 + i absent, so the tool meets a missing row in the middle
				// of the sheet.
				continue;
			}
			// Commands start at row 5, right after the headings, and each command's cells start at
			// column 4 with the command name.
			HSSFRow row = sheet.createRow(5 + i);
			for (int j = 0; j < commands[i].length; j++) {
				row.createCell(4 + j).setCellValue(commands[i][j]);
			}
		}
		File file = folder.newFile("cases.xls");
		try (FileOutputStream out = new FileOutputStream(file)) {
			workbook.write(out);
		}
		workbook.close();
		return file.getPath();
	}

	/**
	 * 値の保存と $$...$$ での利用、独自コマンド、未対応コマンドと空行のスキップ、フォーム送信。
	 */
	@Test
	public void testRunTest() throws Exception {
		// The field starts as preset; storeValue saves it under v, and type then expands
		// copy-$$v$$ to copy-preset.
		String cases = writeCases("", new String[][] {
			{"open", "/"},
			{"storeValue", "id=name", "$$v$$"},
			{"clear", "id=name"},
			{"type", "id=name", "copy-$$v$$"},
			{"addAllSelection", "id=s"},
			{"noSuchCommand", "id=name"},
			null,
			{"click", "id=go"},
			{"waitForPageToLoad", "10000"}
		});
		new SeleniumTestTool("testRunTest").runTest(cases, folder.getRoot() + "/result.txt");
		// Both options appear because addAllSelection selects every option; the unknown command
		// and the blank row must not stop the run before the click submits.
		assertEquals("name=copy-preset&s=a&s=b", submitted.get());
	}

	/**
	 * 条件列に文字のあるシートは読み飛ばされ、ブラウザは開かれない。
	 */
	@Test
	public void testSkipScenario() throws Exception {
		String cases = writeCases("x", new String[][] {{"open", "/"}});
		new SeleniumTestTool("testRunTest").runTest(cases, folder.getRoot() + "/result.txt");
		assertNull(firstRequest.get());
	}
}
