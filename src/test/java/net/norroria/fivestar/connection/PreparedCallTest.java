/*
 * Runs PreparedCall against an in-memory database holding one BOOK table, created before and
 * closed after each test. Tests write SQL with colon-prefixed tags, set or register values by tag
 * name, execute, and then check the rewritten SQL, the recorded parameters, or the row read back
 * through a plain Statement.
 */
package net.norroria.fivestar.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * PreparedCall のテストです。H2 のインメモリデータベースを使用します。
 */
public class PreparedCallTest {

	private Connection connection;

	@Before
	public void setUp() throws Exception {
		// An unnamed in-memory URL gives each connection its own database, so no rows carry over
		// between tests.
		connection = DriverManager.getConnection("jdbc:h2:mem:");
		try (Statement st = connection.createStatement()) {
			st.execute("create table BOOK (TITLE varchar(100), PRICE int)");
		}
	}

	@After
	public void tearDown() throws Exception {
		connection.close();
	}

	private String readBook() throws Exception {
		try (Statement st = connection.createStatement();
				ResultSet rs = st.executeQuery("select TITLE, PRICE from BOOK")) {
			// Fails unless at least one row exists, and formats only the first row as title/price.
			assertTrue(rs.next());
			return rs.getString(1) + "/" + rs.getInt(2);
		}
	}

	/**
	 * タグで値を設定したINSERT文の実行。設定順はタグの出現順と異なる。
	 */
	@Test
	public void testTagInsert() throws Exception {
		PreparedCall pc = new PreparedCall(connection);
		pc.setTagSql("insert into BOOK values (:tit, :pri)");
		pc.setInt("pri", 13000);
		pc.setString("tit", "java一人旅");
		pc.execute();
		pc.close();
		// Each tag becomes a question mark, and values are kept by tag name whatever order they
		// were set in.
		assertEquals("insert into BOOK values (?, ?)", pc.getSql());
		assertEquals("java一人旅", pc.getSQLParameters().get("tit"));
		assertEquals(13000, pc.getSQLParameters().get("pri"));
		assertEquals("java一人旅/13000", readBook());
	}

	/**
	 * 同じタグが2か所にあるSQL文では、1回の設定で両方の位置に値が入る。
	 */
	@Test
	public void testRepeatedTag() throws Exception {
		PreparedCall pc = new PreparedCall(connection);
		// Setting tit once fills both placeholders, so the price column receives the length of
		// abc, 3.
		pc.setTagSql("insert into BOOK values (:tit, length(:tit))");
		pc.setString("tit", "abc");
		pc.execute();
		assertEquals("abc/3", readBook());
	}

	/**
	 * null のバイト配列はSQLのNULLとして設定される。
	 */
	@Test
	public void testNullBytes() throws Exception {
		PreparedCall pc = new PreparedCall(connection);
		pc.setTagSql("insert into BOOK values (:tit, :pri)");
		pc.setBytes("tit", null);
		pc.setInt("pri", 1);
		pc.execute();
		// The null is stored as SQL NULL, which getString returns as null and concatenation prints
		// as the text null.
		assertEquals("null/1", readBook());
	}

	/**
	 * ''で囲まれた文字列内のタグは置換されない。
	 */
	@Test
	public void testTagInLiteral() throws Exception {
		PreparedCall pc = new PreparedCall(connection);
		pc.setTagSql("insert into BOOK values (':tit', :pri)");
		assertEquals("insert into BOOK values (':tit', ?)", pc.getSql());
		pc.setInt("pri", 1);
		pc.execute();
		assertEquals(":tit/1", readBook());
	}

	/**
	 * OUTパラメータをタグで登録し、タグで読み出す。
	 */
	@Test
	public void testOutParameter() throws Exception {
		PreparedCall pc = new PreparedCall(connection);
		// The OUT and IN tags sit inside a call escape; the OUT value is read back by its tag
		// after execute.
		pc.setTagSql("{:out = call UPPER(:in)}");
		pc.registerOutParameter("out", Types.VARCHAR);
		pc.setString("in", "abc");
		pc.execute();
		assertEquals("ABC", pc.getString("out"));
	}

	/**
	 * 存在しないタグは TagNotFoundException になる。
	 */
	@Test
	public void testUnknownTag() throws Exception {
		PreparedCall pc = new PreparedCall(connection);
		pc.setTagSql("insert into BOOK values (:tit, :pri)");
		try {
			// The exception comes from the setter, before execute, and its message names the
			// unknown tag.
			pc.setString("nope", "x");
			fail();
		} catch (TagNotFoundException e) {
			assertTrue(e.getMessage().contains("nope"));
		}
	}
}
