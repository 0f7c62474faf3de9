/*
 * Checks three static helpers of CRSCredManagerHelper against the running cluster. It checks the
 * domain path built from the cluster GUID, creating and then finding a shared-key credentials set
 * between initContext and finalizeContext, and sorting store exceptions by their message.
 */
package oracle.cluster.jwccred.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import oracle.cluster.credentials.CredentialsException;
import oracle.cluster.credentials.CredentialsSet;
import oracle.cluster.credentials.CredentialsType;
import oracle.cluster.util.SRVMContextException;
import oracle.ops.mgmt.has.ClusterUtil;

import org.junit.jupiter.api.Test;

class CRSCredManagerHelperTest {

    @Test
    void domainPathsCarryTheClusterGUID() throws Exception {
        // The expected path is built from the GUID read the same way, so the test holds on any
        // cluster; for GUID g it expects "base/g/svc".
        String guid = new ClusterUtil().getClusterGUID();
        assertEquals("base/" + guid + "/svc", CRSCredManagerHelper.getDomainPath("base", "svc"));
    }

    @Test
    void credentialsSetIsCreatedThenFound() throws Exception {
        CRSCredManagerHelper.initContext();
        // finalizeContext runs in finally, so a failed assertion does not leave the context open.
        try {
            CredentialsSet created = CRSCredManagerHelper.initCredentialsSet(CredentialsType.SHAREDKEY, "helper", "svc");
            created.createSharedKeyCredentials("secret", Map.of("alias", "one"));
            // A second call with the same type, domain and service must return the existing set,
            // since it sees the one credential added above.
            CredentialsSet found = CRSCredManagerHelper.initCredentialsSet(CredentialsType.SHAREDKEY, "helper", "svc");
            assertEquals(1, found.getAllCredentials().size());
            assertEquals(1, CRSCredManagerHelper.getCredentialsDomain("helper", "svc", false).getAllCredSets().size());
        } finally {
            CRSCredManagerHelper.finalizeContext();
        }
    }

    @Test
    void onlyPROC32MeansTheInfrastructureIsDown() {
        // Only the PROC-32 prefix maps to InfrastructureNotRunningException; another code keeps
        // its message, and a null message is not taken for PROC-32.
        assertTrue(CRSCredManagerHelper.triageException(new SRVMContextException("PROC-32: store down"))
                instanceof InfrastructureNotRunningException);
        StoreException other = CRSCredManagerHelper.triageException(new CredentialsException("PROC-5: denied"));
        assertFalse(other instanceof InfrastructureNotRunningException);
        assertEquals("PROC-5: denied", other.getMessage());
        assertFalse(CRSCredManagerHelper.triageException(new CredentialsException(null))
                instanceof InfrastructureNotRunningException);
    }
}
