package net.norroria.fivestar.process;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.log4j.Logger;

/**
 * OS のシェルを操作するプロセスを起動し,実行結果の終了状態を判定するクラスです。<br>
 *
 */
public class ProcessExec {

    // ==============================================================================
    //  Static Fields
    // ============================================================================== 

    /** 通常終了 */
    public static final int END_NORMAL = 0;
    /** 警告終了 */
    public static final int END_WARNING = 1;
    /** 異常終了 */
    public static final int END_ERROR = 2;

    // ==============================================================================
    //  Private Fields
    // ============================================================================== 

    /** ロガー */
    private static final Logger LOGGER = Logger
            .getLogger(ProcessExec.class.getName());

    /** コマンド */
    private String command[];

    /** プロセスの終了を待つかどうかのフラグ */
    private boolean wait;

    /** 終了状態 */
    private int result;

    // ==============================================================================
    //  Constructor Methods
    // ============================================================================== 

    /**
     * コンストラクタです。
     *
     * @param values コマンド配列
     */
    public ProcessExec(String[] values) {
        // The array is copied so later changes to the caller's array do not alter the command;
        // only the array is copied, not the strings in it.
        command = values.clone();

    }

    // ==============================================================================
    //  Public Methods
    // ============================================================================== 

    /**
     * プロセスを生成します。<br>
     *
     * @param flg プロセスの終了を待つかどうかのフラグ
     * @return 終了状態
     */
    public int execute(boolean flg) {
        // The argument overrides any earlier setWait call, so the flag always reflects the last
        // execute call.
        setWait(flg);
        // The return value is this class's status code, not the process exit code. The exit code
        // is kept separately in result.
        int status = END_NORMAL;
        Process proc = null;
        try {
            proc = Runtime.getRuntime().exec(command);
            // Standard output and standard error are each drained on their own thread, waiting or
            // not. This keeps the child from blocking on a full pipe.
            StreamPumper inputPumper =
                    new StreamPumper(proc.getInputStream());
            StreamPumper errorPumper =
                    new StreamPumper(proc.getErrorStream());
            inputPumper.start();
            errorPumper.start();
            if (wait) {
                // Waiting comes before the joins. The pumpers end only when the child closes its
                // streams, which normally happens as it exits.
                proc.waitFor();

                // The joins make sure every output line has been logged before the exit code is
                // read.
                inputPumper.join();
                errorPumper.join();

                proc.destroy();
            }
            // Without waiting, exitValue throws IllegalThreadStateException while the child is
            // still running. In that case result keeps its previous value and END_WARNING is
            // returned.
            result = proc.exitValue();
        } catch (IOException ioex) {
            // IOException comes from exec, for example when the command cannot be started.
            status = END_ERROR;
        } catch (InterruptedException iex) {
            // The child is stopped and the caller's interrupt status is kept.
            proc.destroy();
            Thread.currentThread().interrupt();
            status = END_WARNING;
        } catch (IllegalThreadStateException itsex) {
            status = END_WARNING;
        }
        // END_NORMAL is returned even for a non-zero exit code; callers must check getResult for
        // that.
        return status;

    }

    /**
     * プロセスを非同期実行します。<br>
     *
     * @return 終了状態
     */
    public int execute() {
        // This form never waits, so the status is END_WARNING whenever the child has not finished
        // yet.
        return execute(false);
    }

    /**
     * コマンド配列のセッターです。<br>
     *
     * @param values コマンド配列
     */
    public void setCommand(String[] values) {
        this.command = values;
    }

    /**
     * コマンド配列のゲッターです。<br>
     *
     * @return コマンド配列
     */
    public String[] getCommand() {
        return command;
    }

    /**
     * プロセスの終了を待つかどうかのフラグをセットします。<br>
     *
     * @param flg プロセスの終了を待つかどうかのフラグ
     */
    public void setWait(boolean flg) {
        wait = flg;
    }

    /**
     * プロセスの終了を待つかどうかのフラグを取得します。<br>
     *
     * @return プロセスの終了を待つかどうかのフラグ
     */
    public boolean getWait() {
        return wait;
    }

    /**
     * 終了状態をセットします。<br>
     *
     * @param value 終了状態
     */
    public void setResult(int value) {
        this.result = value;
    }

    /**
     * 終了状態を取得します。<br>
     *
     * @return 終了状態
     */
    public int getResult() {
        return result;
    }

    // ==============================================================================
    //  Inner Class
    // ============================================================================== 

    /**
     * ストリームの出力を処理するクラスです。<br>
     *
     */
    private class StreamPumper extends Thread {

        /** ウェイトする時間 */
        private static final int SLEEP_TIME = 5;
        /** データ */
        private BufferedReader br;
        /** ストリームの終端フラグ */
        private boolean endOfStream;

        /**
         * コンストラクタです。<br>
         *
         * @param is データ
         */
        public StreamPumper(InputStream is) {
            this.br = new BufferedReader(new InputStreamReader(is));
            // A child that is not waited for does not keep the JVM from ending.
            setDaemon(true);
        }

        /**
         * ストリームから1行読み込み、デバッグログに出力します。<br>
         *
         * @throws IOException 入出力に失敗した。或いは解析の問題が発生した。
         */
        public void pumpStream() throws IOException {
            // Once end of stream has been seen, further calls do nothing.
            if (!endOfStream) {
                // readLine blocks until a full line arrives or the stream ends.
                final String line = br.readLine();
                if (line != null) {
                    if (LOGGER.isDebugEnabled()) {
                        LOGGER.debug(line);
                    }
                } else {
                    endOfStream = true;
                }
            }
        }

        /**
         * スレッドを実行します。<br>
         */
        @Override
        public void run() {
            try {
                try {
                    // The loop stops only at end of stream or on interrupt, pausing 5 ms after
                    // each line.
                    while (!endOfStream) {
                        pumpStream();
                        sleep(SLEEP_TIME);
                    }
                } catch (InterruptedException e) {
                    // 何もしない
                }
                // The reader is closed after an interrupt as well as after end of stream.
                br.close();
                br = null;
            } catch (IOException e) {
                // 何もしない
            }
        }

        /**
         * データのセッターです。<br>
         *
         * @param value データ
         */
        public void setBr(BufferedReader value) {
            this.br = value;
        }

        /**
         * データのゲッターです。<br>
         *
         * @return　データ
         */
        public BufferedReader getBr() {
            return br;
        }

        /**
         * ストリームの終端フラグのセッターです。<br>
         *
         * @param value ストリームの終端フラグ
         */
        public void setEndOfStream(boolean value) {
            this.endOfStream = value;
        }

        /**
         * ストリームの終端フラグのゲッターです。<br>
         *
         * @return　ストリームの終端フラグ
         */
        public boolean getEndOfStream() {
            return endOfStream;
        }
    }
}
