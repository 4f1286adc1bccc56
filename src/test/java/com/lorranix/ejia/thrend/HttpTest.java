/*
 * Runs HttpUtil's request thread against a local HttpServer that answers with how each request
 * arrived, then checks what the Handler receives. The server writes the method, the URL query and
 * the body into msg. For /upload it writes the part name, file name and content instead. A
 * MsgParser result therefore shows where the parameters went. awaitOne pumps Robolectric's main
 * looper until a message arrives and then requires exactly one, with null standing for a failed
 * request.
 */
package com.lorranix.ejia.thrend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorranix.ejia.bean.MsgModel;
import com.lorranix.ejia.parser.MsgParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.widght.MessageDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The request thread against a server of the test's own: one message each time, null on failure.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {

	private HttpServer server;
	private String base;
	private final List<Message> messages = new ArrayList<>();
	/**
	 * Message.obtain(msg) keeps a copy, because the looper recycles the dispatched Message once
	 * handleMessage returns, which would clear obj before the test reads it.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			messages.add(Message.obtain(msg));
		}
	};
	private Activity activity;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, and base is then built from the port actually
		// bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			byte[] body = ex.getRequestBody().readAllBytes();
			String path = ex.getRequestURI().getPath();
			// A query of null in the answer means the URL reached the server without one. For
			// /upload, the regex keeps the part name, the file name and the part content,
			// separated by spaces.
			String answer = path.equals("/html") ? "<html>busy</html>"
					: "{\"status\":true,\"msg\":\"" + ex.getRequestMethod() + " " + ex.getRequestURI().getQuery()
							+ " " + (path.equals("/upload") ? new String(body, StandardCharsets.UTF_8).replaceAll("(?s).*name=\"(\\w+)\"; filename=\"([\\w.]+)\".*\r\n\r\n(\\w+)\r\n.*", "$1 $2 $3") : new String(body, StandardCharsets.UTF_8))
							+ "\"}";
			byte[] out = answer.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private MsgModel awaitOne() throws InterruptedException {
		// Polls for up to 500 × 10 ms, about five seconds, idling the main looper each time so
		// that a message posted from the request thread is delivered.
		for (int i = 0; i < 500 && messages.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The extra 50 ms and a second idle give a stray second message time to arrive, so the
		// size check below can catch it.
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("exactly one message", 1, messages.size());
		return (MsgModel) messages.get(0).obj;
	}

	@Test
	public void postsTheQueryAsAFormBodyAndHandsOnTheParsedAnswer() throws Exception {
		MessageDialog dialog = new MessageDialog(activity);
		// The percent-encoded name should reach the body unchanged, as the expected msg string
		// below shows.
		HttpUtil.post(activity, base + "json?phone=138&name=%E7%8E%8B", new MsgParser(), handler, dialog);
		assertTrue(dialog.isShowing());
		MsgModel model = awaitOne();
		assertTrue(model.getStatus());
		// the parameters (a password among them) stay out of the address
		assertEquals("POST null phone=138&name=%E7%8E%8B", model.getMsg());
		assertFalse("the progress dialog is dismissed", dialog.isShowing());
	}

	@Test
	public void anAnswerThatIsNotJsonOrNoServerGivesNull() throws Exception {
		HttpUtil.post(activity, base + "html", new MsgParser(), handler, null);
		assertNull(awaitOne());
		messages.clear();
		// With the server stopped, the second request cannot connect, and it must still produce
		// exactly one null message.
		server.stop(0);
		HttpUtil.post(activity, base + "json", new MsgParser(), handler, null);
		assertNull(awaitOne());
	}

	@Test
	public void uploadsEachFileAsAPartNamedByItsKey() throws Exception {
		File file = File.createTempFile("head", ".jpg");
		Files.write(file.toPath(), "JPEGDATA".getBytes(StandardCharsets.UTF_8));
		// The map key becomes the multipart part name, and the expected answer is "uploadfile",
		// the temp file's name and its eight bytes of content.
		HttpUtil.file(activity, base + "upload?memberId=7", new MsgParser(), handler,
				Collections.singletonMap("uploadfile", file), null);
		assertEquals("POST memberId=7 uploadfile " + file.getName() + " JPEGDATA", awaitOne().getMsg());
	}
}
