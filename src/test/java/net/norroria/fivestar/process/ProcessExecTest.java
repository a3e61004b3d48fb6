package net.norroria.fivestar.process;

import static org.junit.Assert.assertEquals;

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
}
