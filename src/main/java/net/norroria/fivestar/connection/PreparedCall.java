package net.norroria.fivestar.connection;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * <dl>
 * <dt>特徴 : </dt>
 * <dd>
 * プリペアドステートメント(CallableStatement)のラッパークラス.<br>
 * java.sql.CallableStatementクラスを直接使用する場合、
 * パラメータの位置を'?'の記述順で行う必要がある.<br>
 * また挿入パラメータの取得においても検索時や双方向カーソルの場合、
 * プログラマー側による検索/連想配列操作が必要であるが、<br>
 * 本クラスでは、これら複雑な処理を解消するメソッドを提供している.
 * </dd>
 * </dl>
 * 使用法 <br>
 * <pre>
 *  Connection con = ...;
 *  PreparedCall pc = new PreparedCall(con);
 *  String sql = "select * from BOOK where title=:tit and price=:pri";
 *  pc.setTagSql(sql);
 *  pc.setString("tit", "java一人旅");
 *  pc.setInt("pri", 13000);
 *  pc.execute();
 *  ...
 * </pre>
 * 上記のように<br>
 * SQL文は、':'に続けて置換タグを表す任意の文字列を用いて表現する.<br>
 * パラメータのセットは出現順ではなく、置換タグによって識別される.<br>
 * ''で囲まれた文字列内のタグは置換されない.<br>
 * 
 * ※　ストアドプロシージャなどで、OUTPUTパラメータが存在する場合、<br>
 * registerOutParameterメソッドを用いて先に型を定義する必要がある.<br>
 * 
 * @see java.sql.CallableStatement
 */
public class PreparedCall {
	
    /**
     * One PreparedCall wraps one CallableStatement at a time; calling setSql or setTagSql again
     * replaces the statement without closing the old one.
     */
    private Connection connection;
	private CallableStatement cstmt;
	/**
	 * Maps a tag name without its colon to a 1-based parameter position, the last one where the
	 * tag appears; tagDivide clears and fills it for each tagged SQL.
	 */
	private HashMap<String,Integer> tagTable;
	/**
	 * The tag names in the order of their '?' positions, so that a tag used more than once is
	 * bound at each of them.
	 */
	private ArrayList<String> tagOrder = new ArrayList<String>();
	private String sql;
	/**
	 * Holds only values set through tag-keyed setters, for display; index-based setters do not
	 * record anything here.
	 */
	private HashMap<String,Object> sqlParameters = new HashMap<String,Object>();
    
    /**
	 * PreparedCallを構築します. 
	 * @param value Connectionインスタンス.
	  */
	public PreparedCall(Connection value) throws java.sql.SQLException {
		tagTable = new HashMap<String,Integer>();
        connection = value;
    }
	
	/**
     * 指定したSQL文を基に、CallableStatementオブジェクトを生成します.
     * @param value SQL文.
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setSql(String value) throws SQLException {
		sql = value;
		// SQL given here is passed through unchanged, so tagTable stays as it was and tag-keyed
		// methods keep earlier positions or fail.
		this.cstmt = connection.prepareCall(sql);
    }

    /**
     * 置換タグ付SQL文からCallableStatementオブジェクトを生成します.
     * このメソッドは':'に続けて置換タグを表す任意の文字列を用いて表現する.<br>
     * パラメータのセットは出現順ではなく、置換タグによって識別される.<br>
     * @param value 置換タグ付SQL文.
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
     public void setTagSql(String value) throws SQLException {
        // The statement is prepared on the rewritten SQL, where each :tag has become '?'.
        sql = tagDivide(value);
        this.cstmt = connection.prepareCall(sql);
    }

    /**
     * setSqlもしくはsetTagSqlで設定されたSQL文(置換タグは'?'に置き換え済み)。
     * 読みだしのみ.<br>
     * @return SQL文.
     */
	public String getSql() {
		return sql;
	}

	/**
	 * tagKeyを用いるsetXXXメソッドで登録したパラメータ(value)を
	 * Map objectの形(key,value)で返す。<br>
	 * 同一のtagKeyで複数のパラメータを登録した場合は、最後に登録されたものを返す。
	 * ストリームを登録した場合は、そのバイト数を表す文字列が格納される。<br>
	 * @return tagKeyとパラメータ値のMap
	  */	
	public Map<String,Object> getSQLParameters() {
		return sqlParameters;
	}
     
