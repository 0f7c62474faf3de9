/*
 * Named permission; DaemonHelperBase checks it under the name execute before building any child
 * process.
 */
package oracle.cluster.jwccred.common;

import java.security.BasicPermission;

public final class JWCClassPermission extends BasicPermission {

    public JWCClassPermission(String name, String actions) {
        super(name, actions);
    }

    public JWCClassPermission(String name) {
        super(name);
    }
}
