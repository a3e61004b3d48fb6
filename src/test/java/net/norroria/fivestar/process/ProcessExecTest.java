/*
 * Runs real child processes through ProcessExec via a POSIX shell, checking the end codes for
 * waiting, failed and non-waiting runs.
 */
package net.norroria.fivestar.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * ProcessExec のテストです。
 */
public class ProcessExecTest {

	/**
	 * 終了を待つ実行では END_NORMAL を返し、終了コードを保持する。
	 */
	@Test
	public void testExecuteWait() {
		ProcessExec exec = new ProcessExec(new String[] {"sh", "-c", "echo out; echo err >&2; exit 3"});
		assertEquals(ProcessExec.END_NORMAL, exec.execute(true));
		// END_NORMAL reports completion; the child's own exit status, 3, is kept separately.
		assertEquals(3, exec.getResult());
	}

	/**
	 * 起動できないコマンドは END_ERROR、実行中のまま戻る非同期実行は END_WARNING。
	 */
	@Test
	public void testExecuteErrorAndWarning() {
		assertEquals(ProcessExec.END_ERROR, new ProcessExec(new String[] {"/no/such/command"}).execute(true));
		assertEquals(ProcessExec.END_WARNING, new ProcessExec(new String[] {"sleep", "2"}).execute());
	}

	/**
	 * 待たない実行でも出力は読み取られるので、パイプの容量を超えて出力する子プロセスも終了する。
	 */
	@Test
	public void testExecuteNoWaitDrainsOutput() throws Exception {
		File done = new File("target/process-done");
		done.delete();
		new ProcessExec(new String[] {"sh", "-c", "head -c 200000 /dev/zero; touch " + done.getPath()}).execute();
		// Polls up to 100 times at 100 ms, about ten seconds, because execute returns before the
		// child finishes.
		for (int i = 0; i < 100 && !done.exists(); i++) {
			Thread.sleep(100);
		}
		assertTrue(done.exists());
	}
}