    /**
     * このステートメントのSQL文を実行します。
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void execute() throws SQLException {
        // Every method that uses cstmt needs setSql or setTagSql to run first; before that cstmt
        // is null.
        cstmt.execute();
    }
    
    /**
     * このステートメントをクローズします。
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void close() throws SQLException {
    	if (cstmt != null) {
    		cstmt.close();
    	}
    }

	/**
     * パラメータタイプをjava.sql.Types.LONGVARCHARとして、連続文字入力ストリーム(ASCII)値を渡します.
     * 文字１文字を１バイトとして読み込みの対象とします。<br>
     * このクローズ処理は呼出し側で行う。<br>
     * @param  idx        パラメータの位置を設定する Java の int
     * @param  x          Java の java.io.InputStream
     * @param  length     ストリーム内のバイト数
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
	public void setAsciiStream(int idx, java.io.InputStream x, 
			int length) throws SQLException {
        cstmt.setAsciiStream(idx,x,length);
    }

    /**
     * パラメータタイプをjava.sql.Types.LONGVARCHARとして、連続文字入力ストリーム(ASCII)値を渡します.
     * 文字１文字を１バイトとして読み込みの対象とします。<br>
     * このクローズ処理は呼出し側で行う。<br>
     * @param  key        パラメータを表す文字列
     * @param  x          Java の java.io.InputStream
     * @param  length     ストリーム内のバイト数
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
	public void setAsciiStream(String key, java.io.InputStream x, 
			int length) throws SQLException {
        int idx = getTagIndex(key);
        // For streams only a length description is recorded, because reading the stream here would
        // consume it before execution.
        sqlParameters.put(key,"AsciiStream Length = " + String.valueOf(length));
        cstmt.setAsciiStream(idx,x,length);
    }

    /** 
     * パラメータタイプをjava.sql.Types.LONGVARBINARYとして、2 進数ストリームを渡します.<br>
     * このクローズ処理は呼出し側で行う。<br>
     * @param  idx        エントリを表す Java の int
     * @param  x          Java の java.io.InputStream
     * @param  length     ストリーム内のバイト数
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
	public void setBinaryStream(int idx, java.io.InputStream x, 
			int length) throws SQLException {
        cstmt.setBinaryStream(idx,x,length);
    }
    /**
     * パラメータタイプをjava.sql.Types.LONGVARBINARYとして、2 進数ストリームを渡します.<br>
     * このクローズ処理は呼出し側で行う。<br>
     * @param  key        パラメータを表す文字列
     * @param  x          Java の java.io.InputStream
     * @param  length     ストリーム内のバイト数
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
	public void setBinaryStream(String key, java.io.InputStream x, 
			int length) throws SQLException {
        int idx = getTagIndex(key);
        sqlParameters.put(key,"BinaryStream Length = " + String.valueOf(length));
        cstmt.setBinaryStream(idx,x,length);
    }

    /**
     * このステートメントで出力値に指定された SQL NULL に与えられたパラメータ を設定します.
     * @param  idx Java の int
     * @param  jdbcType int,java.sql.Typeのいずれか
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
	 public void setNull(int idx, int jdbcType) throws SQLException {
         cstmt.setNull(idx, jdbcType);
     }
     /**
      * このステートメントで出力値に指定された SQL NULL に与えられたパラメータ を設定します.
      * @param  key  パラメータを表す文字列
      * @param  jdbcType int,java.sql.Typeのいずれか
      * @throws SQLException SQLの実行時にエラーが発生した場合
      */
	 public void setNull(String key, int jdbcType) throws SQLException {
         List<Integer> indexes = getTagIndexes(key);
         sqlParameters.put(key,"null");
         for (int idx : indexes) {
             cstmt.setNull(idx, jdbcType);
         }
     }

