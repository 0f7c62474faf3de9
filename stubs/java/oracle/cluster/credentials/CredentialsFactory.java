package oracle.cluster.credentials;

import java.io.File;

import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.NotExistsException;

/**
 * Stand-in for the cluster credential store client. The store is kept in files under
 * $ORACLE_BASE/credstore: the domain "a/b" is the file a/b/domain.ser there, holding its
 * credentials sets, so what one process writes the next one reads.
 */
public final class CredentialsFactory {

    private static final String STORE_DIR = "credstore";

    private final File m_root;

    private CredentialsFactory(File root) {
        m_root = root;
    }

    public static CredentialsFactory getInstance() throws CredentialsException {
        String base = System.getenv("ORACLE_BASE");
        if (base == null) {
            throw new CredentialsException("PROC-32: the cluster credential store is not reachable (ORACLE_BASE is not set)");
        }
        return new CredentialsFactory(new File(base, STORE_DIR));
    }

    public CredDomain getDomainByPath(String domainPath) throws NotExistsException, CredentialsException {
        return getDomainByPath(domainPath, false);
    }

    public CredDomain getDomainByPath(String domainPath, boolean createIfNotExists)
            throws NotExistsException, CredentialsException {
        File file = domainFile(domainPath);
        synchronized (CredentialsFactory.class) {
            if (file.exists()) {
                return CredDomain.load(file);
            }
            if (!createIfNotExists) {
                throw new NotExistsException("Credentials domain " + domainPath + " does not exist");
            }
            return CredDomain.create(file, domainPath);
        }
    }

    public CredDomain createDomain(String domainPath, boolean createParents)
            throws AlreadyExistsException, CredentialsException {
        File file = domainFile(domainPath);
        synchronized (CredentialsFactory.class) {
            if (file.exists()) {
                throw new AlreadyExistsException("Credentials domain " + domainPath + " already exists");
            }
            return CredDomain.create(file, domainPath);
        }
    }

    private File domainFile(String domainPath) throws CredentialsException {
        File dir = m_root;
        for (String component : domainPath.split("/")) {
            if (component.equals("..") || component.equals(".")) {
                throw new CredentialsException("Invalid credentials domain path " + domainPath);
            }
            if (!component.isEmpty()) {
                dir = new File(dir, component);
            }
        }
        return new File(dir, CredDomain.DOMAIN_FILE);
    }
}
