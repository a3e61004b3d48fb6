package net.norroria.fivestar.utility;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.ss.usermodel.DataFormatter;

/**
 * POI(Excel)関連のユーティリティクラスです。<br>
 * 
 */
public class POIUtility {

	/**
	 * コンストラクタ
	 */
	protected POIUtility() {
		super();
		// Only static methods are meant for use; construction always throws.
		throw new UnsupportedOperationException();
	}

	/**
	 * セルの値を、シートに表示されるとおりの文字列で取得します。<br>
	 * null や空白のセルは空文字になります。<br>
	 * 
	 * @param cell セル
	 * @return セルの値
	 */
	public static String getCellValue(final HSSFCell cell) {

		// DataFormatter applies the cell's own number and date format.
		return new DataFormatter().formatCellValue(cell);
	}
}