    /**
     * 真偽値を自話変数に代入します.
     * @param  idx       パラメータの位置を設定する Java の int
     * @param  b         真偽値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setBoolean(int idx, boolean b) throws SQLException {
        cstmt.setBoolean(idx, b);
    }

     /**
     * 真偽値を自話変数に代入します.
     * @param  key パラメータを表す文字列
     * @param  b         真偽値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setBoolean(String key, boolean b) throws SQLException {
        List<Integer> indexes = getTagIndexes(key);
        sqlParameters.put(key,b);
        for (int idx : indexes) {
            cstmt.setBoolean(idx, b);
        }
    }
    
    /**
     * 第1引数に指定されたパラメータの値を Java の boolean として返します.
     * @param    indx 第1引数に指定されたパラメータを表す Java の int
     * @return   Java の boolean として表される指定されたパラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public boolean getBoolean(int indx) throws SQLException {
        return this.cstmt.getBoolean(indx);
    }    
    /**
     * 第1引数に指定されたパラメータの値を Java の boolean として返します.
     * @param    key 第1引数に指定されたパラメータを表す文字列
     * @return   Java の boolean として表される指定されたパラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public boolean getBoolean(String key) throws SQLException {
    	// Unlike getTagIndex, an unknown key here causes a NullPointerException from the unboxing
    	// instead of TagNotFoundException.
    	int idx = tagTable.get(key).intValue();
        return this.cstmt.getBoolean(idx);
    }    
    
    /**
     * バイト値を自話変数に代入します.
     * @param  idx       パラメータの位置を設定する Java の int
     * @param  b         バイト変数
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setByte(int idx, byte b) throws SQLException {
        cstmt.setByte(idx, b);
    }
    
   /**
     * バイト値を自話変数に代入します.
     * @param  key パラメータを表す文字列
     * @param  b         バイト変数
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setByte(String key, byte b) throws SQLException {
        List<Integer> indexes = getTagIndexes(key);
        sqlParameters.put(key,new Byte(b));
        for (int idx : indexes) {
            cstmt.setByte(idx, b);
        }
    }
    
    /**
     * 第1引数に指定されたパラメータの値を Java の byte として返します.
     * @param    idx 第1引数に指定されたパラメータを表す Java の int
     * @return   Java の byte として表される指定されたパラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public byte getByte(int idx) throws SQLException {
        return this.cstmt.getByte(idx);
    }
    
    /**
     * 第1引数に指定されたパラメータの値を Java の byte として返します.
     * @param    key 第1引数に指定されたパラメータを表す文字列
     * @return   Java の byte として表される指定されたパラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public byte getByte(String key) throws SQLException {
    	int idx = tagTable.get(key).intValue();
        return this.cstmt.getByte(idx);
    }
    
    /**
     * バイト値を自話変数に代入します.
     * @param  idx       パラメータの位置を設定する Java の int
     * @param  bytearray バイト配列変数
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setBytes(int idx, byte bytearray[]) throws SQLException {
        cstmt.setBytes(idx, bytearray);
    }
    
    /**
     * バイト値を自話変数に代入します.
     * @param  key       パラメータを表す文字列
     * @param  bytearray バイト配列変数
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setBytes(String key, byte bytearray[]) throws SQLException {
        List<Integer> indexes = getTagIndexes(key);
        // The record uses the platform default charset; a null array is recorded as "null".
        sqlParameters.put(key,bytearray == null ? "null" : new String(bytearray));
        for (int idx : indexes) {
            cstmt.setBytes(idx, bytearray);
        }
    }
    
    /**
     * 第1引数に指定されたパラメータの値を Java の byte の配列として返します.
     * @param    idx 第1引数に指定されたパラメータを表す Java の int
     * @return   Java の byte の配列として表される指定されたパラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public byte[] getBytes(int idx) throws SQLException {
        return this.cstmt.getBytes(idx);
    }

    /**
     * 第1引数に指定されたパラメータの値を Java の byte の配列として返します.
     * @param    key 第1引数に指定されたパラメータを表す文字列
     * @return   Java の byte の配列として表される指定されたパラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public byte[] getBytes(String key) throws SQLException {
    	int idx = tagTable.get(key).intValue();
        return this.cstmt.getBytes(idx);
    }

    /**
     * Java String を自話変数に代入します.
     * @param  idx    パラメータの位置を設定する Java の int
     * @param  value  String 値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setString(int idx, String value) throws SQLException {
        cstmt.setString(idx, value);
    }     

    /**
     * Java String を自話変数に代入します.
     * @param  key    パラメータを表す文字列
     * @param  value  String 値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setString(String key, String value) throws SQLException {
        List<Integer> indexes = getTagIndexes(key);
        sqlParameters.put(key,value);
        // This goes through the index-based overload, so a subclass override of setString(int,
        // String) also applies to tag-keyed calls.
        for (int idx : indexes) {
            setString(idx, value);
        }
    }    
    
    /**
     * 第1引数に指定されたパラメータの値を Java の String として返します.
     * @param    idx 第1引数に指定されたパラメータを表す Java の int
     * @return   Java の String として表される指定されたパラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public String getString(int idx) throws SQLException {
        return this.cstmt.getString(idx);
    }

    /**
     * 第1引数に指定されたパラメータの値を Java の String として返します.
     * @param    key 第1引数に指定されたパラメータを表す文字列
     * @return   Java の String として表される指定されたパラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public String getString(String key) throws SQLException {
    	int idx = tagTable.get(key).intValue();
        return this.cstmt.getString(idx);
    }

    /**  
     * Java の short を自話変数に代入します.
     * @param  idx      第1引数に指定されたパラメータを表す Java の int
     * @param  value    パラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setShort(int idx, short value) throws SQLException {
        cstmt.setShort(idx, value);
    }
   /**  
     * Java の short を自話変数に代入します.
     * @param  key      第1引数に指定されたパラメータを表す文字列
     * @param  value パラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setShort(String key, short value) throws SQLException {
        List<Integer> indexes = getTagIndexes(key);
        sqlParameters.put(key,new Short(value));
        for (int idx : indexes) {
            cstmt.setShort(idx, value);
        }
    }
    
    /**
     * 第1引数に指定されたパラメータの値を Java の short として返します.
     * @param    idx 第1引数に指定されたパラメータを表す Java の int
     * @return   Java の short として表される指定されたパラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public short getShort(int idx) throws SQLException {
        return this.cstmt.getShort(idx);
    }

    /**
     * 第1引数に指定されたパラメータの値を Java の short として返します.
     * @param    key 第1引数に指定されたパラメータを表す文字列
     * @return   Java の short として表される指定されたパラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public short getShort(String key) throws SQLException {
    	int idx = tagTable.get(key).intValue();
        return this.cstmt.getShort(idx);
    }

    /**
     * Java の int を自話変数に代入します.
     * @param  idx      第1引数に指定されたパラメータを表す Java の int
     * @param  value    パラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setInt(int idx, int value) throws SQLException {
        cstmt.setInt(idx, value);
    }
     /**
     * Java の int を自話変数に代入します.
     * @param  key      第1引数に指定されたパラメータを表す文字列
     * @param  value    パラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setInt(String key, int value) throws SQLException {
        List<Integer> indexes = getTagIndexes(key);
        sqlParameters.put(key,new Integer(value));
        for (int idx : indexes) {
            cstmt.setInt(idx, value);
        }
    } 

    /**
     * 第1引数に指定されたパラメータの値を Java の int として返します.
     * @param    idx 第1引数に指定されたパラメータを表す Java の int
     * @return   Java の int として表される指定されたパラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public int getInt(int idx) throws SQLException {
        return this.cstmt.getInt(idx);
    }

     /**
     * 第1引数に指定されたパラメータの値を Java の int として返します.
     * @param    key 第1引数に指定されたパラメータを表す文字列
     * @return   Java の int として表される指定されたパラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public int getInt(String key) throws SQLException {
    	int idx = tagTable.get(key).intValue();
        return this.cstmt.getInt(idx);
    }

    /**
     * Java の long を自話変数に代入します.
     * @param  idx      第1引数に指定されたパラメータを表す Java の int
     * @param  value    パラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setLong(int idx, long value) throws SQLException {
        cstmt.setLong(idx, value);
    }

     /**
     * Java の long を自話変数に代入します.
     * @param  key      第1引数に指定されたパラメータを表す文字列
     * @param  value    パラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setLong(String key, long value) throws SQLException {
        List<Integer> indexes = getTagIndexes(key);
        sqlParameters.put(key,new Long(value));
        for (int idx : indexes) {
            cstmt.setLong(idx, value);
        }
    }

    /**
     * 第1引数に指定されたパラメータの値を Java の long として返します.
     * @param    idx 第1引数に指定されたパラメータを表す Java の int
     * @return   Java の long として表される指定されたパラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public long getLong(int idx) throws SQLException {
        return this.cstmt.getLong(idx);
    }

     /**
     * 第1引数に指定されたパラメータの値を Java の long として返します.
     * @param    key 第1引数に指定されたパラメータを表す文字列
     * @return   Java の long として表される指定されたパラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public long getLong(String key) throws SQLException {
    	int idx = tagTable.get(key).intValue();
        return this.cstmt.getLong(idx);
    }

    /**
     * java.math.BigDecimal を自話変数に代入します.
     * @param  idx         パラメータの位置を設定する Java の int
     * @param  bigdecimal  パラメータの値を持つ java.math.BigDecimal
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setBigDecimal(int idx, BigDecimal bigdecimal) throws SQLException {
        cstmt.setBigDecimal(idx, bigdecimal);
    }   
    /**
     * java.math.BigDecimal を自話変数に代入します.
     * @param  key 第1引数に指定されたパラメータを表す文字列
     * @param  bigdecimal  パラメータの値を持つ java.math.BigDecimal
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setBigDecimal(String key, BigDecimal bigdecimal) throws SQLException {
        List<Integer> indexes = getTagIndexes(key);
        sqlParameters.put(key,bigdecimal);
        for (int idx : indexes) {
            cstmt.setBigDecimal(idx, bigdecimal);
        }
    }   

    /**
     * 第1引数に指定されたパラメータの値をフル精度の java.math.BigDecimal として返します.
     * @param    idx 第1引数に指定されたパラメータを表す Java の int
     * @return   java.math.BigDecimal として表される指定されたパラメータの値 (フル精度)
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public BigDecimal getBigDecimal(int idx) throws SQLException {
        return this.cstmt.getBigDecimal(idx);
    }
    
    /**
     * 第1引数に指定されたパラメータの値をフル精度の java.math.BigDecimal として返します.
     * @param    key 第1引数に指定されたパラメータを表す文字列
     * @return   java.math.BigDecimal として表される指定されたパラメータの値 (フル精度)
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public BigDecimal getBigDecimal(String key) throws SQLException {
    	int idx = tagTable.get(key).intValue();
        return this.cstmt.getBigDecimal(idx);
    }
    
    /**
     * 第1引数に指定されたパラメータの固定小数点値を scale 桁まで丸め、
     * java.math.BigDecimal として丸めた値を返します.
     * @param    idx     第1引数に指定されたパラメータを表す Java の int
     * @param    scale   小数点以下の桁数を表す Java の int
     * @return   java.math.BigDecimal として表される scale に丸められた指定されたパラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
	public BigDecimal getBigDecimal(int idx, int scale) throws SQLException {
        return this.cstmt.getBigDecimal(idx, scale);
    }
    
    /**
     * 第1引数に指定されたパラメータの固定小数点値を scale 桁まで丸め、
     * java.math.BigDecimal として丸めた値を返します.
     * @param    key 第1引数に指定されたパラメータを表す文字列
     * @param    scale   小数点以下の桁数を表す Java の int
     * @return   java.math.BigDecimal として表される scale に丸められた指定されたパラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public BigDecimal getBigDecimal(String key, int scale) throws SQLException {
    	int idx = tagTable.get(key).intValue();
        return this.cstmt.getBigDecimal(idx, scale);
    }

    /**
     * Java の double を自話変数に代入します.
     * @param  idx      第1引数に指定されたパラメータを表す Java の int
     * @param  value    パラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setDouble(int idx, double value) throws SQLException {
        cstmt.setDouble(idx, value);
    }
    
     /**
     * Java の double を自話変数に代入します.
     * @param  key      第1引数に指定されたパラメータを表す文字列
     * @param  value    パラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setDouble(String key, double value) throws SQLException {
        List<Integer> indexes = getTagIndexes(key);
        sqlParameters.put(key,new Double(value));
        for (int idx : indexes) {
            cstmt.setDouble(idx, value);
        }
    }
    
    /**
     * 第1引数に指定されたパラメータの値を Java の double として返します.
     * @param    idx 第1引数に指定されたパラメータを表す Java の int
     * @return   Java の double として表される指定されたパラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public double getDouble(int idx) throws SQLException {
        return this.cstmt.getDouble(idx);
    }

    /**
     * 第1引数に指定されたパラメータの値を Java の double として返します.
     * @param    key 第1引数に指定されたパラメータを表す文字列
     * @return   Java の double として表される指定されたパラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public double getDouble(String key) throws SQLException {
    	int idx = tagTable.get(key).intValue();
        return this.cstmt.getDouble(idx);
    }
    
    
    /**
     * Java の float を自話変数に代入します.
     * @param  idx      第1引数に指定されたパラメータを表す Java の int
     * @param  value    パラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setFloat(int idx, float value) throws SQLException {
        cstmt.setFloat(idx, value);
    }
       
   /**
     * Java の float を自話変数に代入します.
     * @param  key      第1引数に指定されたパラメータを表す文字列
     * @param  value    パラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setFloat(String key, float value) throws SQLException {
        List<Integer> indexes = getTagIndexes(key);
        sqlParameters.put(key,new Float(value));
        for (int idx : indexes) {
            cstmt.setFloat(idx, value);
        }
    }
    
    /**
     * 第1引数に指定されたパラメータの値を Java の float として返します.
     * @param    idx 第1引数に指定されたパラメータを表す Java の int
     * @return   Java の float として表される指定されたパラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public float getFloat(int idx) throws SQLException {
        return this.cstmt.getFloat(idx);
    }

    /**
     * 第1引数に指定されたパラメータの値を Java の float として返します.
     * @param    key 第1引数に指定されたパラメータを表す文字列
     * @return   Java の float として表される指定されたパラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public float getFloat(String key) throws SQLException {
    	int idx = tagTable.get(key).intValue();
        return this.cstmt.getFloat(idx);
    }

    /**
     * java.sql.Date を自話変数に代入します.
     * @param  idx    パラメータの位置を設定する Java の int
     * @param  date   日付値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setDate(int idx, java.sql.Date date) throws SQLException {
        cstmt.setDate(idx, date);
    }
    
    /**
     * java.sql.Date を自話変数に代入します.
     * @param  key パラメータを表す文字列
     * @param  date   日付値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setDate(String key, java.sql.Date date) throws SQLException {
        List<Integer> indexes = getTagIndexes(key);
        sqlParameters.put(key,date);
        for (int idx : indexes) {
            cstmt.setDate(idx, date);
        }
    }

    /**
     * 第1引数に指定されたパラメータの値を java.sql.Date として返します.
     * @param    idx 第1引数に指定されたパラメータを表す Java の int
     * @return   Java.sql.Date として表される指定されたパラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public java.sql.Date getDate(int idx) throws SQLException {
        return this.cstmt.getDate(idx);
    }
    
    /**
     * 第1引数に指定されたパラメータの値を java.sql.Date として返します.
     * @param    key 第1引数に指定されたパラメータを表す文字列
     * @return   Java.sql.Date として表される指定されたパラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public java.sql.Date getDate(String key) throws SQLException {
    	int idx = tagTable.get(key).intValue();
        return this.cstmt.getDate(idx);
    }

   /**
     * java.sql.Time を自話変数に代入します.
     * @param  idx    パラメータの位置を設定する Java の int
     * @param  t      時間値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setTime(int idx, java.sql.Time t) throws SQLException {
        cstmt.setTime(idx, t);
    }
   /**
     * java.sql.Time を自話変数に代入します.
     * @param  key パラメータを表す文字列
     * @param  t      時間値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setTime(String key, java.sql.Time t) throws SQLException {
        List<Integer> indexes = getTagIndexes(key);
        sqlParameters.put(key,t);
        for (int idx : indexes) {
            cstmt.setTime(idx, t);
        }
    }

    /**
     * 第1引数に指定されたパラメータの値を java.sql.Time として返します.
     * @param    idx 第1引数に指定されたパラメータを表す Java の int
     * @return   Java.sql.Time として表される指定されたパラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public java.sql.Time getTime(int idx) throws SQLException {
        return this.cstmt.getTime(idx);
    }

    /**
     * 第1引数に指定されたパラメータの値を java.sql.Time として返します.
     * @param    key 第1引数に指定されたパラメータを表す文字列
     * @return   Java.sql.Time として表される指定されたパラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public java.sql.Time getTime(String key) throws SQLException {
    	int idx = tagTable.get(key).intValue();
        return this.cstmt.getTime(idx);
    }
    
    /**
     * java.sql.Timestamp を自話変数に代入します.
     * @param  idx   パラメータの位置を設定する Java の int
     * @param  value Java の java.sql.Timestamp
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setTimestamp(int idx, java.sql.Timestamp value) throws SQLException {
        cstmt.setTimestamp(idx, value);
    }
    
    /**
     * java.sql.Timestamp を自話変数に代入します.
     * @param  key パラメータを表す文字列
     * @param  value Java の java.sql.Timestamp
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setTimestamp(String key, java.sql.Timestamp value) throws SQLException {
        List<Integer> indexes = getTagIndexes(key);
        sqlParameters.put(key,value);
        for (int idx : indexes) {
            cstmt.setTimestamp(idx, value);
        }
    }
    
    /**
     * 第1引数に指定されたパラメータの値を java.sql.Timestamp として返します.
     * @param    idx 第1引数に指定されたパラメータを表す Java の int
     * @return   Java.sql.Timestamp として表される指定されたパラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public java.sql.Timestamp getTimestamp(int idx) throws SQLException {
        return this.cstmt.getTimestamp(idx);
    }
    
    /**
     * 第1引数に指定されたパラメータの値を java.sql.Timestamp として返します.
     * @param    key 第1引数に指定されたパラメータを表す文字列
     * @return   Java.sql.Timestamp として表される指定されたパラメータの値
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public java.sql.Timestamp getTimestamp(String key) throws SQLException {
    	int idx = tagTable.get(key).intValue();
        return this.cstmt.getTimestamp(idx);
    }
    
    /**
     * Java のオブジェクトを自話変数に代入する.
     * @param  idx   パラメータの位置を設定する Java の int
     * @param  value Java の オブジェクト
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setObject(int idx, Object value) throws SQLException {
        cstmt.setObject(idx, value);
    }    

    /**
     * Java のオブジェクトを自話変数に代入する.
     * @param  key パラメータを表す文字列
     * @param  value Java の オブジェクト
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setObject(String key, Object value) throws SQLException {
        List<Integer> indexes = getTagIndexes(key);
        sqlParameters.put(key,value);
        for (int idx : indexes) {
            cstmt.setObject(idx, value);
        }
    }    

    /**
     * Java のオブジェクトを自話変数に代入します.
     * @param  idx   パラメータの位置を設定する Java の int
     * @param  value Java の オブジェクト
     * @param  targetJdbcType 送信するJDBCタイプ
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setObject(int idx, Object value,int targetJdbcType) throws SQLException {
        cstmt.setObject(idx, value,targetJdbcType);
    }    

    /**
     * Java のオブジェクトを自話変数に代入します.
     * @param  key   パラメータを表す文字列
     * @param  value Java の オブジェクト
     * @param  targetJdbcType 送信するJDBCタイプ
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setObject(String key, Object value,int targetJdbcType) throws SQLException {
        List<Integer> indexes = getTagIndexes(key);
        sqlParameters.put(key,value);
        for (int idx : indexes) {
            cstmt.setObject(idx, value,targetJdbcType);
        }
    }    

    /**
     * Java のオブジェクトを自話変数に代入します.
     * @param  idx   パラメータの位置を設定する Java の int
     * @param  value Java の オブジェクト
     * @param  targetJdbcType 送信するJDBCタイプ
     * @param  scale パラメータスケール
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setObject(int idx, Object value, int targetJdbcType, int scale) throws SQLException {
        cstmt.setObject(idx, value,targetJdbcType,scale);
    }    

    /**
     * Java のオブジェクトを自話変数に代入します.
     * @param  key   第1引数に指定されたパラメータを表す文字列
     * @param  value Java の オブジェクト
     * @param  targetJdbcType 送信するJDBCタイプ
     * @param  scale パラメータスケール
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void setObject(String key, Object value, int targetJdbcType, int scale) throws SQLException {
        List<Integer> indexes = getTagIndexes(key);
        sqlParameters.put(key,value);
        for (int idx : indexes) {
            cstmt.setObject(idx, value,targetJdbcType,scale);
        }
    }    

    /**
     * 第1引数に指定されたパラメータの値を Java のオブジェクトとして返します.
     * @param    idx 第1引数に指定されたパラメータを表す Java の int
     * @return   オブジェクト
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public Object getObject(int idx) throws SQLException {
        return this.cstmt.getObject(idx);
    }

    /**
     * 第1引数に指定されたパラメータの値を Java のオブジェクトとして返します.
     * @param    key 第1引数に指定されたパラメータを表す文字列
     * @return    オブジェクト
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public Object getObject(String key) throws SQLException {
    	int idx = tagTable.get(key).intValue();
        return this.cstmt.getObject(idx);
    }
    
    /**
     * stored procedure の出力パラメータに指定されたとおりの JDBC 型として値を登録します.
     * @param idx 第1引数に指定されたパラメータを表す Java の int
     * @param type jdbcの型
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void registerOutParameter(int idx, int type) throws SQLException {
        this.cstmt.registerOutParameter(idx,type);
    }    
    
    /**
     * stored procedure の出力パラメータに指定されたとおりの JDBC 型として値を登録します.
     * @param key 第1引数に指定されたパラメータを表す文字列
     * @param type jdbcの型
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void registerOutParameter(String key, int type) throws SQLException {
    	// Output registration uses tagTable directly, so an unknown tag throws
    	// NullPointerException rather than TagNotFoundException.
    	int idx = tagTable.get(key).intValue();
        this.cstmt.registerOutParameter(idx, type);
    }
    /**
     * stored procedure の出力パラメータに指定されたとおりの JDBC 型として値を登録します.
     * @param idx 第1引数に指定されたパラメータを表す Java の int
     * @param type jdbcの型
     * @param scale 有効桁数
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void registerOutParameter(int idx, int type, int scale) throws SQLException {
        this.cstmt.registerOutParameter(idx,type,scale);
    }   
    /**
     * stored procedure の出力パラメータに指定されたとおりの JDBC 型として値を登録します.
     * @param key 第1引数に指定されたパラメータを表す文字列
     * @param type jdbcの型
     * @param scale 有効桁数
     * @throws SQLException SQLの実行時にエラーが発生した場合
     */
    public void registerOutParameter(String key, int type, int scale) throws SQLException {
    	int idx = tagTable.get(key).intValue();
        this.cstmt.registerOutParameter(idx,type,scale);
    }
    
