package oracle.security.pki;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the wallet library's secret store: the named secrets of a wallet, written back to
 * it by OracleWallet.setSecretStore.
 */
public class OracleSecretStore {

    private final Map<String, char[]> m_secrets;

    OracleSecretStore(Map<String, char[]> secrets) {
        m_secrets = new HashMap<>(secrets);
    }

    public void setSecret(String alias, char[] secret) throws OracleSecretStoreException {
        if (alias == null || alias.isEmpty() || secret == null) {
            throw new OracleSecretStoreException("A secret needs an alias and a value");
        }
        m_secrets.put(alias.toLowerCase(), secret.clone());
    }

    public char[] getSecret(String alias) throws OracleSecretStoreException {
        char[] secret = m_secrets.get(alias.toLowerCase());
        if (secret == null) {
            throw new OracleSecretStoreException("No secret " + alias + " in the wallet");
        }
        return secret.clone();
    }

    Map<String, char[]> getSecrets() {
        return m_secrets;
    }
}
