/*
 * Runs browser tests described in an Excel workbook through the Selenium RC client. main, or the
 * JUnit method testRunTest, supplies the workbook path to runTest, which starts one embedded
 * Selenium server and treats every sheet from the third onward as a scenario: it reads a settings
 * row, opens a browser session and executes the command rows in order by reflecting on the client.
 * Values fetched by storeValue go into a per-run table and are substituted into later action
 * arguments written as "$$name$$". Four added commands are handled by private helpers, and the
 * speed field carries the current sheet's speed so that addAllSelection can restore it.
 */
package net.norroria.fivestar.tools;

import com.thoughtworks.selenium.DefaultSelenium;
import com.thoughtworks.selenium.Selenium;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.ResourceBundle;

import junit.framework.TestCase;

import net.norroria.fivestar.utility.FileUtility;
import net.norroria.fivestar.utility.POIUtility;
import net.norroria.fivestar.utility.StringUtility;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.openqa.selenium.server.SeleniumServer;

/**
 * Seleniumのテストを行うユーティリティです。<br>
 *
 */
public class SeleniumTestTool extends TestCase {

    // ==============================================================================
    //  Static Fields
    // ============================================================================== 

    /** 正常終了 */
    public static final int END_NORMAL = 0;
    /** 不正な引数 */
    public static final int END_INVALID_PARAMETER = -1;
    /** 通常以外の終了 */
    public static final int END_ERROR = -9;

    // ==============================================================================
    //  Private Fields
    // ============================================================================== 

    /** ロガー */
    private static final Logger LOGGER = Logger.getLogger(SeleniumTestTool.class.getName());

    /** アクションのコマンド(Selenium API) */
    private static final String ACTION_COMMAND[] = {
    "addSelection",
    "altKeyDown",
    "altKeyUp",
    "answerOnNextPrompt",
    "captureScreenshot",
    "check",
    "chooseCancelOnNextConfirmation",
    "chooseOkOnNextConfirmation",
    "click",
    "close",
    "controlKeyDown",
    "controlKeyUp",
    "doubleClick",
    "dragAndDrop",
    "dragAndDropToObject",
    "fireEvent",
    "getAlert",
    "getEval",
    "getConfirmation",
    "getPrompt",
    "goBack",
    "keyDown",
    "keyPress",
    "keyUp",
    "metaKeyDown",
    "metaKeyUp",
    "mouseDown",
    "mouseMove",
    "mouseOut",
    "mouseOver",
    "mouseUp",
    "open",
    "openWindow",
    "refresh",
    "removeAllSelections",
    "removeSelection",
    "select",
    "selectFrame",
    "selectWindow",
    "setCursorPosition",
    "setSpeed",
    "setTimeout",
    "shiftKeyDown",
    "shiftKeyUp",
    "submit",
    "type",
    "uncheck",
    "waitForFrameToLoad",
    "waitForPageToLoad",
    "waitForPopUp",
    "windowFocus", "windowMaximize" };

    /** アクションのコマンド(独自) */
    private static final String ORIGINAL_ACTION_COMMAND[] = {
    "addAllSelection",
    "clear",
    "selectText",
    "sleep" };

    /** アクセサのコマンド */
    private static final String ACCESSOR_COMMAND[] = {
    "storeValue" };

    /** 定義シートのシート位置 */
    private static final int SHEET_TEST_CASE = 2;
    /** 定義シートの行位置 */
    private static final int ROW_SETTING = 3;
    /** 定義シートの列位置：条件 */
    private static final short CELL_DISREGARD_SCENARIO = 0;
    /** 定義シートの列位置：URL */
    private static final short CELL_URL = 2;
    /** 定義シートの列位置：ブラウザ */
    private static final short CELL_BROWSER = 5;
    /** 定義シートの列位置：SPEED */
    private static final short CELL_SPEED = 7;

    /** 定義シートの行位置 */
    private static final int ROW_TEST_CASE = 5;
    /** 定義シートの列位置：備考 */
    private static final short CELL_DISREGARD = 3;
    /** 定義シートの列位置：コマンド */
    private static final short CELL_COMMAND = 4;
    /** 定義シートの列位置：引数1 */
    private static final short CELL_PARAM1 = 5;
    /** 定義シートの列位置：引数2 */
    private static final short CELL_PARAM2 = 6;

    /** ストアキー */
    private static final String STORE_KEY = "$$";

