package a2z.Mobile.BaseMultiEvent.rewrite.login.v2;

import a2z.Mobile.BaseMultiEvent.TestSupport;
import a2z.Mobile.BaseMultiEvent.rewrite.data.v2.storage.LocalStorage;
import a2z.Mobile.Event4208.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RegisterViewModelTest {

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

        assertEquals("Failed to create account, have you already registered?", register("ana@example.com"));
    }

    @Test public void aServerErrorPostsTheErrorMessage() throws Exception {
        TestSupport.stopServer();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.generic_network_error),
                register("bo@example.com"));
    }
}
