/*
 * Tests mail sending in two ways. Email sends through a GreenMail SMTP server started before each
 * test, with the mail.smtp host and port system properties set to its address. Mail runs a mail
 * script that the test writes into a temporary folder. The user-accounts test drives
 * TestUserManager through proxied request, session and response objects. The session map is a
 * field, so login state carries from one call to the next within a test, while JUnit gives each
 * test a new instance and so a new map.
 */
package uk.ac.velmelio.cch.webTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import uk.ac.velmelio.cch.HtmlDb.TestRequest;

/**
 * Email, and the user accounts servlet that sends it, through an SMTP server on localhost
 * (GreenMail); Mail through a mail command.
 */
public class EmailTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private GreenMail smtp;

	@Before
	public void startSmtp() {
		// ServerSetupTest.SMTP uses a fixed test port, so the server is stopped after each test
		// and the next test's start can bind the same port again.
		smtp = new GreenMail(ServerSetupTest.SMTP);
		smtp.start();
		// The tests rely on Email picking up the SMTP host and port from these system properties,
		// since nothing else points it at this server.
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
	}

	@After
	public void stopSmtp() {
		smtp.stop();
	}

	/**
	 * Fixed to, from and subject values are set first, then the pairs are applied in order, so a
	 * pair with one of those keys overrides the default; arguments must come in key/value pairs.
	 */
	private static Properties mail(String... keyValues) {
		Properties p = new Properties();
		p.setProperty("to", "reader@example.org");
		p.setProperty("from", "site@example.org");
		p.setProperty("subject", "Hello");
		for (int i = 0; i < keyValues.length; i += 2) {
			p.setProperty(keyValues[i], keyValues[i + 1]);
		}
		return p;
	}

	/**
	 * String.valueOf turns null content into the text null instead of throwing, and trim drops
	 * surrounding whitespace so bodies compare by their text alone.
	 */
	private static String text(Object content) throws Exception {
		return String.valueOf(content).trim();
	}

	/** The received copies are not in the order sent: the one whose body starts so. */
	private static MimeMessage find(MimeMessage[] received, String body) throws Exception {
		// Each message must be multipart with the body as part 0; when no body matches, null is
		// returned and the caller's next call on it throws NullPointerException.
		for (MimeMessage message : received) {
			if (text(((MimeMultipart) message.getContent()).getBodyPart(0).getContent()).equals(body)) {
				return message;
			}
		}
		return null;
	}

	@Test
	public void sendsPlainHtmlAttachedAndCopiedMail() throws Exception {
		// The reply-to list holds one malformed address; the checks below expect it to be dropped
		// and only the second address kept.
		assertEquals("sent successfully", new Email(mail("body", "plain text", "replyTo", "bad@@example.org,a@example.org")).send());

		// Of the three cc addresses the malformed middle one is expected to be skipped, leaving
		// two.
		assertEquals("sent successfully", new Email(mail("body", "<p>rich</p>", "html", "true",
				"cc", "c1@example.org,bad@@example.org,c2@example.org")).send());

		// without a sender the session's mail.from is used
		Properties noSender = mail("body", "no sender");
		noSender.remove("from");
		// Cleared in finally so that a failed assertion cannot leave the default sender set for
		// later tests in the same JVM.
		System.setProperty("mail.from", "default@example.org");
		try {
			assertEquals("sent successfully", new Email(noSender).send());
		} finally {
			System.clearProperty("mail.from");
		}

		// The temporary folder rule deletes the attachment after the test.
		File attachment = folder.newFile("notes.txt");
		Files.write(attachment.toPath(), "attached notes".getBytes(StandardCharsets.UTF_8));
		Email withFile = new Email(mail("body", "see the file"));
		withFile.attachFile(attachment.getPath());
		assertEquals("sent successfully", withFile.send());

		// Four sends give six stored copies because GreenMail keeps one per recipient: 1 for the
		// plain mail, 3 for the to address plus two valid cc addresses, 1 without a sender, 1 with
		// the file.
		assertTrue(smtp.waitForIncomingEmail(5000, 6));
		MimeMessage[] received = smtp.getReceivedMessages();
		assertEquals(6, received.length);

		MimeMessage plain = find(received, "plain text");
		assertTrue(((MimeMultipart) plain.getContent()).getBodyPart(0).isMimeType("text/plain"));
		assertEquals(1, plain.getReplyTo().length);
		assertEquals("a@example.org", plain.getReplyTo()[0].toString());
		assertEquals("default@example.org", find(received, "no sender").getFrom()[0].toString());
		assertEquals("site@example.org", plain.getFrom()[0].toString());

		MimeMessage html = find(received, "<p>rich</p>");
		assertTrue(((MimeMultipart) html.getContent()).getBodyPart(0).isMimeType("text/html"));
		assertEquals(2, html.getRecipients(Message.RecipientType.CC).length);

		MimeMultipart files = (MimeMultipart) find(received, "see the file").getContent();
		// The body comes first and the attached file second; the name is checked with endsWith so
		// the test holds whether the stored name is the bare file name or the full path passed to
		// attachFile.
		assertEquals(2, files.getCount());
		assertTrue(files.getBodyPart(1).getFileName().endsWith("notes.txt"));
		assertEquals("attached notes", text(files.getBodyPart(1).getContent()));
	}

	@Test
	public void mailCommandReadsTheMessageOnItsInput() throws Exception {
		// The script copies its standard input to a temporary file, appends its arguments, then
		// renames the file, so out.txt appears only once complete and the polling below never
		// reads half-written output.
		File command = new File(folder.getRoot(), "mail");
		File out = new File(folder.getRoot(), "out.txt");
		Files.write(command.toPath(), ("#!/bin/sh\ncat > '" + out + ".tmp'\necho \"$@\" >> '" + out + ".tmp'\nmv '"
				+ out + ".tmp' '" + out + "'\n").getBytes(StandardCharsets.UTF_8));
		// sendMail gets the folder and is expected to run the file called mail inside it, so the
		// script must be executable.
		command.setExecutable(true);
		File message = folder.newFile("message.txt");
		Files.write(message.toPath(), "Subject: hi\n\nfrom a file\n".getBytes(StandardCharsets.UTF_8));

		assertEquals("Mail sent successfully", Mail.sendMail(folder.getRoot().getPath(), "to@example.org",
				"me@example.org", message));
		// Polls up to 100 × 50 ms = 5 s, which allows for sendMail returning before the script has
		// written its output.
		for (int i = 0; i < 100 && !out.exists(); i++) {
			Thread.sleep(50);
		}
		// The expected text is the message file as fed on standard input, then the argument line:
		// recipient, -R and the sender.
		assertEquals("Subject: hi\n\nfrom a file\nto@example.org -R me@example.org\n",
				new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
	}

	/** The attributes of the one browser session that the calls share. */
	private final Map<Object, Object> session = new HashMap<Object, Object>();

	/** Runs one request through the servlet: what it wrote, or where it redirected. */
	private String call(TestUserManager manager, String... parameters) throws Exception {
		// setAttribute and getAttribute go to the shared map, and any other method removes its
		// first argument from that map, which is what removeAttribute does.
		HttpSession httpSession = (HttpSession) Proxy.newProxyInstance(EmailTest.class.getClassLoader(),
				new Class<?>[] { HttpSession.class }, (proxy, method, args) -> method.getName().equals("setAttribute")
						? session.put(args[0], args[1]) : method.getName().equals("getAttribute")
						? session.get(args[0]) : session.remove(args[0]));
		HttpServletRequest form = TestRequest.of(parameters);
		// getSession returns the session proxy; every other call is forwarded by reflection to the
		// TestRequest, so getParameter reads the form parameters.
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(EmailTest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) ->
						method.getName().equals("getSession") ? httpSession : method.invoke(form, args));
		StringWriter out = new StringWriter();
		// A redirect is written into the same buffer as output, as the word redirect and its
		// location, so callers compare one string; each getWriter call makes a new PrintWriter
		// over that StringWriter.
		HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(
				EmailTest.class.getClassLoader(), new Class<?>[] { HttpServletResponse.class },
				(proxy, method, args) -> {
					if (method.getName().equals("sendRedirect")) {
						out.write("redirect " + args[0]);
					}
					return method.getName().equals("getWriter") ? new PrintWriter(out, true) : null;
				});
		manager.doGet(request, response);
		// Trimming removes println line endings so results compare as bare strings.
		return out.toString().trim();
	}

	@Test
	public void userManagerServesAccounts() throws Exception {
		TestUserManager manager = new TestUserManager();
		// Creating a user must redirect to createuser.jsp with a URL-encoded result message; the
		// key is 1 because TestUserManager gives a new user the map size plus one.
		assertEquals("redirect createuser.jsp?operation=userCreated&result=new+User+Created%3Abob%2C+key+1",
				call(manager, "operation", "createnew", "userName", "bob", "email", "bob@example.org"));
		String password = manager.getUser(1).getPassword();
		// The servlet is expected to generate a six-character password and mail it; the password
		// is read back from the stored user to check the confirmation text.
		assertEquals(6, password.length());
		assertTrue(smtp.waitForIncomingEmail(5000, 1));
		String confirmation = text(((MimeMultipart) smtp.getReceivedMessages()[0].getContent()).getBodyPart(0).getContent());
		assertTrue(confirmation.contains("Username: bob") && confirmation.contains("Password: " + password));

		// checkuser and checkEmail answer 1 for a known value and 0 otherwise.
		assertEquals("1", call(manager, "operation", "checkuser", "userName", "bob"));
		assertEquals("0", call(manager, "operation", "checkuser", "userName", "eve"));
		assertEquals("1", call(manager, "operation", "checkEmail", "email", "bob@example.org"));

		// Before login, update and delete of user 1 are refused and the stored email stays
		// unchanged.
		assertEquals("Not logged in as user 1",
				call(manager, "operation", "update", "userKey", "1", "email", "eve@example.org"));
		assertEquals("Not logged in as user 1", call(manager, "operation", "delete", "userKey", "1"));
		assertEquals("bob@example.org", manager.getUser(1).getEmail());

		assertEquals(CCHUserManager.loginfailure, call(manager, "operation", "login", "userName", "bob", "password", "x"));
		// A successful login is kept in the shared session map, so the next call may update user
		// 1, yet deleting user 2 is still refused.
		assertEquals("User bob(key 1) logged in", call(manager, "operation", "login", "userName", "bob", "password", password));
		assertEquals("User bob(key 1) updated",
				call(manager, "operation", "update", "userKey", "1", "email", "robert@example.org"));
		assertEquals("robert@example.org", manager.getUser(1).getEmail());
		assertEquals("Not logged in as user 2", call(manager, "operation", "delete", "userKey", "2"));
		// a result page on another site is not followed
		assertEquals("1", call(manager, "operation", "checkuser", "userName", "bob", "resultPage", "//evil.example/x"));
		assertEquals("1", call(manager, "operation", "checkuser", "userName", "bob", "resultPage", "https://evil.example/x"));
		// Logout must clear the login, so the update after it is refused again.
		call(manager, "operation", "logout", "userKey", "1");
		assertEquals("Not logged in as user 1", call(manager, "operation", "update", "userKey", "1"));

		// sendpassword writes nothing and mails the user found by email; that mail is the second
		// the server receives, after the confirmation.
		assertEquals("", call(manager, "operation", "sendpassword", "email", "robert@example.org"));
		assertTrue(smtp.waitForIncomingEmail(5000, 2));
		MimeMessage lost = smtp.getReceivedMessages()[1];
		assertEquals("robert@example.org", lost.getAllRecipients()[0].toString());
		String reminder = text(((MimeMultipart) lost.getContent()).getBodyPart(0).getContent());
		assertTrue(reminder.startsWith("bob:") && reminder.contains("Password: " + password));

		// The subclass makes checkUserName throw, and the servlet is expected to write the
		// exception message as its response.
		TestUserManager broken = new TestUserManager() {
			public boolean checkUserName(String userName) throws SQLException {
				throw new SQLException("database down");
			}
		};
		assertEquals("database down", call(broken, "operation", "checkuser", "userName", "bob"));
	}
}
