package oracle.cluster.util;

/**
 * Stand-in for the cluster stack's client context: the credential store behind it lives under
 * $ORACLE_BASE, so without ORACLE_BASE the store cannot be reached and init fails with PROC-32.
 */
public final class SRVMContext {

    private static final SRVMContext s_instance = new SRVMContext();

    private int m_users;

    private SRVMContext() {
    }

    public static SRVMContext getInstance() {
        return s_instance;
    }

    public synchronized void init(boolean useCredentialStore) throws SRVMContextException {
        if (System.getenv("ORACLE_BASE") == null) {
            throw new SRVMContextException(
                    "PROC-32: the cluster credential store is not reachable (ORACLE_BASE is not set)");
        }
        m_users++;
    }

    public synchronized void term() throws SRVMContextException {
        if (m_users == 0) {
            throw new SRVMContextException("The cluster context is not initialized");
        }
        m_users--;
    }
}
