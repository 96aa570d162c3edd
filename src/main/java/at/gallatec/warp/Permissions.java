/*
 * Permission node names kept as string constants; the private constructor prevents instantiation.
 */
package at.gallatec.warp;

public class Permissions {
    public static final String USE = "simplewarp.use";
    public static final String SET = "simplewarp.set";
    public static final String DELETE = "simplewarp.delete";
    public static final String EXECUTE = "simplewarp.execute";

    private Permissions() {

    }
}
