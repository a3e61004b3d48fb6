package net.norroria.fivestar.connection;

import java.sql.SQLException;

/**
 * SQL文の中に指定されたタグが存在しない場合の例外です。<br>
 * 
 * @see PreparedCall
 */
public class TagNotFoundException extends SQLException {

	/** シリアルバージョンUID */
	private static final long serialVersionUID = 1L;

	/**
	 * TagNotFoundExceptionを構築します.
	 * @param message メッセージ
	 */
	public TagNotFoundException(String message) {
		// Extends SQLException, so handlers of SQL errors also catch a missing tag.
		super(message);
	}
}
