/*
 * Exercises CredentialsCtlImpl through CredentialsControl over CRSCredManager stores: adding,
 * listing, updating and removing users, the roles attribute after an update, and the exceptions
 * for invalid requests. Each test uses its own store name. A second instance over the same store
 * shows that changes are written to the store rather than kept in one object.
 */
package oracle.cluster.jwccred.users;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.PasswordAuthentication;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import oracle.cluster.credentials.CredentialsFactory;
import oracle.cluster.credentials.CredentialsType;
import oracle.cluster.credentials.UserPassCredentials;
import oracle.cluster.jwccred.common.CRSCredManagerHelper;

import org.junit.jupiter.api.Test;

class CredentialsCtlImplTest {

    private static PasswordAuthentication user(String name, String password) {
        return new PasswordAuthentication(name, password.toCharArray());
    }

    @Test
    void usersAreAddedUpdatedListedAndRemovedAcrossInstances() throws Exception {
        // Runs the same steps on a store named by one string and on one named by a domain and an
        // instance; the manager helper below builds either form.
        for (String[] store : new String[][] {{"usersjob"}, {"usersdomain", "inst1"}}) {
            // With admin named as the required user, getUsers leaves admin out and removing admin
            // throws. The second instance below is built without a required user and does list
            // admin.
            CredentialsControl users = new CredentialsCtlImpl(manager(store), "admin");
            users.addCredential(user("admin", "admin-pass"));
            users.addCredential(user("alice", "alice-pass"));
            users.addCredential(user("bob", "bob-pass"));

            assertTrue(users.existsCredentialFor("alice"));
            assertFalse(users.existsCredentialFor("carol"));
            assertEquals(new HashSet<>(Arrays.asList("alice", "bob")), users.getUsers());
            assertThrows(RequiredUserRemovalFailedException.class, () -> users.removeCredential("admin"));

            users.updateCredential(user("alice", "new-pass"));
            users.removeCredential("bob");

            // another instance over the same store reads what this one wrote
            CredentialsControl again = new CredentialsCtlImpl(manager(store));
            assertEquals("new-pass", new String(again.getAuthentication("alice").getPassword()));
            assertEquals(new HashSet<>(Arrays.asList("admin", "alice")), again.getUsers());
            // bob was removed through the first instance, so the fresh instance reports him as not
            // found.
            assertThrows(UserNotFoundException.class, () -> again.getAuthentication("bob"));
        }
    }

    private static CRSCredManager manager(String... store) {
        // One element selects the one-argument constructor, and two select the two-argument one.
        return store.length == 1 ? new CRSCredManager(store[0]) : new CRSCredManager(store[0], store[1]);
    }

    @Test
    void updateKeepsTheRoles() throws Exception {
        // The add and the update go through separate instances, so the update has to work from
        // what the store holds.
        new CredentialsCtlImpl(new CRSCredManager("rolesjob", "x")).addCredential(user("dave", "dave-pass"));
        new CredentialsCtlImpl(new CRSCredManager("rolesjob", "x")).updateCredential(user("dave", "other-pass"));
        // Reading the domain directly needs the context opened by initContext. The finally closes
        // it even when an assertion fails.
        CRSCredManagerHelper.initContext();
        try {
            UserPassCredentials stored = (UserPassCredentials) CredentialsFactory.getInstance()
                    .getDomainByPath("rolesjob/x").getCredentialsSet(CredentialsType.USERPASS).getAllCredentials().get(0);
            assertEquals("other-pass", stored.getPassword());
            // The roles attribute is still present after the update, with an empty string as its
            // value.
            assertEquals("", stored.getAttributes(List.of(CRSCredManager.ROLES)).get(CRSCredManager.ROLES));
        } finally {
            CRSCredManagerHelper.finalizeContext();
        }
    }

    @Test
    void invalidRequestsGiveTheDeclaredErrors() throws Exception {
        CredentialsControl users = new CredentialsCtlImpl(new CRSCredManager("userserrors"));
        users.addCredential(user("erin", "erin-pass"));
        assertThrows(UserAlreadyExistsException.class, () -> users.addCredential(user("erin", "other")));
        assertThrows(UserNotFoundException.class, () -> users.updateCredential(user("frank", "pass")));
        assertThrows(UserNotFoundException.class, () -> users.removeCredential("frank"));
        // An empty name or an empty password is rejected with IllegalArgumentException, as are a
        // null name and a null manager.
        assertThrows(IllegalArgumentException.class, () -> users.addCredential(user("", "pass")));
        assertThrows(IllegalArgumentException.class, () -> users.addCredential(user("gina", "")));
        assertThrows(IllegalArgumentException.class, () -> users.existsCredentialFor(null));
        assertThrows(IllegalArgumentException.class, () -> new CredentialsCtlImpl(null));
    }
}