    /** エラーメッセージ(00) */
    private static final String ERROR_MSG_00 = "引数が不正です(";
    /** エラーメッセージ(01) */
    private static final String ERROR_MSG_01 = "未対応のコマンドなのでスキップしました(";

    /** エラーメッセージ(02) */
    private static final String ERROR_MSG_02 = "テストケースが不正なのでスキップしました(";

    /** エラーメッセージ(03) */
    private static final String ERROR_MSG_03 = "戻り値がString型ではないのでスキップしました(";

    /** エラーメッセージ(04) */
    private static final String ERROR_MSG_04 = "未対応のElement Locatorなのでスキップしました(";

    /** エラーメッセージ(05) */
    private static final String ERROR_MSG_05 = "テスト対象サーバURLが指定されていません。";

    /** エラーメッセージ(06) */
    private static final String ERROR_MSG_06 = "テスト対象ブラウザが指定されていません。";

    // ==============================================================================
    //  Private Fields
    // ============================================================================== 

    /** スピード */
    private String speed;

    // ==============================================================================
    //  Constructor Methods
    // ============================================================================== 

    /**
     * コンストラクタです。<br>
     *
     */
    public SeleniumTestTool(String name) {
        // The name becomes the JUnit test name; main calls runTest(String, String) directly
        // instead of going through a JUnit runner, so the name selects no method.
        super(name);
    }

    // ==============================================================================
    //  Public Methods
    // ============================================================================== 

    /**
     * 指定されたファイルを読み込み、Seleniumのテストを行います。<br>
     *
     * <p>引数の仕様は以下の通りです。</p>
     * <ol>
     *   <li>テストファイルの入力元</li>
     *   <li>テスト結果の出力先</li>
     * </ol>
     *
     * @param args 引数
     */
    public static void main(String[] args) {
        // The exit status reports the outcome: 0 after runTest returns, -1 for a wrong argument
        // count, and -9 when an Exception reaches the catch below.
        LOGGER.info("===== [START] =====");
        try {
            // --------------------------------------
            //  引数のチェック
            // --------------------------------------
            if (args == null || args.length != 2) {
                // When args is null the message shows "args=null"; otherwise it shows the array's
                // default toString, not its elements.
                final StringBuffer msg = new StringBuffer();
                msg.append(ERROR_MSG_00).append("args=").append(args).append(")。");
                LOGGER.error(msg.toString());

                // System.exit does not return, so no further line of main runs after a wrong
                // argument count.
                System.exit(END_INVALID_PARAMETER);
            }

            // setUp and tearDown are called by hand because no JUnit runner drives this instance.
            SeleniumTestTool stTool = new SeleniumTestTool("SeleniumTest");
            stTool.setUp();
            // The first argument is the workbook to read and the second is passed on as the result
            // path.
            stTool.runTest(args[0], args[1]);
            stTool.tearDown();

            System.exit(END_NORMAL);
        } catch (Exception ex) {
            // --------------------------------------
            //  例外
            // --------------------------------------
            LOGGER.error(FileUtility.getStackTrace(ex));
            System.exit(END_ERROR);
        } finally {
            LOGGER.info("===== [E N D] =====");
        }
    }

    /**
     * リソースバンドルのパラメータを読み込み、Seleniumのテストを行います。<br>
     *
     * <p>リソースバンドルのパラメータの仕様は以下の通りです。</p>
     * <ol>
     *   <li>テストファイルの入力元</li>
     *   <li>テスト結果の出力先</li>
     * </ol>
     *
     * @throws Exception 予期しない例外が発生した場合
     */
    public void testRunTest() throws Exception {
        // JUnit 3 runs this method as a test because its name starts with "test". The bundle is
        // looked up on the class path under the base name SeleniumTestTool, and a missing bundle
        // or key throws MissingResourceException.
        ResourceBundle bundle = ResourceBundle.getBundle("SeleniumTestTool");
        String testFile = bundle.getString("SeleniumTestTool.TestFile");
        String resultFile = bundle.getString("SeleniumTestTool.ResultFile");

        runTest(testFile, resultFile);
    }

