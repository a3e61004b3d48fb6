/*
 * Validates an XML file against an XML Schema file with a validating SAX parser, and reports the
 * worst problem found as one of the int constants. validate checks that both files are set and
 * exist, then clears the results of any earlier run. It then configures and runs the parser and
 * picks the result from the three message lists kept by the inner SAXHandler. The handler receives
 * the parser's warning, error and fatalError callbacks and appends one formatted line per problem.
 * The list getters return those same lists, so their contents are replaced on the next validate
 * that gets past the file checks.
 */
package net.norroria.fivestar.check;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XML文書の妥当性チェックを行うクラスです.
 */
public class XMLCheck extends AbstractCheck {
	
	/**
	 * エラーなし
	 */
	public static final int NONE = 0;
	
	/**
	 * 致命的なエラーあり
	 */
	public static final int FATAL = 1;
	
	/**
	 * 通常のエラーあり
	 */
	public static final int ERROR = 2;
	
	/**
	 * 警告あり
	 */
	public static final int WARNING = 3;
	
	/**
	 * ファイルが存在しない
	 */
	public static final int NOT_EXISTS_FILE = 4;
	
	/**
	 * Setting the schema language to the W3C XML Schema namespace, together with
	 * setValidating(true), makes the parser validate against an XML Schema rather than a DTD.
	 */
	private static final String SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage"; //$NON-NLS-1$
	private static final String XML_SCHEMA = "http://www.w3.org/2001/XMLSchema"; //$NON-NLS-1$
	/**
	 * The property through which validate hands the schema file to the parser.
	 */
	private static final String SCHEMA_SOURCE = "http://java.sun.com/xml/jaxp/properties/schemaSource"; //$NON-NLS-1$
	
	/**
	 * チェック対象のXML文書
	 */
	private File xml;
	
	/**
	 * チェック対象のXMLスキーマ
	 */
	private File schema;
	
	/**
	 * XMLの解析処理を行うハンドラクラス
	 */
	private SAXHandler handler;
	
	/**
	 * <code>XMLCheck</code>オブジェクトを生成します。
	 */
	public XMLCheck() {
		// No files are set here, so validate returns NOT_EXISTS_FILE until setXml and setSchema
		// supply existing files.
		handler = new SAXHandler();
	}
	
	/**
	 * <code>XMLCheck</code>オブジェクトを生成します。
	 * @param xmlFilePath チェック対象のXML文書のパス(File#getPath()の形式)
	 * @param schemaFilePath チェックに使用するスキーマのXML文書のパス(File#getPath()の形式)
	 */
	public XMLCheck(String xmlFilePath, String schemaFilePath) {
		this(new File(xmlFilePath), new File(schemaFilePath));
	}
	
	/**
	 * <code>XMLCheck</code>オブジェクトを生成します。
	 * @param xml チェック対象のXML文書
	 * @param schema チェックに使用するスキーマのXML文書
	 */
	public XMLCheck(File xml, File schema) {
		this.setXml(xml);
		this.setSchema(schema);
		handler = new SAXHandler();
	}
	
	/**
	 * チェック対象のXML文書を設定します。
	 * @param value チェック対象のXML文書
	 */
	public void setXml(File value) {
		this.xml = value;
	}
	
	/**
	 * チェック対象のXML文書を返却します。
	 * @return チェック対象のXML文書
	 */
	public File getXml() {
		return xml;
	}
	
	/**
	 * チェック対象のXML文書のファイル名を返却します。
	 * @return チェック対象のXML文書のファイル名
	 */
	public String getXmlName() {
		if (xml == null) {
			return null;
		} else {
			return xml.getName();
		}
	}
	
	/**
	 * チェックに使用するXMLスキーマを設定します。
	 * @param value チェックに使用するXMLスキーマ
	 */
	public void setSchema(File value) {
		this.schema = value;
	}
	
	/**
	 * チェックに使用するXMLスキーマを返却します。
	 * @return チェックに使用するXMLスキーマ
	 */
	public File getSchema() {
		return schema;
	}
	
	/**
	 * チェックに使用するXMLスキーマのファイル名を返却します。
	 * @return チェックに使用するXMLスキーマのファイル名
	 */
	public String getSchemaName() {
		if (schema == null) {
			return null;
		} else {
			return schema.getName();
		}
	}
	
	/**
	 * チェック処理で使用するSAXHandlerクラスを設定します。
	 * @param value チェック処理で使用するSAXHandlerクラス
	 */
	public void setHandler(SAXHandler value) {
		this.handler = value;
	}
	
