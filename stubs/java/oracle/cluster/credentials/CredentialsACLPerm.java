package oracle.cluster.credentials;

/**
 * Stand-in for the cluster credential store's group permissions on a domain or a set.
 */
public enum CredentialsACLPerm {
    READ
}