    /**
     * デバッグ用....
     * 現在設定されているSQL文とタグの対応表を表す文字列を返す.
     * @return SQL文を表す文字列
     */
    public String toString() {
    	StringBuffer sb = new StringBuffer();
    	String separator = System.getProperty("line.separator");
    	sb.append(sql).append(separator);
    	sb.append(tagTable).append(separator);
    	return sb.toString();
    }
    
    /**
     * ':'でパラメータ値を指定する方式のSQL文の置換タグの位置を
     * (置換タグ, 置換タグ位置)の形のHashMapに登録し、SQL文中の':'+置換タグの文字列を
     * PreparedStatement仕様文字('?')に置き換えた文字列を作成して返す.
     * @param   value 記述方式別SQL文(setTagSql('id=:id and name=:name')など
     * @return String 生成されたPreparedStatement用のSQL文
     */
    private String tagDivide(String value) {
    	// Delimiters are returned as tokens, so the original SQL text, including spaces, is
    	// rebuilt unchanged apart from the tags.
    	StringTokenizer st = new StringTokenizer(value, "'!/+-*|{},()<>=\t\n\r\f ",true);
    	StringBuffer preparedSql = new StringBuffer();

    	// ''内の文字はタグと同じ意味を持っているかもしれないので
    	// ''内文字検出する場合true
    	boolean isChar = false;
    	tagTable.clear();
    	tagOrder.clear();
    	// PreparedStatementはインデックス1始まり
    	int paramIndex = 1;
    	// トークンチェック
    	while (st.hasMoreTokens()) {
    		String token = st.nextToken();

    		// ''内文字の指定である場合
    		if (token.startsWith("'")){
    			// Each token starting with a quote flips the state, so a doubled quote '' inside a
    			// literal closes and reopens it and the tags in between stay untouched.
    			if (isChar) {
    				// 文字検出中解除
    				isChar= false;
    			} else {
    				// 文字検出開始
    				isChar= true;
    			}
    		}
    		// ''内文字列でない場合
    		if (!isChar) {
    			// 置き換えタグの場合
    			if (token.startsWith(":") && token.length() > 1) {
    				// hashマップにタグを登録
    				tagTable.put(token.substring(1), new Integer(paramIndex));
    				tagOrder.add(token.substring(1));
    				paramIndex++;
    				// SQL文のタグ部分を'?'に置き換える
    				preparedSql.append("?");
    			} else {
    				// タグではない場合
    				preparedSql.append(token);
    			}
    		} else {
    			// ''内文字の場合
    			preparedSql.append(token);
    		}
    	}
    	return preparedSql.toString();
    }
    
