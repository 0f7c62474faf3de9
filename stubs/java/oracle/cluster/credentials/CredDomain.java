package oracle.cluster.credentials;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.util.NotExistsException;

/**
 * Stand-in for a domain of the cluster credential store: its owner, group and group permissions,
 * and one credentials set of each type at most. Every change is written back to the domain file.
 */
public class CredDomain implements Serializable {

    private static final long serialVersionUID = 1L;

    static final String DOMAIN_FILE = "domain.ser";

    private final String m_path;
    private final Map<CredentialsType, CredentialsSet> m_sets = new EnumMap<>(CredentialsType.class);
    private final AccessControl m_acl = new AccessControl();
    private transient File m_file;

    private CredDomain(String path) {
        m_path = path;
    }

    static CredDomain create(File file, String path) throws CredentialsException {
        CredDomain domain = new CredDomain(path);
        domain.m_file = file;
        domain.save();
        return domain;
    }

    static CredDomain load(File file) throws CredentialsException {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            CredDomain domain = (CredDomain) in.readObject();
            domain.m_file = file;
            return domain;
        } catch (IOException | ClassNotFoundException e) {
            throw new CredentialsException("Unable to read credentials domain file " + file, e);
        }
    }

    void save() throws CredentialsException {
        synchronized (CredentialsFactory.class) {
            try {
                Files.createDirectories(m_file.getParentFile().toPath());
                File tmp = new File(m_file.getPath() + ".tmp");
                try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
                    out.writeObject(this);
                }
                Files.move(tmp.toPath(), m_file.toPath(), StandardCopyOption.REPLACE_EXISTING,
                        StandardCopyOption.ATOMIC_MOVE);
            } catch (IOException e) {
                throw new CredentialsException("Unable to write credentials domain " + m_path, e);
            }
        }
    }

    public CredentialsSet getCredentialsSet(CredentialsType type) throws NotExistsException {
        CredentialsSet set = m_sets.get(type);
        if (set == null) {
            throw new NotExistsException("No " + type + " credentials set in domain " + m_path);
        }
        return set;
    }

    public CredentialsSet createCredentialSet(CredentialsType type) throws CredentialsException {
        if (m_sets.containsKey(type)) {
            throw new CredentialsException(type + " credentials set already exists in domain " + m_path);
        }
        CredentialsSet set = new CredentialsSet(this, type);
        m_sets.put(type, set);
        save();
        return set;
    }

    public List<CredentialsSet> getAllCredSets() {
        return new ArrayList<>(m_sets.values());
    }

    public void setOwner(String owner) throws CredentialsException {
        m_acl.m_owner = owner;
        save();
    }

    public String getOwner() {
        return m_acl.m_owner;
    }

    public void setPGroup(String group) throws CredentialsException {
        m_acl.m_group = group;
        save();
    }

    public String getPGroup() {
        return m_acl.m_group;
    }

    public void setPGroupPerms(CredentialsACLPerm... perms) throws CredentialsException {
        m_acl.m_groupPerms = new ArrayList<>(Arrays.asList(perms));
        save();
    }

    public List<CredentialsACLPerm> getPGroupPerms() {
        return m_acl.m_groupPerms;
    }

    /**
     * Owner, primary group and its permissions, kept for a domain and for each of its sets.
     */
    static final class AccessControl implements Serializable {

        private static final long serialVersionUID = 1L;

        String m_owner = "";
        String m_group = "";
        List<CredentialsACLPerm> m_groupPerms = new ArrayList<>();
    }
}
