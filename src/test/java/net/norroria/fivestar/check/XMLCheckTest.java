/*
 * Checks XMLCheck against a fixed schema requiring a book element with a string title followed by
 * an integer price. Each case writes the document and schema to fresh temporary files, builds the
 * checker from their paths, and compares the result code and the collected message lists.
 */
package net.norroria.fivestar.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * XMLCheck のテストです。
 */
public class XMLCheckTest {

	private static final String XSD = "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">"
			+ "<xs:element name=\"book\"><xs:complexType><xs:sequence>"
			+ "<xs:element name=\"title\" type=\"xs:string\"/><xs:element name=\"price\" type=\"xs:int\"/>"
			+ "</xs:sequence></xs:complexType></xs:element></xs:schema>";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private XMLCheck check(String xml) throws Exception {
		File xmlFile = folder.newFile();
		File xsdFile = folder.newFile();
		Files.write(xmlFile.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		Files.write(xsdFile.toPath(), XSD.getBytes(StandardCharsets.UTF_8));
		return new XMLCheck(xmlFile.getPath(), xsdFile.getPath());
	}

	/**
	 * 妥当な文書、スキーマに合わない文書、整形式でない文書。
	 */
	@Test
	public void testValidate() throws Exception {
		assertEquals(XMLCheck.NONE, check("<book><title>Java</title><price>1</price></book>").validate());

		// A non-integer price breaks the schema but not the syntax, so messages go to the error
		// list and none to the fatal list.
		XMLCheck error = check("<book><title>Java</title><price>abc</price></book>");
		assertEquals(XMLCheck.ERROR, error.validate());
		assertEquals(2, error.getListError().size());
		assertTrue(error.getListFatal().isEmpty());

		// The missing end tag makes the document not well-formed, giving FATAL.
		XMLCheck fatal = check("<book><title>Java</title><price>1</price>");
		assertEquals(XMLCheck.FATAL, fatal.validate());
		assertTrue(fatal.getListFatal().get(0).startsWith("[FATAL  :1]"));
	}

	/**
	 * ファイルが存在しない場合。
	 */
	@Test
	public void testNotExistsFile() throws Exception {
		XMLCheck check = check("<book/>");
		// Replacing the document with a file never created gives NOT_EXISTS_FILE.
		check.setXml(new File(folder.getRoot(), "none.xml"));
		assertEquals(XMLCheck.NOT_EXISTS_FILE, check.validate());
	}
}