	/**
	 * チェック処理で使用するSAXHandlerクラスを返却します。
	 * チェック処理後のエラー情報はSAXHandlerクラスから取得することが出来ます。
	 * @return チェック処理で使用するSAXHandlerクラス
	 */
	public SAXHandler getHandler() {
		return handler;
	}
	
	/**
	 * 致命的なエラー情報のリストを返却します。
	 * @return 致命的なエラー情報のリスト
	 */
	public List<String> getListFatal() {
		// These getters return null only when the handler has been replaced by null; otherwise
		// they return the handler's own lists, not copies.
		if (handler == null) {
			return null;
		} else {
			return handler.getListFatal();
		}
	}
	
	/**
	 * 制御可能なエラー情報のリストを返却します。
	 * @return 制御可能なエラー情報のリスト
	 */
	public List<String> getListError() {
		if (handler == null) {
			return null;
		} else {
			return handler.getListError();
		}
	}
	
	/**
	 * 警告情報のリストを返却します。
	 * @return 警告情報のリスト
	 */
	public List<String> getListWarning() {
		if (handler == null) {
			return null;
		} else {
			return handler.getListWarning();
		}
	}
	
	/**
	 * エラー・警告等のチェック結果情報を全てクリアします。
	 */
	public void clearAllList() {
		if (handler != null) {
			handler.clearAllList();
		}
	}
	
	/**
	 * 設定された情報を基に、XML文書の妥当性チェックを行います。
	 * @return 処理結果(XMLCheckクラスの定数)を返却します。<br/>
	 * NOTE 不正なXML文書だった場合にエラーでは無く、戻り値がFATALになります。<br/>
	 * エラーになるのはSAXの解析時点で処理が続行出来ない場合(ファイルが存在しない、不正な形式のXMLスキーマを指定したなど)のみです。<br/>
	 * XMLスキーマに合わないXML文書を指定した場合はこのメソッド内でエラーが発生しません。
	 * @throws ParserConfigurationException XMLパーサーの基本的な設定を行う際に例外が発生した場合
	 * @throws SAXException SAXの解析時点で処理が続行出来ない場合
	 * @throws IOException ファイルが存在しない場合
	 * @see XMLCheck
	 */
	public int validate() throws ParserConfigurationException, SAXException, IOException {
		
		/* XMLやスキーマの存在チェック */
		if (xml == null) {
			// These early returns happen before clearAllList, so on NOT_EXISTS_FILE the lists
			// still hold the messages of the previous run.
			return NOT_EXISTS_FILE;
		} else if (!xml.exists()) {
			return NOT_EXISTS_FILE;
		} else if (schema == null) {
			return NOT_EXISTS_FILE;
		} else if (!schema.exists()) {
			return NOT_EXISTS_FILE;
		}
		
		/* チェック結果のリストを初期化 */
		this.clearAllList();
		
		/* SAXの設定 */
		SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
		// With validation on, validity problems are reported as recoverable errors through the
		// handler's error callback.
		saxParserFactory.setValidating(true);
		saxParserFactory.setNamespaceAware(true);
		/* 外部エンティティの読み込みを無効化 */
		saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
		// Features must be set on the factory before newSAXParser creates the parser; setFeature
		// throws ParserConfigurationException or a SAX exception if the parser implementation does
		// not recognise or support a feature name.
		saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
		/* 致命的なエラーの後も解析を続け、戻り値をFATALにする */
		saxParserFactory.setFeature("http://apache.org/xml/features/continue-after-fatal-error", true); //$NON-NLS-1$
		SAXParser saxParser = saxParserFactory.newSAXParser();
		saxParser.setProperty(SCHEMA_LANGUAGE, XML_SCHEMA);
		// The schema is passed as a File, which is one of the source forms this JAXP property
		// accepts.
		saxParser.setProperty(SCHEMA_SOURCE, schema);
		
		/* バリデーションチェックの実施 */
		saxParser.parse(new FileInputStream(xml), handler);
		
		/* 戻り値の判定 */
		// 致命的なエラーがあった場合
		if (!handler.getListFatal().isEmpty()) {
			// The checks run from most to least severe, so the worst kind wins. One error plus
			// three warnings returns ERROR, and any fatal message returns FATAL whatever else was
			// recorded.
			return FATAL;
		// 制御可能なエラーがあった場合
		} else if (!handler.getListError().isEmpty()) {
			return ERROR;
		// 警告の場合
		} else if (!handler.getListWarning().isEmpty()) {
			return WARNING;
		// ここまで来た場合は問題なし
		} else {
			return NONE;
		}
		
	}