    /**
     * Seleniumのテストを行います。<br>
     *
     * @param testFile テストファイルの入力元
     * @param resultFile テスト結果の出力先
     * @throws Exception 予期しない例外が発生した場合
     */
    @SuppressWarnings("unchecked")
    public void runTest(String testFile, String resultFile) throws Exception {
        // className and methodName only label the start and end log lines. Element 0 of a fresh
        // Throwable's stack trace is this method itself, so methodName is "runTest" and the line
        // reads "[START] SeleniumTestToolrunTest".
        String className = this.getClass().getSimpleName();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        LOGGER.info(new StringBuilder("[START] ").append(className).append(methodName).toString());

        long startTime = System.currentTimeMillis();

        SeleniumServer seleniumServer = null;
        Selenium selenium = null;
        InputStream is = null;
        OutputStream os = null;
        HSSFWorkbook workbook = null;

        try {
            // --------------------------------------
            //  Seleniumサーバの起動
            // --------------------------------------
            LOGGER.debug(new StringBuilder("テストケースファイル=").append(testFile).toString());
            // storeVars lives for the whole run, so a value stored on one sheet is still found on
            // later sheets. For example, a storeValue row whose param2 is "$$user$$" stores under
            // the key "$$user$$".
            Hashtable<String, String> storeVars = new Hashtable<String, String>();
            // One embedded server serves every sheet; each scenario connects its own client to it
            // on localhost at the server's port.
            seleniumServer = new SeleniumServer();
            seleniumServer.start();

            // --------------------------------------
            //  テストケースファイルの読み込み
            // --------------------------------------
            is = new FileInputStream(testFile);
            POIFSFileSystem fs = new POIFSFileSystem(is);
            workbook = new HSSFWorkbook(fs);
            // Sheet indexes 0 and 1 are never read as scenarios; each sheet from index 2 to the
            // last is one scenario.
            int sheets = workbook.getNumberOfSheets();
            for (int i = SHEET_TEST_CASE; i < sheets; i++) {
                HSSFSheet sheet = workbook.getSheetAt(i);

                // --------------------------------------
                //  シートの読み込み
                // --------------------------------------
                HSSFRow row = sheet.getRow(ROW_SETTING);
                HSSFCell cell = null;

                // --------------------------------------
                //  行の読み込み
                // --------------------------------------
                cell = row.getCell(CELL_DISREGARD_SCENARIO);
                // The settings row is row index 3. Column 0 skips the whole sheet when it holds
                // any non-blank text, column 2 is the base URL, column 5 the browser string and
                // column 7 the speed.
                String disregardScenario = POIUtility.getCellValue(cell);
                if (StringUtility.isBlank(disregardScenario)) {
                    cell = row.getCell(CELL_URL);
                    String url = POIUtility.getCellValue(cell);
                    if (StringUtility.isBlank(url)) {
                        // A missing URL or browser ends the whole run, not only this sheet,
                        // because the exception reaches the outer catch.
                        throw new IllegalArgumentException(ERROR_MSG_05);
                    }

                    cell = row.getCell(CELL_BROWSER);
                    String browser = POIUtility.getCellValue(cell);
                    if (StringUtility.isBlank(browser)) {
                        throw new IllegalArgumentException(ERROR_MSG_06);
                    }
                    // Each scenario gets a new browser session. start() must come before any
                    // command, and the class of this client is what getMethod later searches by
                    // command name.
                    selenium = new DefaultSelenium("localhost", seleniumServer.getPort(), browser, url);
                    selenium.start();
                    Class seleniumClass = selenium.getClass();

                    cell = row.getCell(CELL_SPEED);
                    // The speed is kept in the field as well as applied, because addAllSelection
                    // sets the speed to 0 and then needs this value to restore it.
                    speed = POIUtility.getCellValue(cell);
                    selenium.setSpeed(speed);

                    // The loop runs to the last row index; empty rows between test rows are
                    // skipped.
                    int rows = sheet.getLastRowNum() + 1;
                    // Test rows start at row index 5. For each row, column 3 is a remark that
                    // skips the row when not empty, column 4 is the command, and columns 5 and 6
                    // hold its two arguments.
                    for (int j = ROW_TEST_CASE; j < rows; j++) {
                        // --------------------------------------
                        //  行の読み込み
                        // --------------------------------------
                        row = sheet.getRow(j);
                        if (row == null) {
                            continue;
                        }

                        // --------------------------------------
                        //  備考
                        // --------------------------------------
                        String disregardCommand = "";
                        // An absent remark cell counts as empty, so the row runs.
                        cell = row.getCell(CELL_DISREGARD);
                        if (cell != null) {
                            disregardCommand = POIUtility.getCellValue(cell);
                        }

                        if ("".equals(disregardCommand)) {
                            // --------------------------------------
                            //  コマンド
                            // --------------------------------------
                            String command = "";
                            // An absent command cell leaves command as "", which matches no list
                            // and is logged as unsupported.
                            cell = row.getCell(CELL_COMMAND);
                            if (cell != null) {
                                command = POIUtility.getCellValue(cell);
                            }

                            // --------------------------------------
                            //  コマンド判定
                            // --------------------------------------
                            boolean isAction = this.isActionCommand(command);
                            boolean isAccessor = this.isAccessorCommand(command);
                            boolean isOriginalAction = this.isOriginalActionCommand(command);

                            // The three lists share no names, so at most one flag is true. An
                            // unknown command is only logged, and the next row runs.
                            if (!isAction && !isAccessor && !isOriginalAction) {
                                StringBuffer msg = new StringBuffer();
                                msg.append(ERROR_MSG_01).append("command=").append(command).append(")。");
                                LOGGER.warn(msg.toString());

                            } else {
                                // --------------------------------------
                                //  引数1
                                // --------------------------------------
                                String param1 = "";
                                // An absent argument cell leaves the value as "", and the dispatch
                                // below picks the call shape from which arguments equal "".
                                cell = row.getCell(CELL_PARAM1);
                                if (cell != null) {
                                    param1 = POIUtility.getCellValue(cell);
                                    param1 = StringUtility.string2null(param1);
                                }

                                // --------------------------------------
                                //  引数2
                                // --------------------------------------
                                String param2 = "";
                                cell = row.getCell(CELL_PARAM2);
                                if (cell != null) {
                                    param2 = POIUtility.getCellValue(cell);
                                    param2 = StringUtility.string2null(param2);
                                }

                                if (LOGGER.isDebugEnabled()) {
                                    final StringBuffer msg = new StringBuffer();
                                    // j is the zero-based sheet row index, not the row number the
                                    // spreadsheet displays.
                                    msg.append("line=").append(StringUtility.lPad(String.valueOf(j), 3)).append(
                                        ",command=").append(command).append(",param1=").append(param1).append(
                                        ",param2=").append(param2);
                                    LOGGER.debug(msg.toString());

                                }

                                if (isAction) {
                                    // Only the first "$$...$$" pair in each argument is replaced,
                                    // and only for Selenium API actions; accessor and added
                                    // commands see the text as written. For example, "abc$$k$$def"
                                    // gives start1 3 and end1 6, so the key is "$$k$$" (substring
                                    // 3 to 8). The argument then becomes "abc" plus the stored
                                    // value plus "def", or "abcdef" when nothing is stored under
                                    // that key.
                                    if (!StringUtility.isNull(param1)) {
                                        int start1 = param1.indexOf(STORE_KEY);
                                        if (start1 >= 0) {
                                            int end1 = param1.indexOf(STORE_KEY, start1 + 2);
                                            // An opening "$$" with no closing "$$" after it skips
                                            // the row with a warning instead of sending the raw
                                            // text.
                                            if (end1 == -1) {
                                                StringBuffer msg = new StringBuffer();
                                                msg.append(ERROR_MSG_02).append("command=").append(command).append(
                                                    ",param1=").append(param1).append(",param2=").append(param2).append(
                                                    ")。");
                                                LOGGER.warn(msg.toString());
                                                continue;
                                            } else {
                                                String key = param1.substring(start1, end1 + 2);
                                                param1 = param1.substring(0, start1)
                                                        + StringUtility.defaultValue(storeVars.get(key), "")
                                                        + param1.substring(end1 + 2);
                                            }
                                        }
                                    }

                                    // param2 goes through the same substitution, independent of
                                    // whatever param1 held.
                                    if (!StringUtility.isNull(param2)) {
                                        int start2 = param2.indexOf(STORE_KEY);
                                        if (start2 >= 0) {
                                            int end2 = param2.indexOf(STORE_KEY, start2 + 2);
                                            if (end2 == -1) {
                                                StringBuffer msg = new StringBuffer();
                                                msg.append(ERROR_MSG_02).append("command=").append(command).append(
                                                    ",param1=").append(param1).append(",param2=").append(param2).append(
                                                    ")。");
                                                LOGGER.warn(msg.toString());
                                                continue;
                                            } else {
                                                String key = param2.substring(start2, end2 + 2);
                                                param2 = param2.substring(0, start2)
                                                        + StringUtility.defaultValue(storeVars.get(key), "")
                                                        + param2.substring(end2 + 2);
                                            }
                                        }
                                    }

                                    // The signature follows which arguments are "": neither given
                                    // calls the no-argument method, param1 alone calls the
                                    // one-String form, and both call the two-String form. For
                                    // example, "click" with "id=ok" and an empty param2 invokes
                                    // click(String). getMethod throws NoSuchMethodException when
                                    // the command has no such form, and an error inside the call
                                    // arrives as InvocationTargetException; either one ends the
                                    // whole run through the outer catch.
                                    Class classes[] = null;
                                    Object params[] = null;
                                    Method method = null;
                                    if ("".equals(param1) && "".equals(param2)) {
                                        classes = new Class[] {};
                                        params = new Object[] {};
                                        method = seleniumClass.getMethod(command, classes);
                                        method.invoke(selenium, params);

                                    } else if (!"".equals(param1) && "".equals(param2)) {
                                        classes = new Class[] { String.class };
                                        params = new Object[] { param1 };
                                        method = seleniumClass.getMethod(command, classes);
                                        method.invoke(selenium, params);
                                    } else if ("".equals(param1) || "".equals(param2)) {
                                        StringBuffer msg = new StringBuffer();
                                        msg.append(ERROR_MSG_02).append("command=").append(command).append(",param1=")
                                                .append(param1).append(",param2=").append(param2).append(")。");
                                        LOGGER.warn(msg.toString());
                                    } else {
                                        classes = new Class[] { String.class, String.class };
                                        params = new Object[] { param1, param2 };
                                        method = seleniumClass.getMethod(command, classes);
                                        method.invoke(selenium, params);
                                    }
                                } else if (isAccessor) {
                                    // storeValue needs both a locator in param1 and the variable
                                    // name in param2.
                                    if ("".equals(param1) || "".equals(param2)) {
                                        StringBuffer msg = new StringBuffer();
                                        msg.append(ERROR_MSG_02).append("command=").append(command).append(",param1=")
                                                .append(param1).append(",param2=").append(param2).append(")。");
                                        LOGGER.warn(msg.toString());
                                        continue;
                                    }
                                    Class classes[] = new Class[] { String.class };
                                    Object params[] = new Object[] { param1 };
                                    // substring(5) drops the five letters of "store", so
                                    // "storeValue" becomes "getValue", which is invoked with the
                                    // locator alone.
                                    command = new StringBuilder("get").append(command.substring(5)).toString();
                                    Method method = seleniumClass.getMethod(command, classes);
                                    Object object = method.invoke(selenium, params);
                                    // Only String results are stored. The key is param2 exactly as
                                    // written, so it must include the "$$" delimiters to be
                                    // matched by later substitution.
                                    Class type = object.getClass();
                                    if (type == String.class) {
                                        storeVars.put(param2, (String) object);
                                    } else {
                                        StringBuffer msg = new StringBuffer();
                                        msg.append(ERROR_MSG_03).append("command=").append(command).append(")。");
                                        LOGGER.warn(msg.toString());

                                    }
                                } else if (isOriginalAction) {
                                    // Dispatch is by position in ORIGINAL_ACTION_COMMAND, so
                                    // reordering that array changes which helper runs for a name.
                                    // Each helper receives only param1.
                                    if (ORIGINAL_ACTION_COMMAND[0].equals(command)) {
                                        addAllSelection(selenium, param1);
                                    } else if (ORIGINAL_ACTION_COMMAND[1].equals(command)) {
                                        clear(selenium, param1);
                                    } else if (ORIGINAL_ACTION_COMMAND[2].equals(command)) {
                                        selectText(selenium, param1);
                                    } else if (ORIGINAL_ACTION_COMMAND[3].equals(command)) {
                                        sleep(param1);
                                    }
                                }
                            }
                        }
                    }
                    // Setting the reference to null after stop keeps the finally block from
                    // stopping the same session a second time; the next sheet creates its own.
                    selenium.stop();
                    selenium = null;
                }
            }
        } catch (Exception ex) {
            // fail() throws JUnit's AssertionFailedError. The finally block below still stops the
            // browser and server before the test is reported as failed.
            LOGGER.error(FileUtility.getStackTrace(ex));
            fail();
        } finally {
            try {
                // A scenario that ended on an exception still stops its browser.
                if (selenium != null) {
                    selenium.stop();
                }
                if (seleniumServer != null) {
                    seleniumServer.stop();
                }
            } catch (Exception ex) {
                LOGGER.error(FileUtility.getStackTrace(ex));
                fail();
            } finally {
                // This inner finally runs even when stopping the server throws, so the workbook
                // stream is closed and the elapsed time is logged on every exit path.
                FileUtility.closeInputStream(is);
                FileUtility.closeOutputStream(os);
                long endTime = System.currentTimeMillis();
                LOGGER.info(new StringBuilder("処理時間:").append(endTime - startTime).append("(msec)").toString());
                LOGGER.info(new StringBuilder("[E N D] ").append(className).append(methodName).toString());
            }
        }
    }

