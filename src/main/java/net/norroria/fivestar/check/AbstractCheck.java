package net.norroria.fivestar.check;

/**
 * チェック・クラスの具象元になる抽象クラス
 *
 */
public abstract class AbstractCheck {
	/** エンコーディング */
	protected static final String ENCODING = "MS932";

	/** 必須項目フィールド */
	private boolean notNull = false;
	/**
	 * 必須項目フラグを設定する。
	 * @param notNull true なら必須項目とする。
	 */
	public void setNotNull(boolean notNull)
	{
		// Subclasses in this package consult this flag only when the value is null or blank. A
		// non-blank value is checked against the other constraints whatever the flag says.
		this.notNull = notNull;
	}

	/**
	 * 必須項目フラグを取得する。
	 * @return 必須項目フラグ。true なら必須項目とする。
	 */
	public boolean isNotNull()
	{
		return notNull;
	}

	/**
	 * フィールドのインスタンスの持つ制約を満たしているか検証する。
	 *
	 * @return 数字の場合 0 ですべての条件を満たしている。
	 *         0以外の数字はエラーコード。<br>
	 * @exception Exception 例外
	 */
	public abstract int validate() throws Exception;
}
