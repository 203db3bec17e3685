/*
 * Checks that registering through RegisterViewModel creates an account and then signs in, and that
 * each failure posts a message. Every test goes through register, which submits a fixed name and
 * password with the given email and blocks until the view model's result message is set. The tests
 * differ only in the server they point at: the shared test server, no server, or a local one
 * scripted to accept the create call and refuse the login.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.login.v2;

import a2z.Mobile.BaseMultiEvent.TestSupport;
import a2z.Mobile.BaseMultiEvent.rewrite.data.v2.storage.LocalStorage;
import a2z.Mobile.Event4208.R;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RegisterViewModelTest {

    /**
     * A new view model per call means the wait watches only this registration's message.
     */
    private String register(String email) throws Exception {
        RegisterViewModel viewModel = new RegisterViewModel();
        viewModel.register(new RegisterViewModel.RegisterRequest("Ana", "Lima", email, "secret"));
        TestSupport.await(() -> viewModel.getResultMessage().getValue() != null);
        return viewModel.getResultMessage().getValue();
    }

    @Test public void createsTheAccountThenLogsIn() throws Exception {
        TestSupport.startServer();
        assertEquals("Success", register("ana@example.com"));
        assertEquals("Ana Lima", LocalStorage.Companion.getINSTANCE().getCurrentEventUser().getContactName());

        // The same email a second time is expected to fail, so this relies on the server keeping
        // the first account between the two calls.
        assertEquals("Failed to create account, have you already registered?", register("ana@example.com"));
    }

    @Test public void aServerErrorPostsTheErrorMessage() throws Exception {
        // With nothing listening, the expected result is the app's generic network error string
        // rather than any server text.
        TestSupport.stopServer();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.generic_network_error),
                register("bo@example.com"));
    }

    @Test public void aFailedLoginAfterCreatePostsItsText() throws Exception {
        // Port 0 takes a free loopback port. Paths ending in /Create get 200 with "1", and
        // everything else gets 403 with "Account locked.", so the create call succeeds and the
        // login fails.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            boolean create = exchange.getRequestURI().getPath().endsWith("/Create");
            byte[] body = (create ? "1" : "Account locked.").getBytes();
            exchange.sendResponseHeaders(create ? 200 : 403, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("a2z.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            // The 403 body is expected to reach the result message unchanged.
            assertEquals("Account locked.", register("cy@example.com"));
        } finally {
            // The server is stopped in finally so that a failed assertion does not leave it
            // listening.
            server.stop(0);
        }
    }
}