    // ==============================================================================
    //  Private Methods
    // ============================================================================== 

    // アクション
    /**
     * 指定したSELECTの全選択を行うアクションを実行します。<br>
     *
     * @param selenium Selenium Core
     * @param param1 locator
     * @throws Exception 予期しない例外が発生した場合
     */
    private void addAllSelection(Selenium selenium, String param1) throws Exception {
        // The speed drops to 0 so that the per-command delay is not paid once per option; a list
        // of n options would otherwise add n delays. The sheet's speed from the field is restored
        // afterward, but only if no call throws first.
        selenium.setSpeed("0");
        String options[] = selenium.getSelectOptions(param1);
        // Each option text returned by getSelectOptions is passed back to addSelection as the
        // option locator, adding it to the current selection. An empty option list adds nothing.
        for (int k = 0; k < options.length; k++) {
            selenium.addSelection(param1, options[k]);
        }
        selenium.setSpeed(speed);
    }

    /**
     * 指定したテキストボックス内をクリアするアクションを実行します。<br>
     *
     * @param selenium Selenium Core
     * @param param1 locator
     */
    private void clear(Selenium selenium, String param1) throws Exception {
        // Typing the empty string replaces the field's current value, which leaves it empty.
        selenium.type(param1, "");
    }

    /**
     * 指定したロケータに該当するelementを選択するアクションを実行します。<br>
     *
     * @param selenium Selenium Core
     * @param param1 locator
     */
    private void selectText(Selenium selenium, String param1) throws Exception {
        final StringBuffer javascript = new StringBuffer();
        javascript.append("this.browserbot.getCurrentWindow().document.");
        // Only locators that begin exactly with "id=" are handled; any other locator only logs a
        // warning. For example, "id=userName" builds
        // "this.browserbot.getCurrentWindow().document.getElementById(\"userName\").select();",
        // which getEval runs in the page under test to select the element's text.
        if (param1.indexOf("id=") == 0) {
            javascript.append("getElementById(\"").append(param1.substring(3)).append("\").select();");
            selenium.getEval(javascript.toString());
        } else {
            final StringBuffer msg = new StringBuffer();
            msg.append(ERROR_MSG_04).append("param1=").append(param1).append(")。");
            LOGGER.warn(msg.toString());
        }
    }