    /**
     * タグ名からSQL文中のすべての位置を返す.
     * 同じタグがSQL文の複数の位置にある場合、そのすべての位置を返す.
     * @param key タグネーム
     * @return インデックス値のリスト
     */
    private List<Integer> getTagIndexes(String key) throws TagNotFoundException {
    	int last = getTagIndex(key);
    	List<Integer> indexes = new ArrayList<Integer>();
    	for (int i = 1; i <= last; i++) {
    		if (key.equals(tagOrder.get(i - 1))) {
    			indexes.add(new Integer(i));
    		}
    	}
    	return indexes;
    }

    /**
	 * タグ名から対応するインデックスを返す. <dl>
	 * <dt>解説:</dt>
	 * <dd>
	 * タグが存在しない場合は独自例外をスローする. </dd>
	 * </dl>
	 * 
	 * @param key タグネーム
	 * @return インデックス値
	 */
	private int getTagIndex(String key) throws TagNotFoundException {
		try {
			// A missing key makes the unboxing fail, and that failure is turned into
			// TagNotFoundException naming the key.
			return tagTable.get(key).intValue();
		} catch (Exception e) {
			StringBuffer msg = new StringBuffer();
			msg.append("SQL文の中に").append(key).append("というタグは存在しません。");
			throw new TagNotFoundException(msg.toString());
		}
	}
       
}