	/**
	 * SAXの定義クラスです
	 * SAX初期化の際にSAXのErrorHandlerインターフェースを実装する必要があるため用意しています。
	 */
	private class SAXHandler extends DefaultHandler {
		
		/**
		 * 警告のリスト
		 */
		private List<String> listWarning = new ArrayList<String>();
		
		/**
		 * 制御可能なエラーのリスト
		 */
		private List<String> listError = new ArrayList<String>();
		
		/**
		 * 致命的なエラーのリスト
		 */
		private List<String> listFatal = new ArrayList<String>();
		
		/**
		 * The three lists start empty and are created once per handler, so repeated validate calls
		 * reuse and clear the same list objects.
		 */
		public SAXHandler() {
		}
		
		/**
		 * 警告のリストを返却します。
		 * @return 警告のリスト
		 */
		public List<String> getListWarning() {
			return listWarning;
		}
		
		/**
		 * 警告のリストを設定します。
		 * @param value 警告のリスト
		 */
		public void setListWarning(List<String> value) {
			this.listWarning = value;
		}
		
		/**
		 * 警告のリストをクリアします。
		 */
		public void clearListWarning () {
			if (listWarning != null) {
				listWarning.clear();
			}
		}
		
		/**
		 * 制御可能なエラーのリストを返却します。
		 * @return 制御可能なエラーのリスト
		 */
		public List<String> getListError() {
			return listError;
		}
		
		/**
		 * 制御可能なエラーのリストを設定します。
		 * @param value 制御可能なエラーのリスト
		 */
		public void setListError(List<String> value) {
			this.listError = value;
		}
		
		/**
		 * 制御可能なエラーのリストをクリアします。
		 */
		public void clearListError () {
			if (listError != null) {
				listError.clear();
			}
		}
		
		/**
		 * 致命的なエラーのリストを返却します。
		 * @return 致命的なエラーのリスト
		 */
		public List<String> getListFatal() {
			return listFatal;
		}
		
		/**
		 * 致命的なエラーのリストを設定します。
		 * @param value 致命的なエラーのリスト
		 */
		public void setListFatal(List<String> value) {
			this.listFatal = value;
		}
		
		/**
		 * 致命的なエラーのリストをクリアします。
		 */
		public void clearListFatal () {
			if (listFatal != null) {
				listFatal.clear();
			}
		}
		
		/**
		 * {@inheritDoc} 
		 * 
		 * @see org.xml.sax.helpers.DefaultHandler#warning(org.xml.sax.SAXParseException)
		 */
		public void warning(SAXParseException saxpe) {
			// Messages take the form [WARNING:line]text; the line comes from the parse exception
			// and is -1 when the parser does not know it.
			StringBuffer msg = new StringBuffer();
			msg.append("[WARNING:").append(saxpe.getLineNumber()) //$NON-NLS-1$
				.append("]").append(saxpe.getMessage()); //$NON-NLS-1$
			listWarning.add(msg.toString());
		}
		
		/**
		 * {@inheritDoc} 
		 * 
		 * @see org.xml.sax.helpers.DefaultHandler#error(org.xml.sax.SAXParseException)
		 */
		public void error(SAXParseException saxpe) {
			StringBuffer msg = new StringBuffer();
			msg.append("[ERROR  :").append(saxpe.getLineNumber()) //$NON-NLS-1$
				.append("]").append(saxpe.getMessage()); //$NON-NLS-1$
			listError.add(msg.toString());
		}
		
		/**
		 * {@inheritDoc} 
		 * 
		 * @see org.xml.sax.helpers.DefaultHandler#fatalError(org.xml.sax.SAXParseException)
		 */
		public void fatalError(SAXParseException saxpe) {
			// Records the message without throwing; together with the continue-after-fatal-error
			// feature, parsing goes on and validate reports FATAL.
			StringBuffer msg = new StringBuffer();
			msg.append("[FATAL  :").append(saxpe.getLineNumber()) //$NON-NLS-1$
					.append("]").append(saxpe.getMessage()); //$NON-NLS-1$
			listFatal.add(msg.toString());
		}
		
		/**
		 * 警告・制御可能なエラー・致命的なエラーのリストをクリアします。
		 */
		public void clearAllList() {
			// Empties the existing lists in place rather than replacing them, so lists obtained
			// earlier from the getters are emptied too.
			clearListWarning();
			clearListError();
			clearListFatal();
		}
		
	}
	
}