    /**
     * 指定した時間待ちを行うアクションを実行します。<br>
     *
     * @param param1 待ち時間
     */
    private synchronized void sleep(String param1) throws Exception {
        try {
            // An interrupt during the wait is caught and ignored, so the pause ends early and the
            // interrupt status is not restored.
            long msec = Long.parseLong(param1);
            // wait needs this object's monitor, which is why the method is synchronized. A value
            // of 0 does not wait, and a non-numeric value throws NumberFormatException.
            if (msec > 0) {
                wait(msec);
            }
        } catch (InterruptedException e) {
            // 処理なし
        }
    }

    /**
     * 指定したコマンドがアクションコマンドかどうかを取得します。<br>
     *
     * @param command コマンド
     * @return アクションコマンドかどうか
     */
    private boolean isActionCommand(String command) throws Exception {
        // Matching is exact and case-sensitive, so "" or any name not in the list returns false.
        for (int i = 0; i < ACTION_COMMAND.length; i++) {
            if (ACTION_COMMAND[i].equals(command)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 指定したコマンドがオリジナルアクションコマンドかどうかを取得します。<br>
     *
     * @param command コマンド
     * @return オリジナルアクションコマンドかどうか
     */
    private boolean isOriginalActionCommand(String command) throws Exception {
        // The same exact, case-sensitive match is applied to the four added command names.
        for (int i = 0; i < ORIGINAL_ACTION_COMMAND.length; i++) {
            if (ORIGINAL_ACTION_COMMAND[i].equals(command)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 指定したコマンドがアクセサコマンドかどうかを取得します。<br>
     *
     * @param command コマンド
     * @return アクセサコマンドかどうか
     */
    private boolean isAccessorCommand(String command) throws Exception {
        // storeValue is the only accessor name in the list, so this is true for that command
        // alone.
        for (int i = 0; i < ACCESSOR_COMMAND.length; i++) {
            if (ACCESSOR_COMMAND[i].equals(command)) {
                return true;
            }
        }
        return false;
    }
}
