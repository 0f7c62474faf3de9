package oracle.cluster.credentials;

/**
 * Stand-in for the cluster credential store's kinds of credentials sets.
 */
public enum CredentialsType {
    USERPASS, KEYPAIR, SHAREDKEY
}
